/*
 * Robolectric tests of QuestionPagerActivity on the assessment that DistrictLabActivity stores for
 * North District and City Hospital Lab, whose questions are 101, 102 and 103 in that order. setUp
 * reaches the pager through DistrictLabTest's sync and startAssessment helpers and keeps the
 * pager's intent and assessment id. Pages are driven by clicks, and what Next stored is read back
 * from the database by that id. The tests cover single and multiple choice answers, the comment
 * dialog, photos asked for by an option (including one whose result arrives after the pager was
 * rebuilt) and the view-model's total score.
 */
package com.gallarel.labassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.OptionModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.view.distlab.DistrictLabActivity;
import com.gallarel.labassessment.view.question.QuestionPagerActivity;
import com.gallarel.labassessment.view.viewmodel.AssessmentViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QuestionPagerTest {

    /**
     * Kept to hand the pager's result back and check that its pickers reset.
     */
    private DistrictLabActivity distLab;
    /**
     * The intent DistrictLabActivity asked to start; it rebuilds the pager and identifies the
     * result.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * Replaced when the recreation test destroys and rebuilds the pager.
     */
    private ActivityController<QuestionPagerActivity> controller;
    private QuestionPagerActivity activity;
    private String assessmentId;

    /** Syncs, picks North District and City Hospital Lab, taps Next and opens the pager it asks for. */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        distLab = Robolectric.buildActivity(DistrictLabActivity.class).setup().get();
        DistrictLabTest.sync(distLab);
        started = DistrictLabTest.startAssessment(distLab, "North District", "City Hospital Lab");
        assessmentId = started.intent.getStringExtra("CURRENT_ASSESSMENT_ID");
        // The pager is built from the exact intent Next produced, so it gets the
        // CURRENT_ASSESSMENT_ID extra.
        controller = Robolectric.buildActivity(QuestionPagerActivity.class, started.intent).setup();
        activity = controller.get();
        // Runs posted work so the first page is laid out before a test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.reset();
    }

    private View page() {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // findViewWithTag compares with equals, so this finds a page only if the adapter tags it
        // with its position as an Integer.
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    private void choose(int option) {
        ViewGroup answers = page().findViewById(R.id.ll_ans_container);
        // A single-choice page holds one RadioGroup whose children are the options in order. A
        // multiple-choice page has one row per option, each with its own check_box.
        if (answers.getChildAt(0) instanceof RadioGroup) {
            ((RadioGroup) answers.getChildAt(0)).getChildAt(option).performClick();
        } else {
            ((CheckBox) answers.getChildAt(option).findViewById(R.id.check_box)).performClick();
        }
    }

    private void next() {
        activity.findViewById(R.id.txt_next).performClick();
        // Idling lets the page change and the save that Next triggers finish before the test
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int currentItem() {
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private List<QuestionModel> saved() {
        // Reads the stored assessment each time, so it shows only what has been saved, not what is
        // on screen.
        return LabAssessmentDB.getDatabase(activity).assessmentDao().findAssessmentById(assessmentId).getQuestionModelList();
    }

    private static List<Boolean> selected(QuestionModel question) {
        List<Boolean> selected = new ArrayList<>();
        for (OptionModel option : question.getOptions()) {
            selected.add(option.isSelected());
        }
        return selected;
    }

    @Test
    public void answersArePagedSavedOnNextAndTheLastNextResetsThePicker() {
        assertEquals("Which of these are in place?", ((TextView) page().findViewById(R.id.txt_qus)).getText().toString());
        next();
        // Next with nothing chosen toasts and stays on the first page.
        assertEquals("Please choose a option.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, currentItem());

        // Multiple choice: check boxes, each kept.
        assertTrue(((ViewGroup) page().findViewById(R.id.ll_ans_container)).getChildAt(0).findViewById(R.id.check_box) instanceof CheckBox);
        // Index 1 of three options, saved below as [false, true, false].
        choose(1);
        next();
        assertEquals(1, currentItem());
        assertEquals(List.of(false, true, false), selected(saved().get(0)));
        // Options 0 and 1 of question 102 are checked, then the test goes back without saving.
        choose(0);
        choose(1);
        activity.findViewById(R.id.txt_previous).performClick();
        assertEquals(0, currentItem());
        next();
        // Going back to page 1 keeps both checks, and the Next that leaves page 1 saves them as
        // [true, true, false].
        next();
        assertEquals(2, currentItem());
        assertEquals(List.of(true, true, false), selected(saved().get(1)));

        // Single choice: radio buttons, and choosing the second after the first clears the first.
        choose(0);
        choose(1);
        next();
        assertEquals(List.of(false, true), selected(saved().get(2)));
        // Next on the last page finishes the pager with RESULT_OK instead of paging.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Hands the result to the district screen as if the pager had returned, and both labels go
        // back to their prompts.
        shadowOf(distLab).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Select District", ((TextView) distLab.findViewById(R.id.txtDist)).getText().toString());
        assertEquals("Select Lab", ((TextView) distLab.findViewById(R.id.txtLabs)).getText().toString());
    }

    @Test
    public void commentIsShownByTheFlagAndSavedWithTheNextNext() {
        View comment = activity.findViewById(R.id.iv_comment);
        // Question 101 carries the comment flag, so its comment icon shows.
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_comment)).setText("  Damp on the north wall  ");
        dialog.findViewById(R.id.buttonSubmit).performClick();
        // Submit closes the dialog.
        assertFalse(dialog.isShowing());

        choose(1);
        next();
        // After Next, the stored comment for question 101 is the trimmed text.
        assertEquals("Damp on the north wall", saved().get(0).getComment());
        // Question 102 has no comment flag.
        assertEquals(View.GONE, comment.getVisibility());
    }

    /** Plays the camera app: writes a JPEG where the capture intent asks. */
    private ShadowActivity.IntentForResult capture() throws Exception {
        // The attach view asks for ACTION_IMAGE_CAPTURE for a result, naming in EXTRA_OUTPUT where
        // the photo is to be written.
        page().findViewById(R.id.txt_attach_img).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // A plain 320×240 image is written as a JPEG through the app's content resolver to
            // that uri, as a camera app would.
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        return capture;
    }

    /** Takes a photo and returns RESULT_OK. */
    private void takePhoto() throws Exception {
        // The result carries no data intent, so the app must take the photo from the uri it gave.
        shadowOf(activity).receiveResult(capture().intent, Activity.RESULT_OK, null);
        // A full second of looper time lets any delayed handling of the photo, such as its
        // thumbnail, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void photoIsAskedForByTheOptionKeptAndShownUpToThree() throws Exception {
        // The permission request cancelled: no results at all.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("Permission needed", ShadowToast.getTextOfLatestToast());
        // With these granted, the attach view goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(1);
        next();
        // Question 102: its third option, Biosafety cabinet, needs a photo.
        TextView attach = page().findViewById(R.id.txt_attach_img);
        // Question 102's attach view is hidden until an option that needs a photo is chosen.
        assertEquals(View.GONE, attach.getVisibility());
        choose(2);
        assertEquals(View.VISIBLE, attach.getVisibility());
        next();
        // Next is refused while the chosen option still lacks a photo, and the page stays at 1.
        assertEquals("Provide Image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, currentItem());

        takePhoto();
        ViewGroup thumbnails = page().findViewById(R.id.ll_image_container);
        assertEquals(1, thumbnails.getChildCount());
        takePhoto();
        takePhoto();
        assertEquals(3, thumbnails.getChildCount());
        thumbnails.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measured unconstrained, each thumbnail is 80 dp wide in pixels; at density 2.0 that is
        // round(160.0), so 160.
        assertEquals(Math.round(80 * activity.getResources().getDisplayMetrics().density), thumbnails.getChildAt(2).findViewById(R.id.iv_image).getMeasuredWidth());
        // After three photos the attach view hides, so three is the most one question takes.
        assertEquals(View.GONE, attach.getVisibility());

        next();
        assertEquals(2, currentItem());
        QuestionModel question = saved().get(1);
        assertEquals(3, question.getPathList().size());
        // The option that asked for the photos keeps the path of the last one.
        assertEquals(question.getPathList().get(2), question.getOptions().get(2).getFilePath());
    }

    @Test
    public void photoTakenWhileThePagerWasRecreatedIsKept() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(1);
        next();
        choose(2);
        // The photo is written, but its result is held back until the pager has been rebuilt.
        ShadowActivity.IntentForResult capture = capture();
        // The system drops the pager while the camera is in front, and builds it again for the result.
        Bundle state = new Bundle();
        // The saved bundle is all the new instance gets from the old one, as when the system drops
        // an activity in the background.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(QuestionPagerActivity.class, started.intent)
                .create(state).start().restoreInstanceState(state).postCreate(state);
        activity = controller.get();
        // The result is delivered after restore and before resume, the order Android uses, and it
        // uses the first request's code.
        shadowOf(activity).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        controller.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        // The photo taken for the old instance is shown on the rebuilt page.
        assertEquals(1, ((ViewGroup) page().findViewById(R.id.ll_image_container)).getChildCount());
        // Option 2 is clicked again after the rebuild, and Next must then accept the page with its
        // one photo.
        choose(2);
        next();
        assertEquals(2, currentItem());
        // Only one path is stored, so the delivered photo was neither lost nor doubled.
        assertEquals(1, saved().get(1).getPathList().size());
    }

    @Test
    public void totalScoreAddsTheChosenPositiveScoresToTwoDecimals() {
        // A fresh view-model on the application reads the same database that the pager saved to.
        AssessmentViewModel viewModel = new AssessmentViewModel(RuntimeEnvironment.getApplication());
        AssessmentModel model = viewModel.findAssessmentById(assessmentId);
        List<QuestionModel> questions = model.getQuestionModelList();
        // Taking the last constructor argument as the chosen flag, as the expected total requires:
        // a (3.335) is chosen and b (5) is not.
        questions.get(0).setOptions(List.of(new OptionModel(0, "a", 3.335, false, "", false, true),
                new OptionModel(1, "b", 5, false, "", false, false)));
        // c (1.5) and d (-2) are both chosen, but d is negative.
        questions.get(1).setOptions(List.of(new OptionModel(0, "c", 1.5, false, "", false, true),
                new OptionModel(1, "d", -2, false, "", false, true)));
        // getTotalScore takes only the id, so the changed options must be stored first.
        viewModel.update(model);

        // 3.335 + 1.5 = 4.835: b is not chosen and d is negative, so both are left out, and the
        // sum rounds to 4.84. The zero delta needs the result rounded to exactly that double.
        assertEquals(4.84, viewModel.getTotalScore(assessmentId), 0.0);
    }
}
