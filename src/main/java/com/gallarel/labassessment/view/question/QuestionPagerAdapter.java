/*
 * Builds one ViewPager page per question: inflates the question layout, fills in the section,
 * sub-section, text and an "n/total Questions" counter, then adds radio buttons or checkboxes for
 * the options and thumbnails for any attached image paths. Option changes go to the hosting
 * QuestionPagerActivity through ModifyData, and the attach-image text asks that activity for
 * camera and storage permissions, so the context must be that activity. The view fields are
 * reassigned by every instantiateItem call, so the option and image helpers fill whichever page
 * was inflated last and must run inside instantiateItem before the next page is built. The static
 * answerSelected flag is shared by all pages and adapter instances.
 */
package com.gallarel.labassessment.view.question;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.AnswerModel;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.view.viewmodel.QuestionViewModel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuestionPagerAdapter extends PagerAdapter {

    /**
     * Log tag used when a checkbox changes.
     */
    public static final String TAG = "qesAdp";
    Context context;
    ArrayList<QuestionModel> questionModelArrayList ;
    private int optionId;
    private int questionId;
    /**
     * Static, so it holds the last value written by any page. Rendering an already selected option
     * sets it to true, and each checkbox or radio change overwrites it.
     */
    public static boolean answerSelected;
    private ViewGroup mLinearLayout;
    LayoutInflater inflter;
    private TextView txtQus,txtScore,txtQusTitle,txtQusSubTitle,txtQusNo,txtAttachImg;
    private LinearLayout llAnsContainer,llImageContainer;
    private RecyclerView recyclerView;
    String st;
    OnStateSelectListener mCallback;
    private String selectedState;
    private String selectedStateId;


    /**
     * The list is kept by reference, so changes the caller makes to its question models show when
     * pages are rebuilt.
     */
    public QuestionPagerAdapter(Context context, QuestionViewModel questionViewModel, ArrayList<QuestionModel> questionModelArrayList, OnStateSelectListener listener) {
        this.context = context;
        this.questionModelArrayList = questionModelArrayList;
        this.mCallback = listener;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // One page per question; an empty list gives no pages.
        return questionModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged rebuilds the pages already built.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /*
     * instantiateItem called for each page when scrolled
     * */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, so the page is filled first and added to the container only
        // at the end.
        final View view = LayoutInflater.from(context).inflate(R.layout.question_adapter, container, false);
        view.setTag(position);
        // These fields are overwritten for each page; the helpers called below read them, not the
        // page passed in.
        txtScore = view.findViewById(R.id.txt_score_text);
        txtQusTitle = view.findViewById(R.id.txt_qus_title);
        txtQusSubTitle = view.findViewById(R.id.txt_qus_sub_title);
        txtQusNo = view.findViewById(R.id.txt_qus_no);
        txtQus = view.findViewById(R.id.txt_qus);
        llAnsContainer = view.findViewById(R.id.ll_ans_container);
        txtAttachImg = view.findViewById(R.id.txt_attach_img);
        recyclerView = view.findViewById(R.id.rv_image_container);
        llImageContainer = view.findViewById(R.id.ll_image_container);


        txtQusTitle.setText(questionModelArrayList.get(position).getSection());
        // An empty sub-section hides the sub-title row; a non-empty one shows it.
        if(!questionModelArrayList.get(position).getSubSection().equals("")){
            txtQusSubTitle.setVisibility(View.VISIBLE);
            txtQusSubTitle.setText(questionModelArrayList.get(position).getSubSection());
        }else {
            txtQusSubTitle.setVisibility(View.GONE);
            txtQusSubTitle.setText(questionModelArrayList.get(position).getSubSection());
        }
        txtQus.setText(questionModelArrayList.get(position).getText());
        // Position is zero-based, so the first of 12 questions reads "1/12 Questions".
        txtScore.setText(position + 1 + "/" + questionModelArrayList.size() + " Questions");

        // Only type "single", in any letter case, gets radio buttons; every other type gets
        // checkboxes.
        if( questionModelArrayList.get(position).getType().equalsIgnoreCase("single")){
            setRadioOptions(questionModelArrayList.get(position), questionModelArrayList.get(position).getOptions(),txtAttachImg);
        }else {
            setMultiOptions(questionModelArrayList.get(position), questionModelArrayList.get(position).getOptions(),txtAttachImg);
        }

        // The click asks the activity for camera, write-storage and read-storage permissions
        // together, with PICK_IMAGE_CAMERA as the request code.
        txtAttachImg.setOnClickListener(v -> {
            ((QuestionPagerActivity)context).askForPermission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,QuestionPagerActivity.PICK_IMAGE_CAMERA);
        });


        // With at least one saved path the container is shown and filled; with none it is hidden
        // and emptied.
        if (questionModelArrayList.get(position).getPathList().size() > 0) {
            System.out.println("xxxx = IF block Pos : "+position);
            llImageContainer.setVisibility(View.VISIBLE);
            setImageInContainer(questionModelArrayList.get(position).getPathList());
        }else{
            System.out.println("xxxx = ELSE block Pos : "+position);
            llImageContainer.setVisibility(View.GONE);
            llImageContainer.removeAllViews();
        }

        // At exactly three saved images the attach text is hidden, even if an option helper made
        // it visible.
        if (questionModelArrayList.get(position).getPathList().size() == 3){
            txtAttachImg.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }

    /**
     * Adds one checkbox row per option to the current page's answer container, restoring each box
     * from the option's selected flag.
     */
    private void setMultiOptions(QuestionModel model, List<OptionModel> option,TextView txtAttachImg) {

        for (int i = 0; i < option.size(); i++) {
            final OptionModel o = option.get(i);

            final View view = LayoutInflater.from(context).inflate(R.layout.option_checkox, mLinearLayout, false);
            TextView txtOption = view.findViewById(R.id.txt_option);
            CheckBox checkBox = view.findViewById(R.id.check_box);
            txtOption.setText(o.getText());
            // The box is set before its listener is attached, so restoring saved state does not
            // call ModifyData.
            checkBox.setChecked(o.isSelected());

            if (o.isSelected()){
                answerSelected = o.isSelected();
            }

            // The option's index is captured so ModifyData learns which option of the question
            // changed.
            final int finalI = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d(TAG, " data " + o.getText() + " score : " + o.getScore());
                    ((QuestionPagerActivity)context).ModifyData(finalI,isChecked,o);

                    // Only the last change decides: checking an option that allows images shows
                    // the attach text, and any other check or uncheck hides it.
                    if (isChecked && o.getAttachImage()){
                        txtAttachImg.setVisibility(View.VISIBLE);
                    }else {
                        txtAttachImg.setVisibility(View.GONE);
                    }

                    answerSelected = isChecked;
                }
            });
            llAnsContainer.addView(view);
        }

    }

    /**
     * True when some answer's id equals the given option id; a null or empty list gives false.
     */
    private boolean isSelected(int options, List<AnswerModel> answerList){
        if (answerList != null ){
            for (int i = 0; i < answerList.size(); i++) {
                if (options == answerList.get(i).getId()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds one vertical RadioGroup holding a button per option, in list order, to the current
     * page's answer container.
     */
    private void setRadioOptions(final QuestionModel model, final List<OptionModel> options, TextView txtAttachImg) {

        final RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < options.size(); i++) {
            RadioButton rd1 = new RadioButton(context);
            // Ids are the question id plus the option index, e.g. question 40 with three options
            // gives 40, 41 and 42, keeping them distinct within the group.
            rd1.setId(model.id+i);
            rd1.setText(options.get(i).getText());

            // On restore, the attach text is shown only for a selected option that allows images
            // and already has a non-empty file path.
            if (options.get(i).getAttachImage()) {
                if (options.get(i).isSelected()){
                    if (!options.get(i).getFilePath().equals("")) {
                        txtAttachImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Buttons are checked before the group listener is set below, so restoring a saved
            // choice does not call ModifyData.
            rd1.setChecked(options.get(i).isSelected());
            if (options.get(i).isSelected()){
                answerSelected = options.get(i).isSelected();
            }
            radioGroup.addView(rd1);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The child index equals the option index because buttons were added in the
                // options' order.
                View radioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);
                ((QuestionPagerActivity)context).ModifyData(index,radioButton.isEnabled(),options.get(index));

                // The attach text follows whether the newly chosen option allows an image.
                if (options.get(index).getAttachImage()){
                    txtAttachImg.setVisibility(View.VISIBLE);
                }else {
                    txtAttachImg.setVisibility(View.GONE);
                }
                answerSelected = radioButton.isEnabled();
            }
        });
        llAnsContainer.addView(radioGroup);
    }


    /**
     * For each path, a compressed bitmap is decoded through Compressor and appended as a thumbnail
     * row to the current page's image container; an IOException is printed and that row is still
     * added without an image.
     */
    public void setImageInContainer(List<String> pathList) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (String path : pathList){
            View view = layoutInflater.inflate(R.layout.item_image, null);
            ImageView imageView = view.findViewById(R.id.iv_image);
            try {
                imageView.setImageBitmap( new Compressor(context).compressToBitmap(new File(path)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            llImageContainer.addView(view);
        }
    }
    /**
     * Callback that receives a list of answers; the adapter stores it as mCallback.
     */
    public interface OnStateSelectListener {

        void setAnswerModelList(List<AnswerModel> list);
    }


}
