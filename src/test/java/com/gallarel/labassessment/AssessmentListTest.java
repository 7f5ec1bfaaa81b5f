/*
 * Drives the saved-assessments tab of DistrictLabActivity under Robolectric against a local stub
 * server. Each test starts with two assessments created through DistrictLabTest, the second one
 * newer, and then works the list's tick boxes and its upload and delete icons. Upload tests log in
 * for a real token, answer the questions through AssessmentViewModel and write small JPEG files as
 * photos. They then wait on the stored sync statuses and read back what the stub recorded in
 * uploads and assessments. Failures are simulated by stopping the stub or making it return an
 * error status, and tearDown resets it after every test.
 */
package com.gallarel.labassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.data.remote.LabAssessmentApi;
import com.gallarel.labassessment.data.remote.LoginRequest;
import com.gallarel.labassessment.utils.SharedPref;
import com.gallarel.labassessment.view.distlab.DistrictLabActivity;
import com.gallarel.labassessment.view.viewmodel.AssessmentViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AssessmentListTest {

    private ApiServer server;
    private ActivityController<DistrictLabActivity> controller;
    private DistrictLabActivity activity;
    private AssessmentViewModel assessments;
    private String first, second;

    /** Two saved assessments, the second one newer, and the Unsynced tab open. */
    @Before
    public void setUp() throws Exception {
        // Started before the activity so that any call made during setup already has a server to
        // reach.
        server = TestServer.start();
        controller = Robolectric.buildActivity(DistrictLabActivity.class).setup();
        activity = controller.get();
        // A separate view model on the same application, used to read and answer assessments
        // directly instead of through the screens.
        assessments = new AssessmentViewModel(activity.getApplication());
        DistrictLabTest.sync(activity);
        // Each start returns the launched intent, and its CURRENT_ASSESSMENT_ID extra is the new
        // assessment's id.
        first = DistrictLabTest.startAssessment(activity, "North District", "City Hospital Lab").intent.getStringExtra("CURRENT_ASSESSMENT_ID");
        second = DistrictLabTest.startAssessment(activity, "South District", "Harbour Hospital Lab").intent.getStringExtra("CURRENT_ASSESSMENT_ID");
        // Pause and resume bring the activity back to the front after the two assessments were
        // started, as returning from them would.
        controller.pause().resume();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling the main looper lets the tab switch and any posted updates finish before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.reset();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_assessment);
        // The list is measured and laid out at 480 by 800 pixels by hand; without this it may have
        // no child views, and findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tick(int position) {
        // A click on the check box runs the adapter's change listener, just as a tap would.
        row(position).findViewById(R.id.cb_select).performClick();
    }

    /** Taps the icon and the dialog's positive button. */
    private void confirm(int icon) {
        // The icon is expected to open a confirmation dialog, which is then the latest dialog
        // shown.
        activity.findViewById(icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the first option of every question, and gives the first question these photos. */
    private void answer(String id, String... photos) {
        AssessmentModel model = assessments.findAssessmentById(id);
        for (int i = 0; i < model.getQuestionModelList().size(); i++) {
            List<OptionModel> options = model.getQuestionModelList().get(i).getOptions();
            // Only the flag is set on the option; updateOption then writes the options, an empty
            // remark and the photo paths back into the stored assessment.
            options.get(0).setSelected(true);
            // Photos are attached only to question index 0.
            assessments.updateOption(model, i, "", options, i == 0 ? List.of(photos) : new ArrayList<>());
        }
    }

    private static String photo() throws Exception {
        File file = File.createTempFile("IMG_", ".jpg");
        // A 640 by 480 black image written as a real JPEG, so the upload sends a readable file.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    private void logIn() throws Exception {
        String token = LabAssessmentApi.getLabAssessmentService()
                .logIn(new LoginRequest("assessor@example.org", "assess123")).execute().body().getToken();
        // Uses the same key and Bearer form that LoginActivity stores, so uploads carry a valid
        // token without going through the log-in screen.
        SharedPref.getInstance(activity).saveData("USER_TOKEN_TO_POST", "Bearer " + token);
    }

    @Test
    public void unsyncedTabListsTheSavedOnesNewestFirstAndReportsTicks() {
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_assessment)).getAdapter().getItemCount());
        // Position 0 holds the newer assessment, which shows the list is ordered newest first.
        View newest = row(0);
        assertEquals("Harbour Hospital Lab", text(newest, R.id.txt_lab_name));
        assertEquals("South District", text(newest, R.id.txt_dist_name));
        assertEquals(assessments.findAssessmentById(second).getDate(), text(newest, R.id.txt_date));
        assertTrue(text(newest, R.id.txt_ass_status).contains("Unsynced"));
        assertTrue(text(newest, R.id.txt_img_status).contains("Unsynced"));
        assertEquals("City Hospital Lab", text(row(1), R.id.txt_lab_name));

        // Ticked, then unticked: nothing is selected.
        tick(0);
        // The second click unticks the box; with nothing selected, both icons only show the Select
        // Assessment toast.
        tick(0);
        activity.findViewById(R.id.iv_upload).performClick();
        assertEquals("Select Assessment", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("Select Assessment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadSendsThePhotosThenTheAssessmentWithItsScoreAndMarksItSynced() throws Exception {
        // Upload is refused with a toast while nothing is ticked.
        activity.findViewById(R.id.iv_upload).performClick();
        assertEquals("Select Assessment", ShadowToast.getTextOfLatestToast());

        logIn();
        // The stub's lists may already hold entries, so later checks compare against counts taken
        // here.
        int uploaded = server.uploads.size();
        answer(first, photo(), photo());
        AssessmentModel model = assessments.findAssessmentById(first);
        List<OptionModel> options = model.getQuestionModelList().get(0).getOptions();
        // A second option of question 0 is ticked as well, and the two stored photos are passed
        // back unchanged, so the question sends two options.
        options.get(1).setSelected(true);
        assessments.updateOption(model, 0, "", options, model.getQuestionModelList().get(0).getPathList());
        // Row 1 is the older assessment, first.
        tick(1);
        confirm(R.id.iv_upload);
        // The upload finishes asynchronously, so the test waits on the stored status rather than
        // on the dialog.
        TestServer.waitFor(() -> "Synced".equals(assessments.findAssessmentById(first).getAssSyncStatus()));

        assertEquals(uploaded + 2, server.uploads.size());
        // The first uploaded file's name starts with the assessment id followed by 101.
        assertTrue(server.uploads.get(uploaded).getFileName().toString().startsWith(first + "_101_"));
        JsonObject posted = server.assessments.get(server.assessments.size() - 1);
        assertEquals(first, posted.get("id").getAsString());
        // Running water 1, Power backup 1, Autoclave 1.5, a trained technician 2.
        assertEquals(5.5, posted.get("total_score").getAsDouble(), 0.0);
        JsonArray ticked = posted.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("options");
        assertEquals("Running water,Power backup", ticked.get(0).getAsJsonObject().get("text").getAsString() + "," + ticked.get(1).getAsJsonObject().get("text").getAsString());
        assertEquals("Synced", assessments.findAssessmentById(first).getImageSyncStatus());
        // Only the ticked assessment is sent; the other one stays Unsynced.
        assertEquals("Unsynced", assessments.findAssessmentById(second).getAssSyncStatus());
        // The row, reloaded from the database, shows the new status.
        assertTrue(text(row(1), R.id.txt_ass_status).contains("Synced"));
    }

    @Test
    public void assessmentIsNotPostedWhileOneOfItsPhotosIsMissing() throws Exception {
        logIn();
        int uploaded = server.uploads.size(), posted = server.assessments.size();
        // One real photo and one path with no file behind it: only the first upload reaches the
        // stub.
        answer(first, photo(), "/nowhere/IMG_missing.jpg");
        tick(1);
        confirm(R.id.iv_upload);
        TestServer.waitFor(() -> server.uploads.size() == uploaded + 1);
        // A short pause and an idle give any post time to arrive, and give the dialog time to
        // close, before the checks run.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // With a photo missing, nothing is posted, the assessment stays Unsynced, the images are
        // marked Failure and the progress dialog is dismissed.
        assertEquals(posted, server.assessments.size());
        assertEquals("Unsynced", assessments.findAssessmentById(first).getAssSyncStatus());
        assertEquals("Failure", assessments.findAssessmentById(first).getImageSyncStatus());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBlankPhotoEntryIsNotWaitedFor() throws Exception {
        logIn();
        // The only photo path is an empty string, and the upload must still finish.
        answer(second, "");
        tick(0);
        confirm(R.id.iv_upload);
        TestServer.waitFor(() -> "Synced".equals(assessments.findAssessmentById(second).getAssSyncStatus()));
    }

    @Test
    public void aDateSavedUnderAnotherLanguageIsStillPosted() throws Exception {
        logIn();
        // This assessment is answered with no photos at all.
        answer(second);
        tick(0);
        Locale locale = Locale.getDefault();
        // The upload runs with the default locale set to France, while the stored date was written
        // under the original locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            confirm(R.id.iv_upload);
            TestServer.waitFor(() -> "Synced".equals(assessments.findAssessmentById(second).getAssSyncStatus()));
        } finally {
            // Restored in finally so that a failure here cannot leave the changed locale in place
            // for later tests.
            Locale.setDefault(locale);
        }
    }

    /** Sends both, the first with a photo, to a server that is down (status 0) or answers this status. */
    private void uploadBothUntilTheyFail(int status) throws Exception {
        answer(first, photo());
        answer(second);
        tick(0);
        tick(1);
        if (status > 0) {
            TestServer.failWith(status);
        } else {
            TestServer.stop();
        }
        try {
            confirm(R.id.iv_upload);
            // The first assessment fails at its photo upload, and the second, which has no photos,
            // fails at the assessment post.
            TestServer.waitFor(() -> "Failure".equals(assessments.findAssessmentById(first).getImageSyncStatus())
                    && "Failure".equals(assessments.findAssessmentById(second).getAssSyncStatus()));
        } finally {
            // The stub is restarted in every case, so tearDown and later tests have a server to
            // reach.
            TestServer.start();
        }
    }

    @Test
    public void errorStatusesMarkFailureAndCloseTheDialog() throws Exception {
        uploadBothUntilTheyFail(500);
        // Error replies also end with the dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadWithTheServerDownMarksFailure() throws Exception {
        uploadBothUntilTheyFail(0);
        // The reloaded rows show unticked, and none stays selected behind them.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("Select Assessment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheTickedAndRefreshesTheList() {
        tick(0);
        confirm(R.id.iv_delete);

        // Position 0 was the newer assessment, second, which is now gone from the database.
        assertEquals(null, LabAssessmentDB.getDatabase(activity).assessmentDao().findAssessmentById(second));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_assessment)).getAdapter().getItemCount());
        assertEquals("City Hospital Lab", text(row(0), R.id.txt_lab_name));
    }
}
