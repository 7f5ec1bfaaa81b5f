package com.gallarel.labassessment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.utils.SharedPref;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/**
 * The API stand-in for the tests, on a free port of 127.0.0.1 that the app is pointed at, and the
 * singletons that hold a test's application (database, preferences, view-model factory) dropped
 * between tests.
 */
public final class TestServer {

    private static ApiServer server;
    private static int port;

    public static ApiServer start() throws Exception {
        if (server == null) {
            server = new ApiServer(port, Paths.get("stubs/data"), Files.createTempDirectory("uploads"));
            port = server.port();
            System.setProperty("labassessment.api.url", "http://127.0.0.1:" + port + "/");
        }
        return server;
    }

    /** Takes the server down; the next start() brings it back on the same port. */
    public static void stop() {
        server.stop();
        server = null;
    }

    public static void reset() throws Exception {
        LabAssessmentDB db = LabAssessmentDB.getDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.close();
        for (Class<?> type : new Class<?>[]{LabAssessmentDB.class, SharedPref.class,
                ViewModelProvider.AndroidViewModelFactory.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the app's callbacks have made done true. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
