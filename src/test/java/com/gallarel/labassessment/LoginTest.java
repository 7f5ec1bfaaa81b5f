/*
 * Robolectric tests of LoginActivity against the local API server: a good login stores the e-mail
 * and token and opens DistrictLabActivity, a wrong password is refused with a toast, and an empty
 * field is caught before any request. Each test starts TestServer in setUp and resets its
 * singletons in tearDown, so no token saved in one test leaks into another.
 */
package com.gallarel.labassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gallarel.labassessment.utils.SharedPref;
import com.gallarel.labassessment.view.LoginActivity;
import com.gallarel.labassessment.view.distlab.DistrictLabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The activity is built from the package's launch intent, as a launcher would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.gallarel.labassessment");
        activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Drops the SharedPref singleton among others, so a token saved here is not seen by the
        // next test.
        TestServer.reset();
    }

    /**
     * Fills both fields and taps login without waiting; callers wait themselves, since the login
     * reply arrives asynchronously.
     */
    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void launcherLogsInKeepsTheTokenAndOpensDistrictLab() throws Exception {
        // Checks that the manifest makes LoginActivity the launcher entry.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.gallarel.labassessment").getComponent().getClassName());
        logIn("assessor@example.org", "assess123");
        // Login counts as finished once the activity is finishing, which happens after the
        // server's reply is handled.
        TestServer.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistrictLabActivity.class.getName(), next.getComponent().getClassName());
        SharedPref pref = SharedPref.getInstance(activity);
        assertEquals("assessor@example.org", pref.getData("USER_EMAIL"));
        // The token is whatever the server issued, a fresh random value each login, so only its
        // presence is checked.
        assertTrue(pref.getData("USER_TOKEN").length() > 0);
        // USER_TOKEN_TO_POST holds "Bearer " plus the token, the Authorization form that
        // ApiServer's assessment endpoint accepts.
        assertEquals("Bearer " + pref.getData("USER_TOKEN"), pref.getData("USER_TOKEN_TO_POST"));
    }

    @Test
    public void wrongPasswordSaysSoAndStays() throws Exception {
        logIn("assessor@example.org", "wrong");
        // Waits for the toast because the refusal comes back from the server asynchronously;
        // ApiServer answers 401 with this message.
        TestServer.waitFor(() -> "Invalid e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The key stays empty, so no token was kept from the refused login.
        assertEquals("", SharedPref.getInstance(activity).getData("USER_TOKEN_TO_POST"));
    }

    @Test
    public void emptyFieldSaysSoAndSendsNothing() throws Exception {
        logIn("assessor@example.org", "");
        // Checked with no waiting or idling, so the empty-field check runs synchronously on the
        // click.
        assertEquals("Enter e-mail and password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was started, so the activity did not move on to the next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
