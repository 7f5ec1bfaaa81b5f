package com.gallarel.labassessment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.sun.net.httpserver.HttpServer;

import com.gallarel.labassessment.data.local.LabAssessmentDB;
import com.gallarel.labassessment.utils.SharedPref;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/**
 * The API stand-in for the tests, on a free port of 127.0.0.1 that the app is pointed at, and the
 * singletons that hold a test's application (database, preferences, view-model factory, the
 * FileProvider's folders) dropped between tests.
 */
public final class TestServer {

    private static ApiServer server;
    private static int port;
    private static HttpServer failing;

    public static ApiServer start() throws Exception {
        // The failing server holds the port, so it must go before the server starts again on it.
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (server == null) {
            // The first start has port 0, and the system picks a free port. Later starts reuse
            // that port, so the URL property stays right.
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

    /** Puts a server in the stand-in's place that answers every request with this status, until start(). */
    public static void failWith(int status) throws Exception {
        if (server != null) {
            stop();
        }
        // The same port the app's URL names.
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
    }

    public static void reset() throws Exception {
        LabAssessmentDB db = LabAssessmentDB.getDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.close();
        for (Class<?> type : new Class<?>[]{LabAssessmentDB.class, SharedPref.class,
                ViewModelProvider.AndroidViewModelFactory.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Clears only fields typed as their own class, the singleton instances. set(null,
                // …) needs them static.
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // FileProvider caches its path roots; cleared so the next test's application resolves its
        // own folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the app's callbacks have made done true. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping lets the server and background threads move between idles. That is about 10 s
        // of sleep in all before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition never came true.
        assertTrue(done.getAsBoolean());
    }
}
