/*
 * Lets the user pick a district and then a lab from lists held in the local database, then creates
 * an assessment record and opens the question pager for it. The host activity's sync control
 * starts three independent asynchronous API calls for districts, labs and questions, and each one
 * replaces its own local table. Picking a district stores its code and fills the lab spinner with
 * that district's labs. Picking a lab stores its code. Next builds an AssessmentModel from both
 * codes and the questions that match the lab's category and types, inserts it, and starts the
 * pager after a short delay. When the pager returns OK, both prompts are reset.
 */
package com.gallarel.labassessment.view.distlab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.DistrictModel;
import com.gallarel.labassessment.data.local.model.LabModel;
import com.gallarel.labassessment.data.remote.District;
import com.gallarel.labassessment.data.remote.Lab;
import com.gallarel.labassessment.data.remote.LabAssessmentApi;
import com.gallarel.labassessment.data.remote.Question;
import com.gallarel.labassessment.data.remote.RemoteResponse;
import com.gallarel.labassessment.utils.CustomLoader;
import com.gallarel.labassessment.utils.CustomSpinner;
import com.gallarel.labassessment.utils.DistrictSpinnerAdapter;
import com.gallarel.labassessment.utils.LabSpinnerAdapter;
import com.gallarel.labassessment.view.question.QuestionPagerActivity;
import com.gallarel.labassessment.view.viewmodel.AssessmentViewModel;
import com.gallarel.labassessment.view.viewmodel.DistrictViewModel;
import com.gallarel.labassessment.view.viewmodel.LabViewModel;
import com.gallarel.labassessment.view.viewmodel.QuestionViewModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistrictLabFragment extends Fragment {
    public static final String TAG = "DistrictLab";
    private DistrictSpinnerAdapter districtAdapter;
    private CustomSpinner spDist, spLabs;
    private TextView txtDist, txtLabs;
    private List<DistrictModel> mDistrictModels;
    private List<LabModel> mLabModels;
    /**
     * Static, so these values outlive any single fragment instance and are shared between
     * instances. The district and lab codes stay null until the user picks from the spinners.
     */
    private static String mDistCode, mLabCode, mAssessmentCode;
    private Button btnNext;
    private ProgressBar mProgressBar;
    private ImageView imgLogo;
    /**
     * Set to true by checkDb only when the district and lab tables both hold rows. Nothing in this
     * class sets it back to false.
     */
    private boolean isDbAvailable = false;
    /**
     * Counts taps on the logo. It goes back to zero on the third tap, so the toast shows on every
     * third tap.
     */
    private int clickCount = 0;

    private LabViewModel labViewModel;
    private DistrictViewModel districtViewModel;
    private QuestionViewModel questionViewModel;
    private AssessmentViewModel assessmentViewModel;
    /**
     * Request code for the question pager; onActivityResult resets the prompts only for this code.
     */
    public static final int DIST_LAB_ACTIVITY = 3122;


    /**
     * Removes the four dashes from a random UUID string, which leaves 32 hexadecimal characters.
     */
    private String getUUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_district_lab, container, false);
        spDist = view.findViewById(R.id.sp_dist);
        spLabs = view.findViewById(R.id.sp_labs);
        txtDist = view.findViewById(R.id.txtDist);
        txtLabs = view.findViewById(R.id.txtLabs);
        imgLogo = view.findViewById(R.id.imglogo);
        btnNext = view.findViewById(R.id.btn_next);


        // Both prompts start disabled, and checkDb enables them once the local tables have data.
        txtDist.setEnabled(false);
        txtLabs.setEnabled(false);
        mProgressBar = view.findViewById(R.id.progress);
        // initData has to run before checkDb, because checkDb queries the view models that
        // initData creates.
        initData();
        checkDb();
        mDistrictModels = new ArrayList<>();
        // The lab list object must exist before any district is chosen. loadLabList clears and
        // refills this same object, and the lab tap handler checks its size.
        mLabModels = new ArrayList<>();

        // If no data was found earlier, the check runs again on tap. A sync that finished after
        // the view was created is then picked up without rebuilding the screen.
        txtDist.setOnClickListener(v -> {
            if (!isDbAvailable) {
                checkDb();
            }
            if (isDbAvailable) {
                spDist.performClick();
            } else {
                Toast.makeText(getActivity(), "Please sync before procced", Toast.LENGTH_SHORT).show();
            }
        });

        txtLabs.setOnClickListener(v -> {
            // Labs are loaded only when a district is chosen, so an empty list means no district
            // has been picked yet or the chosen district has no labs.
            if (mLabModels.size() > 0) {
                spLabs.performClick();
            } else {
                Toast.makeText(getActivity(), "Select district first", Toast.LENGTH_SHORT).show();
            }
        });

        ((DistrictLabActivity) getActivity()).txtSync.setOnClickListener(v -> {
            // The loader is dismissed when the question call succeeds or when any of the three
            // calls fails. District and lab successes leave it showing.
            CustomLoader.showCustomProgressBar(getActivity());

            getDistrictData();
            getlabsListData();
            getQuestionListData();
        });

        btnNext.setOnClickListener(v -> {
            // A lab counts as chosen once its name has replaced the literal "Select Lab" prompt,
            // compared without regard to case.
            if (!txtLabs.getText().toString().equalsIgnoreCase("Select Lab")) {
                // Next stays off until this screen resumes, so a quick second tap starts nothing.
                btnNext.setEnabled(false);
                setAssessmentData();
            } else {
                Toast.makeText(getActivity(), "Select Lab", Toast.LENGTH_SHORT).show();
            }
        });

        imgLogo.setOnClickListener(v -> {
            clickCount++;
            // On the third tap, shows a fixed text and restarts the count.
            if (clickCount == 3) {
                Toast.makeText(getActivity(), "0.0.32", Toast.LENGTH_SHORT).show();
                clickCount = 0;
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Turns Next back on when the fragment returns to the front, for example after the pager
        // finishes.
        btnNext.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pager sends RESULT_OK both from its last page and on back, so either way the visible
        // prompts are reset. The stored codes and the lab list keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DIST_LAB_ACTIVITY) {
                txtDist.setText(R.string.select_district);
                txtLabs.setText(R.string.select_lab);
            }
        }
    }


    private void initData() {
        // Each view model is scoped to this fragment, so all four share its lifetime.
        districtViewModel = ViewModelProviders.of(this).get(DistrictViewModel.class);
        labViewModel = ViewModelProviders.of(this).get(LabViewModel.class);
        questionViewModel = ViewModelProviders.of(this).get(QuestionViewModel.class);
        assessmentViewModel = ViewModelProviders.of(this).get(AssessmentViewModel.class);
    }

    private void checkDb() {
        // Only districts and labs have to be present here; the question table is not checked. Each
        // getter is called twice.
        if (districtViewModel.getAllDistrict() != null && districtViewModel.getAllDistrict().size() > 0 &&
                labViewModel.getLabsList() != null && labViewModel.getLabsList().size() > 0) {
            isDbAvailable = true;
            txtDist.setEnabled(true);
            txtLabs.setEnabled(true);
            loadDistrictList();
        } else {
            Toast.makeText(getActivity(), "Sync all Assessment", Toast.LENGTH_LONG).show();
        }
    }

    private void getDistrictData() {
        Call<RemoteResponse<District>> call = LabAssessmentApi.getLabAssessmentService().getDistrictList();
        call.enqueue(new Callback<RemoteResponse<District>>() {
            @Override
            public void onResponse(Call<RemoteResponse<District>> call, Response<RemoteResponse<District>> response) {
                // An error status has no body, and fails like an unreachable server. Existing rows
                // are deleted before the new list is inserted, so the table ends up holding only the
                // latest sync.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                List<District> districtList = response.body().getData();
                districtViewModel.deleteAll();
                districtViewModel.insert(districtList);
                // Rebuilds the district spinner from the fresh rows. The lab spinner is refilled
                // only when a district is chosen again.
                loadDistrictList();
            }

            @Override
            public void onFailure(Call<RemoteResponse<District>> call, Throwable t) {
                CustomLoader.dismisCustomProgressBar();
                Toast.makeText(getActivity(), "Unable to Sync", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getlabsListData() {
        // Follows the same pattern as the district sync, but a success here neither reloads a
        // spinner nor dismisses the loader.
        Call<RemoteResponse<Lab>> call = LabAssessmentApi.getLabAssessmentService().getLabList();
        call.enqueue(new Callback<RemoteResponse<Lab>>() {
            @Override
            public void onResponse(Call<RemoteResponse<Lab>> call, Response<RemoteResponse<Lab>> response) {

                if (response.body() == null) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                List<Lab> labList = response.body().getData();
                labViewModel.deleteAll();
                labViewModel.insert(labList);
                Log.d(TAG, "Lab: labList " + labList.size());
            }

            @Override
            public void onFailure(Call<RemoteResponse<Lab>> call, Throwable t) {
                CustomLoader.dismisCustomProgressBar();
                Toast.makeText(getActivity(), "Unable to Sync", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * calling QuestionList api to get all question and its option
     */
    private void getQuestionListData() {
        // Of the three sync calls, only a success here dismisses the loader, even if the other two
        // calls are still pending.
        Call<RemoteResponse<Question>> call = LabAssessmentApi.getLabAssessmentService().getQuestionList();
        call.enqueue(new Callback<RemoteResponse<Question>>() {
            @Override
            public void onResponse(Call<RemoteResponse<Question>> call, Response<RemoteResponse<Question>> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                List<Question> questionList = response.body().getData();
                Log.d(TAG, "Question: List " + questionList.size());
                questionViewModel.deleteAll();
                questionViewModel.insert(questionList);
                CustomLoader.dismisCustomProgressBar();
            }

            @Override
            public void onFailure(Call<RemoteResponse<Question>> call, Throwable t) {
                Toast.makeText(getActivity(), "Unable to Sync", Toast.LENGTH_SHORT).show();
                CustomLoader.dismisCustomProgressBar();
            }
        });
    }


    public void loadDistrictList() {
        mDistrictModels = districtViewModel.getAllDistrict();
        // The cast requires getAllDistrict to return an ArrayList.
        districtAdapter = new DistrictSpinnerAdapter(getActivity(), (ArrayList<DistrictModel>) mDistrictModels, new DistrictSpinnerAdapter.OnStateSelectListener() {
            @Override
            public void selectedState(DistrictModel model) {
                txtDist.setText(model.getDistName());
                // The code is kept for setAssessmentData and is passed to the pager. The lab
                // prompt is reset because any earlier lab belonged to the previous district.
                mDistCode = model.getDistCode();
                txtLabs.setText(R.string.select_lab);
                loadLabList(labViewModel.getLabsListOfDistrict(model.getDistCode()));
                spDist.onDetachedFromWindow();
            }
        });
        spDist.setAdapter(districtAdapter);
        txtDist.setEnabled(true);
    }

    /**
     * Copies the given rows into the existing mLabModels instead of replacing it, so the size
     * check in the lab tap handler sees the new contents.
     */
    public void loadLabList(List<LabModel> labList) {
        mLabModels.clear();
        mLabModels.addAll(labList);
        Log.d(TAG, "loadLabList: " + labList.size());
        LabSpinnerAdapter adapter = new LabSpinnerAdapter(getActivity(), (ArrayList<LabModel>) mLabModels, new LabSpinnerAdapter.OnStateSelectListener() {
            @Override
            public void selectedState(LabModel model) {
                Log.d(TAG, "selectedState lab: " + model.getLabName());
                txtLabs.setText(model.getLabName());
                // The assessment is built from this code. getLabById has to find it again when
                // Next is pressed.
                mLabCode = model.getLabCode();
                spLabs.onDetachedFromWindow();
            }
        });
        spLabs.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        txtLabs.setEnabled(true);
    }

    /**
     * set data in AsstModel for assessment
     */
    public void setAssessmentData() {
        // A new code is generated for every assessment.
        mAssessmentCode = getUUid();
        AssessmentModel assessmentModel = new AssessmentModel(mAssessmentCode, mDistCode, mLabCode);
        LabModel mlabModel = labViewModel.getLabById(mLabCode);
        assessmentModel.setQuestionModelList(questionViewModel.getAllQuestionByLabType(
                mlabModel.getLabCategory(), mlabModel.getLabType(), mlabModel.getLabTypeSecond(), mlabModel.getLabTypeThird()));
        // Stores the date as text in the day, short month name and four-digit year form that
        // getCurrentDate produces.
        assessmentModel.setDate(getCurrentDate());
        assessmentModel.setDistrictName(districtViewModel.findDistrictById(mDistCode).getDistName());
        assessmentModel.setLabName(mlabModel.getLabName());
        assessmentModel.setLabCategory(mlabModel.getLabCategory());
        assessmentModel.setLabType(mlabModel.getLabType());
        assessmentViewModel.insert(assessmentModel);
        navigateToQuestionActivity();
    }

    /**
     * navigate to question activity after 300ms
     */
    private void navigateToQuestionActivity() {
        // The Handler is bound to the calling thread's looper, here the main thread, and runs the
        // block after 300 ms. The extra keys must match the ones QuestionPagerActivity reads.
        new Handler().postDelayed(() -> {
            // A fragment that has gone in the meantime has nothing to start the pager from.
            if (!isAdded()) {
                return;
            }
            Intent intent = new Intent(getActivity(), QuestionPagerActivity.class);
            intent.putExtra("CURRENT_DIST_ID", mDistCode);
            intent.putExtra("CURRENT_LAB_ID", mLabCode);
            intent.putExtra("CURRENT_ASSESSMENT_ID", mAssessmentCode);
            startActivityForResult(intent, DIST_LAB_ACTIVITY);
        }, 300);
    }

    /**
     * get current date
     *
     * @return date
     */
    public String getCurrentDate() {
        Date currentTime = Calendar.getInstance().getTime();
        // The pattern uses the default locale, so the month abbreviation follows the device
        // language.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        return format.format(currentTime);
    }
}
