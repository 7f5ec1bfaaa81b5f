/*
 * Walks the user through an assessment's questions one page at a time, recording selected options,
 * comments and photos, and saves each answered page into the stored assessment. The assessment
 * code from the intent loads the question list that the pager adapter shows. Swiping is blocked,
 * so pages change only through Next and Previous. currentPageNo is updated as pages scroll and is
 * the index all handlers share: option taps change selection on that question, the comment dialog
 * edits its comment, and camera results add photo paths to it. Photo capture needs three
 * permissions, writes to a folder on external storage through a FileProvider, and keeps the target
 * file in saved state so it survives recreation.
 */
package com.gallarel.labassessment.view.question;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.AnswerModel;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.view.viewmodel.AssessmentViewModel;
import com.gallarel.labassessment.view.viewmodel.QuestionViewModel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QuestionPagerActivity extends AppCompatActivity implements QuestionPagerAdapter.OnStateSelectListener {

    public static final String TAG = "bmq";
    private ViewPager viewPager;
    /**
     * currentPageNo stays at -1 until the first onPageScrolled call, unless a saved state gives it
     * back. Next and option changes are ignored until then.
     */
    private int currentPageNo = -1, noOfQuestion;
    private TextView txtNext, txtPrevious;
    private ImageView ivComment;
    private QuestionViewModel questionViewModel;
    private AssessmentViewModel assessmentViewModel;
    /**
     * Static, so the codes are shared across instances; each onCreate overwrites them from the
     * intent.
     */
    private static String mDistCode, mLabCode, mAssessmentCode;
    /**
     * Replaced in onCreate by the assessment's stored list. Changes made on these objects reach
     * storage only when Next calls updateOption.
     */
    private ArrayList<QuestionModel> questionList = new ArrayList<>();
    /**
     * Used both as the permission request code and as the camera activity request code.
     */
    static final int PICK_IMAGE_CAMERA = 1;
    QuestionPagerAdapter pageAdapter;

    /**
     * Target file of the pending capture. selectImage sets it, and setImagePath reads it and then
     * clears it.
     */
    public File destination;
    public String fileName = "";
    private AssessmentModel assessmentModel;

    private int currentOptionPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_pager);
        Intent i = getIntent();
        mDistCode = i.getStringExtra("CURRENT_DIST_ID");
        mLabCode = i.getStringExtra("CURRENT_LAB_ID");
        mAssessmentCode = i.getStringExtra("CURRENT_ASSESSMENT_ID");
        // Rebuilt while the camera app was in front: its photo still belongs to that page.
        if (savedInstanceState != null) {
            currentPageNo = savedInstanceState.getInt("currentPageNo", -1);
            destination = (File) savedInstanceState.getSerializable("destination");
        }

        ivComment = findViewById(R.id.iv_comment);
        viewPager = findViewById(R.id.viewpager);
        txtNext = findViewById(R.id.txt_next);
        txtPrevious = findViewById(R.id.txt_previous);
        questionViewModel = ViewModelProviders.of(this).get(QuestionViewModel.class);
        assessmentViewModel = ViewModelProviders.of(this).get(AssessmentViewModel.class);

        questionList = assessmentViewModel.getQuestionList(mAssessmentCode);
        // Fixed when the activity is created; Next compares against it to detect the last page.
        noOfQuestion = questionList.size();
        // Adapter Initilisation
        pageAdapter = new QuestionPagerAdapter(QuestionPagerActivity.this, questionViewModel, questionList, this);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("##############  onPageScrolled " + position);
                if (questionList.size() > 0) {
                    // The comment icon is shown only when isShowComment returns 1.
                    showCommentSection(questionList.get(position).isShowComment());
                }
                // Previous is hidden on the first page, so the pager index cannot go below zero.
                if (position == 0) {
                    txtPrevious.setVisibility(View.GONE);
                } else {
                    txtPrevious.setVisibility(View.VISIBLE);
                }
                currentPageNo = position;
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("##############  " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        txtNext.setOnClickListener(v -> {
            if (currentPageNo > -1) {
                ArrayList<OptionModel> optionList = (ArrayList<OptionModel>) questionList.get(currentPageNo).getOptions();
                // The assessment is fetched again on each tap, so updateOption gets the current
                // stored record.
                assessmentModel = assessmentViewModel.findAssessmentById(mAssessmentCode);
                if (isAnswerGiven(optionList)) {
                    // Stores the page index, comment, options and photo paths for this question.
                    // If no valid answer is given, nothing is saved and the page does not change.
                    assessmentViewModel.updateOption(assessmentModel, currentPageNo, questionList.get(currentPageNo).getComment(),
                            optionList, questionList.get(currentPageNo).getPathList());
                    // With 5 questions, Next on index 4 finishes with OK, and on indexes 0 to 3 it
                    // moves to the following page.
                    if (currentPageNo == noOfQuestion - 1) {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                    }
                }
            }
        });
        txtPrevious.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false));

        ivComment.setOnClickListener(v -> showDialog(this));
        // Returning true consumes every touch, which turns off swiping.
        viewPager.setOnTouchListener((v, event) -> true);
    }

    /**
     * Decides on the first selected option in list order. A selected option that needs no image
     * returns true. An image option with a non-empty path returns true. An image option with an
     * empty path shows a toast and returns false, even if a later option is selected. If no option
     * is selected, it shows a toast and returns false. Example: [A unselected, B selected, no
     * image needed] returns true at B.
     */
    public boolean isAnswerGiven(ArrayList<OptionModel> optionList) {

        for (OptionModel option : optionList) {
            if (!option.getAttachImage() && option.isSelected()) {
                System.out.println("@@@@ Option @@@@" + option.getText() + " score : " + option.getScore());
                return true;
            } else if (option.getAttachImage() && option.isSelected()) {
                if (!option.getFilePath().equals("")) {
                    System.out.println("@@@@ Option @@@@ " + option.getText() + " score : " + option.getScore());
                    return true;
                } else {
                    Toast.makeText(this, "Provide Image", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        Toast.makeText(this, "Please choose a option.", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Ignored until a page is known and when the position is outside the option list. For a
     * "single" question (case ignored), the tapped option gets the new state and all others are
     * cleared. Otherwise only the tapped option changes. Example: with three single-choice
     * options, selecting index 1 gives [false, true, false].
     */
    public void ModifyData(int currentOptionPosition, boolean isSelected, OptionModel optionModel) {
        this.currentOptionPosition = currentOptionPosition;

        if (currentPageNo > -1) {
            ArrayList<OptionModel> optionList = (ArrayList<OptionModel>) questionList.get(currentPageNo).getOptions();
            if (currentOptionPosition > -1 && optionList != null && currentOptionPosition < optionList.size()) {
                if (questionList.get(currentPageNo).getType().equalsIgnoreCase("single")) {
                    List<OptionModel> options = questionList.get(currentPageNo).getOptions();
                    for (int i = 0; i < options.size(); i++) {
                        if (currentOptionPosition == i) {
                            options.get(i).setSelected(isSelected);
                        } else {
                            options.get(i).setSelected(false);
                        }
                    }
                    questionList.get(currentPageNo).setOptions(options);
                } else {
                    questionList.get(currentPageNo).getOptions().get(currentOptionPosition).setSelected(isSelected);
                }
            }
        }
    }

    /**
     * Opens the camera at once when all three permissions are held. Otherwise both remaining
     * branches request all three together, and the answer arrives in onRequestPermissionsResult
     * under requestCode.
     */
    public void askForPermission(String permission, String permission1, String permission2, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permission1) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permission2) == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permission1) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permission2)) {
            ActivityCompat.requestPermissions(this, new String[]{permission, permission1, permission2}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission, permission1, permission2}, requestCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PICK_IMAGE_CAMERA results are handled; any other code is ignored.
        switch (requestCode) {
            case PICK_IMAGE_CAMERA:
                if (requestCode == PICK_IMAGE_CAMERA) {
                    // Three results in the order they were requested, or none when the request was
                    // cancelled. All three must be granted to continue.
                    if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        selectImage();
                    } else {
                        Toast.makeText(QuestionPagerActivity.this, "Permission needed", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the camera permission again, creates the Photos folder under the app-name directory,
     * and names the file with a timestamp to the second. The camera gets a content URI whose
     * authority is the package name plus ".fileProvider", so a provider must be declared under
     * that authority. Any exception here shows the same error toast.
     */
    private void selectImage() {
        try {

            PackageManager pm = getPackageManager();
            int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString()
                        + "/" + getResources().getString(R.string.app_name)
                        + "/Photos");
                mediaStorageDir.mkdirs();
                destination = null;
                fileName = "IMG_" + timeStamp + ".jpg";
                destination = new File(Environment.getExternalStorageDirectory().toString()
                        + "/" + getResources().getString(R.string.app_name)
                        + "/Photos", "IMG_" + timeStamp + ".jpg");

                String packageName = getPackageName();
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
                        packageName + ".fileProvider", destination);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                // The result comes back to onActivityResult under PICK_IMAGE_CAMERA.
                startActivityForResult(cameraIntent, PICK_IMAGE_CAMERA);
            } else {
                Toast.makeText(QuestionPagerActivity.this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(QuestionPagerActivity.this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Runs only for an OK camera result with a pending target file. It appends the file path to
     * the current question's path list, copies the path onto image options, and then redraws every
     * thumbnail in the page view tagged with currentPageNo, compressing each image. Any exception
     * is printed and otherwise ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (requestCode == PICK_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
                if (destination != null) {
                    Uri uri = Uri.fromFile(new File(destination.getAbsolutePath()));
                    List<String> pathList = questionList.get(currentPageNo).getPathList();
                    pathList.add(uri.getPath());
                    questionList.get(currentPageNo).setPathList(pathList);
                    // Has to come after destination is read, because setImagePath clears it.
                    setImagePath();
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View root = viewPager.findViewWithTag(currentPageNo);
                    // The page view may not be found. The question model is updated anyway, but no
                    // thumbnails are drawn.
                    if (root != null) {
                        LinearLayout ll = root.findViewById(R.id.ll_image_container);
                        TextView txtImgSize = root.findViewById(R.id.txt_attach_img);
                        ll.setVisibility(View.VISIBLE);
                        ll.removeAllViews();
                        for (String path : pathList) {
                            View view = inflater.inflate(R.layout.item_image, null);
                            ImageView ivImage = view.findViewById(R.id.iv_image);
                            Compressor compressedImgFile = new Compressor(this);
                            Bitmap resultIm = compressedImgFile.compressToBitmap(new File(path));
                            ivImage.setImageBitmap(resultIm);
                            ll.addView(view);
                        }
                        // The attach prompt is hidden once the list holds exactly three photos.
                        if (pathList.size() == 3) {
                            txtImgSize.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the page index and the pending file, so that onCreate can restore them when the
     * activity is rebuilt after the camera returns.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPageNo", currentPageNo);
        outState.putSerializable("destination", destination);
    }

    /**
     * set image file path in question model
     */
    private void setImagePath() {
        if (currentPageNo > -1) {
            List<OptionModel> optionList = questionList.get(currentPageNo).getOptions();
            for (OptionModel option : optionList) {
                if (option.getAttachImage() && destination != null) {
                    String filePath = destination.getAbsolutePath();
                    option.setFilePath(filePath);
                }
            }
            destination = null;
        }

    }


    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * A value of 1 shows the comment icon; any other value hides it.
     */
    public void showCommentSection(int show) {
        if (show == 1) {
            ivComment.setVisibility(View.VISIBLE);
        } else {
            ivComment.setVisibility(View.GONE);

        }
    }


    /**
     * Pre-fills the current question's comment and puts the cursor at its end. Save trims the text
     * and stores it on the in-memory question, which reaches storage on the next valid Next.
     * Cancel keeps the old comment.
     */
    private void showDialog(Context context) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(QuestionPagerActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.edit_text_dialog, null);
        EditText edtComment = convertView.findViewById(R.id.edt_comment);
        if (questionList.size() > 0) {
            if (questionList.get(currentPageNo).getComment() != null) {
                String comment = questionList.get(currentPageNo).getComment();
                edtComment.setText(comment);
                edtComment.setSelection(comment.length());
            }
        }
        Button btnSave = convertView.findViewById(R.id.buttonSubmit);
        Button btnCancel = convertView.findViewById(R.id.buttonCancel);
        btnSave.setOnClickListener(v -> {
            questionList.get(currentPageNo).setComment(edtComment.getText().toString().trim());
            mAlertDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> mAlertDialog.dismiss());
        mAlertDialog.setView(convertView);
        mAlertDialog.show();
    }

    @Override
    public void setAnswerModelList(List<AnswerModel> answerModelList) {

    }

    /**
     * Finishes with the same OK result as the last page, so the calling screen resets. Any answer
     * on the current page that Next has not saved is not written.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
