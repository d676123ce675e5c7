/*
 * Robolectric tests of the :worker process. Before each test the process is renamed and the
 * application's onCreate is run again, so it starts the worker. Tests then send system broadcasts
 * and check which activity, if any, was started. send idles the main looper so receivers run
 * before the next start is read, and touch builds a single-pointer event whose x alone varies.
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.feisuqingli.earnmoney.R;
import com.pribeno.SCApplication;
import com.pribeno.charging.ChargingActivity;
import com.pribeno.funcation_window.MemoryCleanWindow;
import com.pribeno.screensaver.ScreenSaverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import server.Backend;

/** The ":worker" process, started as SCApplication starts it there, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppWorkProcessTest {

    static {
        Backend.start();
    }

    private Application app;

    @Before
    public void startWorker() {
        app = RuntimeEnvironment.getApplication();
        // Setting the name before onCreate makes the application take its worker path rather than
        // the main one.
        ShadowApplication.setProcessName(app.getPackageName() + ":worker");
        app.onCreate();
    }

    @After
    public void leaveTheWorker() {
        // Statics outlive the test: the next test's main process has no process object yet.
        SCApplication.process = null;
    }

    /** Sends the broadcast and gives the screen it started, or null. */
    private Intent send(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling delivers the broadcast and runs what it posts; getNextStartedActivity then pops
        // the oldest start, or null when nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment and y is fixed at 10, so a sequence of
        // calls forms a purely horizontal gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void screenOffOpensTheScreenSaverWithItsAdAndASwipeRightClosesIt() {
        Intent intent = send(Intent.ACTION_SCREEN_OFF);
        assertEquals(ScreenSaverActivity.class.getName(), intent.getComponent().getClassName());
        ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class, intent).setup().get();
        // Screen on is sent before the ad card is counted; by then the card must hold exactly one
        // view.
        send(Intent.ACTION_SCREEN_ON);
        assertEquals(1, saver.adCardRoot.getChildCount());
        View slide = saver.findViewById(R.id.slide_view);
        // Down at x 100, then move and up at 350, is a 250-pixel swipe to the right, which must
        // finish the saver.
        touch(slide, MotionEvent.ACTION_DOWN, 100);
        touch(slide, MotionEvent.ACTION_MOVE, 350);
        touch(slide, MotionEvent.ACTION_UP, 350);
        assertTrue(saver.isFinishing());
    }

    @Test
    public void screenOffOpensNothingOnceTheScreenSaverIsSwitchedOff() {
        ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class, send(Intent.ACTION_SCREEN_OFF)).setup().get();
        saver.findViewById(R.id.setting_img).performClick();
        // The switch starts checked; clicking it unchecks it, after which screen off starts
        // nothing.
        CheckBox check = ScreenSaverActivity.getPopupWindow(saver).getContentView().findViewById(R.id.charging_cb);
        assertTrue(check.isChecked());
        check.performClick();
        assertNull(send(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void powerConnectedOpensTheChargingScreenOnceUntilItsSwitchIsOff() {
        Intent intent = send(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ChargingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChargingActivity> charging = Robolectric.buildActivity(ChargingActivity.class, intent).setup();
        // A second power-connected broadcast while the charging screen exists starts nothing.
        // After its switch is clicked off and the screen destroyed, a third starts nothing either.
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
        charging.get().findViewById(R.id.setting_img).performClick();
        ChargingActivity.getPopupWindow(charging.get()).getContentView().findViewById(R.id.charging_cb).performClick();
        charging.pause().stop().destroy();
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void unlockOpensTheCleanWindow() {
        Intent intent = send(Intent.ACTION_USER_PRESENT);
        assertEquals(MemoryCleanWindow.class.getName(), intent.getComponent().getClassName());
        // The unlock window must carry type 1; 0 is only the default read when the extra is
        // absent.
        assertEquals(1, intent.getIntExtra("function_window_type", 0));
    }
}
