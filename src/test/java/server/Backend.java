/*
 * Shared helpers for the Robolectric tests. start makes sure one StandInServer backs api.base_url
 * for the whole JVM, and startNewUser resets the gold task singleton and the device id before
 * running the app's start. call unwraps a blocking MgResponse, and await polls the main looper
 * until a condition holds. start must run before anything builds ApiClient, and startNewUser must
 * run before a test waits on task status.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.process.AppBaseProcess;
import app.process.gold.GoldTaskManager;
import app.util.common.store.helper.FileHelper;

import com.pribeno.network.data.MgResponse;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/** The tests' way to the stand-in server: its start, the app's start against it, and waits on its answers. */
public final class Backend {
    /** One stand-in server for the JVM; ApiClient reads api.base_url when it is first built. */
    public static String start() {
        // A server is started only while the property is unset. Only its URL is kept, so later
        // calls, and SettingTest's static block, reuse whichever server set the property first.
        if (System.getProperty("api.base_url") == null) {
            System.setProperty("api.base_url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/");
        }
        return System.getProperty("api.base_url");
    }

    /** The app's start (AppBaseProcess.start) on a new device, so as a new user. */
    public static void startNewUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Dropping the singleton makes getInstance build a new manager, so task status from an
        // earlier test is not carried over.
        GoldTaskManager.instance = null;
        // A new random device id on every call makes each test's start count as a new device.
        FileHelper.putString("default", "SP_DEVICES_ID", UUID.randomUUID().toString());
        new AppBaseProcess(app, app).start();
    }

    /** The answer's data, failing on any ret but 0. */
    public static <T> T call(Observable<MgResponse<T>> request) {
        // Blocks until the first response arrives. An error emitted by the observable is thrown
        // here and fails the test.
        MgResponse<T> response = request.toBlocking().first();
        // The server's msg is the failure message, and any ret other than 0 fails the test.
        assertEquals(response.msg, 0, response.ret);
        return response.data;
    }

    /** Runs the main looper until the condition holds, while io threads answer. */
    public static void await(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep gives about 10 seconds, plus the time spent idling. Idling
        // the main looper first delivers results that io threads posted back, and only then is the
        // condition checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                TimeUnit.MILLISECONDS.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than continuing to loop.
                throw new AssertionError(e);
            }
        }
        // One last check after the final sleep, so a condition met during that sleep still passes.
        // Otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
