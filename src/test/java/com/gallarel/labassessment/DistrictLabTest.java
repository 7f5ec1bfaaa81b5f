/*
 * Robolectric tests drive DistrictLabActivity through its views. Sync fills the district, lab and
 * question tables from the local API server that TestServer runs. The two pickers then list the
 * districts and the chosen district's labs, and Next stores an assessment and asks for
 * QuestionPagerActivity. setUp starts the server before the activity is built, and tearDown's
 * TestServer.reset drops the database and preference singletons, so no test sees another test's
 * rows or token. QuestionPagerTest reuses the static helpers to reach the pager the same way, and
 * every helper clicks views so that the app's own listeners run.
 */
package com.gallarel.labassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.data.local.model.AssessmentModel;
import com.gallarel.labassessment.data.local.model.DistrictModel;
import com.gallarel.labassessment.data.local.model.QuestionModel;
import com.gallarel.labassessment.utils.CustomLoader;
import com.gallarel.labassessment.utils.RotateLoading;
import com.gallarel.labassessment.utils.SharedPref;
import com.gallarel.labassessment.view.LoginActivity;
import com.gallarel.labassessment.view.distlab.DistrictLabActivity;
import com.gallarel.labassessment.view.question.QuestionPagerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistrictLabTest {

    private DistrictLabActivity activity;
    /**
     * The activity's shared database, used to seed rows and to check what Sync and Next stored.
     */
    private LabAssessmentDB db;

    @Before
    public void setUp() throws Exception {
        // Starts the server first; on its first start TestServer also sets the API url system
        // property the app is pointed at, so the server is up before the activity can send
        // anything.
        TestServer.start();
        activity = Robolectric.buildActivity(DistrictLabActivity.class).setup().get();
        // TestServer.reset closes this instance and nulls the static fields that hold it, so each
        // test works on its own database.
        db = LabAssessmentDB.getDatabase(activity);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the database, SharedPref and view-model factory singletons and FileProvider's
        // cached roots. Without it, the next test's activity would reuse objects bound to this
        // test's application.
        TestServer.reset();
    }

    /** Taps Sync and waits for the three tables and the loader. */
    static void sync(DistrictLabActivity activity) throws Exception {
        activity.findViewById(R.id.txt_sync).performClick();
        // The click only starts the requests; the tables fill in the app's callbacks, which run
        // only while the main looper is idled.
        waitForSync(activity);
    }

    static void waitForSync(DistrictLabActivity activity) throws Exception {
        LabAssessmentDB db = LabAssessmentDB.getDatabase(activity);
        // waitFor idles the main looper up to 500 times with 20 ms sleeps, about 10 s, then
        // asserts. Sync counts as done only once the loader has closed and all three tables hold
        // exactly what the server's data files give: 8 questions, 5 labs and 3 districts. These
        // counts must change with those files.
        TestServer.waitFor(() -> !CustomLoader.isShowing() && db.questionDao().getQuestionList().size() == 8
                && db.labsDao().getAllLabModelsList().size() == 5 && db.districtDao().getAllDistrictModelList().size() == 3);
    }

    /** Picks an item of a picker the way its row is tapped. */
    static void pick(Spinner spinner, String name) {
        // Each row is built fresh with getView and no recycled view, so any click handling the
        // adapter puts on the row's txt_item is in place. Clicking that view, not setSelection,
        // runs it as a tap would.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            TextView item = row.findViewById(R.id.txt_item);
            if (item.getText().toString().equals(name)) {
                item.performClick();
                return;
            }
        }
        // A missing name fails the test with that name, rather than leaving the picker as it was.
        throw new AssertionError(name + " is not listed");
    }

    /** Picks a district and a lab, taps Next and gives the pager's intent that it asks for. */
    static ShadowActivity.IntentForResult startAssessment(DistrictLabActivity activity, String district, String lab) {
        activity.findViewById(R.id.txtDist).performClick();
        pick(activity.findViewById(R.id.sp_dist), district);
        // The district is picked first: before a district is chosen, the labs label only toasts
        // "Select district first".
        activity.findViewById(R.id.txtLabs).performClick();
        pick(activity.findViewById(R.id.sp_labs), lab);
        activity.findViewById(R.id.btn_next).performClick();
        // Runs the work that Next posts, including any with up to 300 ms delay, before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Gives null if Next started nothing, for example when no lab was picked.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Reads the rows the same way pick does and returns their texts in adapter order, so callers
     * can compare whole lists.
     */
    static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(((TextView) spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.txt_item)).getText().toString());
        }
        return names;
    }

    @Test
    public void syncShowsTheLoaderAndReplacesTheThreeTables() throws Exception {
        // A district the server does not send. Its absence after Sync shows the table is replaced,
        // not merged.
        db.districtDao().insert(new DistrictModel("OLD", "Old District", "Nobody"));
        activity.findViewById(R.id.txt_sync).performClick();
        // Checked straight after the click with no idling, so the loader must be shown
        // synchronously by the click itself.
        assertTrue(CustomLoader.isShowing());
        assertTrue(CustomLoader.customProgressBar.findViewById(R.id.rotateloading) instanceof RotateLoading);

        waitForSync(activity);
        // findDistrictById gives null once the seeded row has gone.
        assertEquals(null, db.districtDao().findDistrictById("OLD"));
        // Only the server's three districts reach the picker's adapter.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.sp_dist)).getAdapter().getCount());
    }

    @Test
    public void syncWithTheServerDownOrAnsweringAnErrorSaysUnableToSync() throws Exception {
        // Pass 0 runs with nothing listening on the port, so every request fails to connect.
        TestServer.stop();
        try {
            for (int status : new int[]{0, 500}) {
                // Down, then up but answering an error status, with no list to store: one toast
                // per request, and the loader goes.
                if (status > 0) {
                    // failWith binds a server on the same port that answers every path with this
                    // status and no body.
                    TestServer.failWith(status);
                }
                // Resets the toast count so each pass waits for its own three toasts.
                ShadowToast.reset();
                activity.findViewById(R.id.txt_sync).performClick();
                // After about 10 s without three toasts, waitFor's assertion fails the test.
                TestServer.waitFor(() -> ShadowToast.shownToastCount() == 3);
                assertEquals("Unable to Sync", ShadowToast.getTextOfLatestToast());
                assertFalse(CustomLoader.isShowing());
            }
        } finally {
            // start() also stops the failing server, so tearDown and later tests get the real API
            // back on the same port.
            TestServer.start();
        }
    }

    @Test
    public void pickersAskForSyncThenDistrictAndListTheDistrictsLabs() throws Exception {
        activity.findViewById(R.id.txtDist).performClick();
        // Before any sync the district label refuses and says so.
        assertEquals("Please sync before procced", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.txtLabs).performClick();
        assertEquals("Select district first", ShadowToast.getTextOfLatestToast());

        sync(activity);
        Spinner districts = activity.findViewById(R.id.sp_dist);
        activity.findViewById(R.id.txtDist).performClick();
        // After sync, the district picker lists all three districts.
        assertEquals(List.of("East District", "North District", "South District"), names(districts));
        pick(districts, "North District");
        assertEquals("North District", ((TextView) activity.findViewById(R.id.txtDist)).getText().toString());

        Spinner labs = activity.findViewById(R.id.sp_labs);
        activity.findViewById(R.id.txtLabs).performClick();
        // Only North District's two labs out of the five synced are listed.
        assertEquals(List.of("City Hospital Lab", "Riverside Health Centre Lab"), names(labs));
        pick(labs, "City Hospital Lab");
        assertEquals("City Hospital Lab", ((TextView) activity.findViewById(R.id.txtLabs)).getText().toString());
    }

    @Test
    public void nextSavesTheAssessmentWithTheLabsQuestionsAndOpensThePager() throws Exception {
        activity.findViewById(R.id.btn_next).performClick();
        // Next with no lab chosen toasts "Select Lab" and opens nothing.
        assertEquals("Select Lab", ShadowToast.getTextOfLatestToast());

        sync(activity);
        ShadowActivity.IntentForResult started = startAssessment(activity, "North District", "City Hospital Lab");
        assertEquals(QuestionPagerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The pager learns which stored assessment to fill from the CURRENT_ASSESSMENT_ID extra.
        AssessmentModel saved = db.assessmentDao().findAssessmentById(started.intent.getStringExtra("CURRENT_ASSESSMENT_ID"));
        // L01 is City Hospital Lab's code in the server's lab data.
        assertEquals("L01", saved.getLabCode());
        assertEquals("North District", saved.getDistrictName());
        // Category District Hospital with its types Microbiology and Haematology, and General:
        // not the Biochemistry nor the Pathology one, nor the other category's.
        List<Integer> ids = new ArrayList<>();
        for (QuestionModel question : saved.getQuestionModelList()) {
            ids.add(question.getId());
        }
        // The question ids in the order they are stored; the pager tests rely on this order of
        // 101, 102, 103.
        assertEquals(List.of(101, 102, 103), ids);
    }

    @Test
    public void threeTapsOnTheLogoShowTheBuild() {
        View logo = activity.findViewById(R.id.imglogo);
        logo.performClick();
        logo.performClick();
        // After two taps exactly one toast has been shown, and the third tap adds another.
        assertEquals(1, ShadowToast.shownToastCount());
        logo.performClick();
        // The third tap shows the build's version name, so this text must follow the app's
        // version.
        assertEquals("0.0.32", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        // Stores a token first, so its clearing can be seen.
        SharedPref.getInstance(activity).saveData("USER_TOKEN_TO_POST", "Bearer abc");
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_upload).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete).getVisibility());
        activity.findViewById(R.id.iv_Logout).performClick();

        // An empty string means the key holds no token.
        assertEquals("", SharedPref.getInstance(activity).getData("USER_TOKEN_TO_POST"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The district screen finishes, so Back does not return to it logged out.
        assertTrue(activity.isFinishing());
    }
}
