/*
 * Lists stored assessments newest first, lets the user tick rows, and deletes or uploads the
 * ticked ones through the upload and delete icons of the hosting DistrictLabActivity. Ticks arrive
 * through onSelection into itemSelectedMap, and the view model turns that map into the list of
 * assessments to act on. Uploading has two stages: each assessment's image count goes into
 * imageNoMap, every image path is sent by uploadImage, and each successful image response lowers
 * the count. When the count reaches zero, the images are marked synced and postAssessment sends
 * the assessment itself. The network callbacks record sync status through the view model, reload
 * the list and dismiss the shared progress dialog.
 */
package com.gallarel.labassessment.view.distlab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.data.remote.AssessmentRequest;
import com.gallarel.labassessment.data.remote.AssessmentResponse;
import com.gallarel.labassessment.data.remote.ImageUploadResponse;
import com.gallarel.labassessment.data.remote.LabAssessmentApi;
import com.gallarel.labassessment.utils.FileUtils;
import com.gallarel.labassessment.utils.SharedPref;
import com.gallarel.labassessment.utils.SimpleDividerItemDecoration;
import com.gallarel.labassessment.view.assessment.AssessmentAdapter;
import com.gallarel.labassessment.view.assessment.RecyclerViewClickListener;
import com.gallarel.labassessment.view.viewmodel.AssessmentViewModel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment casts getActivity() to DistrictLabActivity, so it must be hosted there or
 * onCreateView throws ClassCastException.
 */
public class AssessmentListFragment extends Fragment implements RecyclerViewClickListener {
    private RecyclerView recyclerView;
    private AssessmentAdapter assessmentAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Replaced on every loadDataSet and reversed in place before it reaches the adapter.
     */
    private List<AssessmentModel> assessmentList;
    private AssessmentViewModel assessmentViewModel;
    public static final String TAG = "@@@@";

    /**
     * Maps an assessment id to its tick state; unticked rows stay as false entries, which is why
     * the buttons test containsValue(true) rather than emptiness.
     */
    HashMap<String,Boolean> itemSelectedMap = new HashMap<>();

    /**
     * Remaining image uploads per assessment id; onUpload fills it before any upload starts, and
     * uploadImage counts it down.
     */
    private HashMap<String,Integer> imageNoMap = new HashMap<>();

    /**
     * One dialog shared by all uploads of a batch; whichever callback finishes dismisses it.
     */
    ProgressDialog progressdialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assessment_list, container, false);
        // Scoped to this fragment, so the same view model survives a view re-creation of the
        // fragment.
        assessmentViewModel = ViewModelProviders.of(this).get(AssessmentViewModel.class);
        recyclerView = view.findViewById(R.id.rv_assessment);
        // Created once and reused by every loadDataSet call.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please Wait....");
        // Not cancelable, so the dialog stays until a callback or a blank path dismisses it.
        progressdialog.setCancelable(false);

        ((DistrictLabActivity)getActivity()).ivUpload.setOnClickListener(view1 ->
        {
            // The map keeps ids that were unticked again, so only a ticked one counts.
            if (itemSelectedMap.containsValue(true))
            {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Send")
                        .setMessage("Do you want to Send it?")
                        .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Shown before onUpload because the upload callbacks are what
                                // dismiss it.
                                progressdialog.show();
                                onUpload(itemSelectedMap);
                                dialog.dismiss();
                            }})
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }}).show();
            }
            else
                Toast.makeText(getActivity(),"Select Assessment",Toast.LENGTH_SHORT).show();

        });

        ((DistrictLabActivity)getActivity()).ivDelete.setOnClickListener(view1 ->
        {
            // Same guard as upload: only a true entry counts as a selection.
            if (itemSelectedMap.containsValue(true))
            {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Delete")
                        .setMessage("Do you want to Delete this form?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletion is local through the view model, so no progress dialog
                                // is used.
                                deleteAssessment(itemSelectedMap);
                                dialog.dismiss();
                            }})
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }}).show();
            }
            else
                Toast.makeText(getActivity(),"Select Assessment",Toast.LENGTH_SHORT).show();

        });
        // Initial fill; onResume reloads again right after.
        loadDataSet();
        return view;
    }
    /**
     * The ticked ids are turned into models before the loop, so the map clearing done by
     * loadDataSet inside delete does not change which assessments are deleted.
     */
    final void deleteAssessment(HashMap<String,Boolean> itemSelectedMap) {
        List<AssessmentModel> assessmentModelList = assessmentViewModel.getAssessmentModelToUpload(itemSelectedMap);
        for (AssessmentModel model: assessmentModelList){
           delete(model);
        }
    }
    private void delete(AssessmentModel assessmentModel)
    {
        assessmentViewModel.deleteAssessment(assessmentModel.getId());
        itemSelectedMap.remove(assessmentModel.getId());
        // The list is rebuilt after each deletion; three ticked rows mean three reloads.
        loadDataSet();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment resumes, so the list reflects the stored assessments
        // again.
        loadDataSet();
    }

    /**
     * If the view model returns null, the previous adapter and selection stay as they were.
     */
    public void loadDataSet() {
        assessmentList = assessmentViewModel.assessmentModelList();
        if (assessmentList != null) {
            Collections.reverse(assessmentList);
            // The new adapter shows every row unticked, so nothing stays selected behind it.
            itemSelectedMap.clear();
            // A fresh adapter on every reload instead of notifying the old one of changes.
            assessmentAdapter = new AssessmentAdapter(getActivity(), this.assessmentList, this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(assessmentAdapter);
        }
    }


    /**
     * Counts are stored for all selected assessments first because getImagePath unboxes
     * imageNoMap.get at once; a missing key would throw NullPointerException. The view model is
     * asked twice with the same map.
     */
    final void onUpload(HashMap<String,Boolean> itemSelectedMap) {
        List<AssessmentModel> assessmentModelList = assessmentViewModel.getAssessmentModelToUpload(itemSelectedMap);

        for (AssessmentModel assessment : assessmentModelList)
        {
            /*****Getting image number of assessment************/
            imageNoMap.put(assessment.getId(),getNoOfImage(assessment));
        }
        /*****uploading Image************/
        for (AssessmentModel assessment : assessmentViewModel.getAssessmentModelToUpload(itemSelectedMap))
        {
            getImagePath(assessment);
        }
    }
    @Override
    public void onSelection(String id, boolean isSelected) {
        Log.d("mb", "onSelection: ");
        this.itemSelectedMap.put(id,isSelected);
    }
    private void postAssessment(final String assessment_id)
    {
        // The request is built from the stored model before the sync check below.
        final AssessmentRequest request = assessmentViewModel.createAssessmentRequest(assessmentViewModel.findAssessmentById(assessment_id));

        // An assessment already marked "Synced" is not sent again; only the dialog is dismissed.
        if (!assessmentViewModel.findAssessmentById(assessment_id).getAssSyncStatus().equals("Synced")) {
            // The token is read from the "USER_TOKEN_TO_POST" key, which logout in
            // DistrictLabActivity overwrites with an empty string.
            Call<AssessmentResponse> call = LabAssessmentApi.getLabAssessmentService().postAssessment(SharedPref.getInstance(getActivity()).getData("USER_TOKEN_TO_POST") ,request);
            call.enqueue(new Callback<AssessmentResponse>() {
                @Override
                public void onResponse(Call<AssessmentResponse> call, Response<AssessmentResponse> response) {
                    System.out.println("@@@@@@@" + request.getDistName() + " @@@@@@@ " + response.message());
                    // Success needs both HTTP 200 and a body message equal to "Success", ignoring
                    // case.
                    if (response.code() == 200) {
                        if (response.body().getMessage().equalsIgnoreCase("Success")) {
                            // The assessment is marked "Synced" only when its images are also
                            // synced; otherwise its status stays as it was.
                            if (assessmentViewModel.findAssessmentById(request.getId()).getImageSyncStatus().equals("Synced"))
                                assessmentViewModel.updateAssessmentSync(request.getId(), "Synced");

                            loadDataSet();
                            progressdialog.dismiss();
                            // Returning here keeps the success path from reaching the failure call
                            // below.
                            return;
                        }
                    }
                    // Refused, or answered with another message: marked as a failure.
                    onFailure(call, new IOException(response.message()));
                }

                @Override
                public void onFailure(Call<AssessmentResponse> call, Throwable t) {
                    System.out.println("@@@@@@@" + request.getDistName() + " @@@@@@@ " + t.getMessage());
                    // Reached both for network errors and, through the call above, for refused or
                    // unexpected replies.
                    assessmentViewModel.updateAssessmentSync(assessment_id, "Failure");
                    loadDataSet();
                    progressdialog.dismiss();

                }
            });
        }
        else
            progressdialog.dismiss();

    }

    /****these methods are used for  uploading images of question */
    private int getNoOfImage(AssessmentModel assessment)
    {
        // Total image paths over all questions, leaving out the empty ones that are never
        // uploaded. For example, questions with 2, 0 and 3 paths give 5.
        int noOfImage = 0;
        List<QuestionModel> questionModelList = assessment.getQuestionModelList();
        for (QuestionModel questionModel : questionModelList)
        {
            for (String path : questionModel.getPathList())
            {
                if (isPhotoPath(path))
                    noOfImage++;
            }
        }

        return noOfImage;
    }

    // The count and the uploads skip the same blank entries, so the count can reach zero.
    private static boolean isPhotoPath(String path) {
        return path != null && !path.equals("");
    }

    /**
     * Example: an assessment whose count is 0 is marked image-synced and posted right away, and
     * the loop below then finds no non-blank path to send.
     */
    private void getImagePath(AssessmentModel model) {

        if (imageNoMap.get(model.getId()) == 0) {
            assessmentViewModel.updateImageSync(model.getId(), "Synced");
            postAssessment(model.getId());
        }

        List<QuestionModel> questionModelList = model.getQuestionModelList();

        for (QuestionModel questionModel : questionModelList) {
            if (questionModel.getPathList().size()>0)
            {
                for (String path : questionModel.getPathList()) {
                    if (isPhotoPath(path)) {
                        // The status field is always sent as 0, with the question's own id.
                        uploadImage(model.getId(), questionModel.getId(), 0, path);
                    }
                    else
                        progressdialog.dismiss();
                }
            }
        }
    }
    /**
     * Sends one image as a multipart request with the question id, status and assessment id as
     * text form fields.
     */
    public void uploadImage(final String assId, int qId, final int status, String path) {
        File file;
        try {
            // A null path makes the File constructor throw; the catch returns without changing any
            // sync status or the dialog.
            file = new File(path);
        } catch (Exception exception) {
            return;
        }
        // A missing file, or one that can't be prepared, sends no request and does not decrement
        // the count either: the images are marked failed and the assessment stays unposted.
        MultipartBody.Part fileToUpload = file.exists() ? prepareFilePart(getActivity(), "attachment", Uri.fromFile(file)) : null;
        if (fileToUpload != null) {



            // The int id is sent as its decimal text.
            RequestBody questionId = RequestBody.create(MultipartBody.FORM, "" + qId);
            RequestBody status1 = RequestBody.create(MultipartBody.FORM, "" + status);
            RequestBody assessmentId = RequestBody.create(MultipartBody.FORM, assId);

            Call<ImageUploadResponse> imageUploadResponseCall = LabAssessmentApi.getLabAssessmentService().uploadImage(fileToUpload, questionId, status1, assessmentId);
            imageUploadResponseCall.enqueue(new Callback<ImageUploadResponse>() {
                @Override
                public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                    System.out.println("@@@@@@@ " + assId + " @@@@@@@ " + response.message());
                    if (response.code() == 200) {
                        if (response.body().getStatus() != null && response.body().getStatus() == 1) {
                            // The count is looked up by the assessment id echoed in the response
                            // body, so that id must match a key that onUpload stored. Example:
                            // with 3 images, successes take the count 3 to 2, 1, 0, and the third
                            // one triggers the post.
                            int count = imageNoMap.get(response.body().getAssId());
                            imageNoMap.put(response.body().getAssId(), --count);
                            if (imageNoMap.get(response.body().getAssId()) == 0) {
                                assessmentViewModel.updateImageSync(assId, "Synced");
                                postAssessment(assId);

                            }
                            // Reloaded after every successful image, not only the last.
                            loadDataSet();

                        } else if (response.body().getStatus() != null && response.body().getStatus() == 0) {
                            // The count is not lowered, so this assessment is not posted in this
                            // batch.
                            assessmentViewModel.updateImageSync(assId, "Failure");
                            System.out.println("@@@@@@@ " + assId + " @@@@@@@ " + "FAILURE " + response.message());

                            loadDataSet();
                        }
                    } else {
                        // An error status fails the images like an unreachable server.
                        onFailure(call, new IOException(response.message()));
                        // Returning skips the dismissal below, since onFailure has already
                        // dismissed the dialog.
                        return;
                    }
                    // Reached after status 1, status 0, or a null or other status, which changes
                    // nothing stored.
                    progressdialog.dismiss();


                }

                @Override
                public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                    System.out.println("@@@@@@@ " + assId + " @@@@@@@ " + "FAILURE " + t.getMessage());
                    assessmentViewModel.updateImageSync(assId, "Failure");
                    loadDataSet();
                    progressdialog.dismiss();

                }
            });
        } else {
            assessmentViewModel.updateImageSync(assId, "Failure");
            loadDataSet();
            progressdialog.dismiss();
        }
    }
    /**
     * Scales the image to at most 640x480 at quality 60 before sending, and keeps the original
     * file name in the part. On any error it returns null, and uploadImage sends nothing.
     */
    public static MultipartBody.Part prepareFilePart(Context context,String partName, Uri fileUri){
        try {
            File file = FileUtils.getFile(context, fileUri);


            // The compressed copy is what gets sent; it is read from the resolved original file.
            File compressedImageFile = new Compressor(context).setMaxWidth(640).setMaxHeight(480).setQuality(60).compressToFile(file);

            // The MIME type comes from the original URI, not from the compressed file.
            RequestBody requestFile =RequestBody.create(MediaType.parse(FileUtils.getMimeType(context, fileUri)),compressedImageFile);
            return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        }catch (Exception exception){
            return null;
        }
    }


}
