/*
 * Startup for the work process, which reacts to device state rather than to the UI. start() runs
 * the shared base startup, toggles the notification listener component, and registers a
 * ScreenStateReceiver for screen, unlock and power broadcasts with this object as its listener; it
 * then initializes the scanners. The listener callbacks launch activities: a screen saver on
 * screen off, a charging screen on power connect, and at most one function window on unlock, each
 * gated by its FunctionPrefKeys setting.
 */
package app.process;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import app.cleaner.engine.scan.CacheScanner;
import app.cleaner.engine.scan.MemoryScanner;
import app.cleaner.engine.scan.RubbishScanner;
import app.permission.AppUtils;
import app.process.config.FunctionPrefKeys;
import app.prefs.NotificationPrefs;
import app.receiver.ScreenStateReceiver;
import app.util.common.store.helper.FileHelper;

import com.pribeno.charging.ChargingActivity;
import com.pribeno.funcation_window.MemoryCleanWindow;
import com.pribeno.notification_clean.NotificationListener;
import com.pribeno.screensaver.ScreenSaverActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppWorkProcess extends AppBaseProcess implements ScreenStateReceiver.ScreenStateListener {
    public AppWorkProcess(Application app, Context context) {
        super(app, context);
        Log.i("AppWorkProcess", "AppBaseProcess AppWorkProcess");
    }

    @Override
    public void onScreenOn() {}

    @Override
    public void onScreenOff() {
        if (FunctionPrefKeys.isScreenSaverEnabled()) {
            Intent intent = new Intent(context, ScreenSaverActivity.class);
            AppUtils.launchActivity(context, intent, false);
        }
    }

    @Override
    public void onUserPresent() {
        // Defaults to 0 when no show time is stored, so the elapsed time is huge and the first
        // unlock passes the interval check.
        long lastShowTime = FileHelper.getLong("clean_rubbish_section", "user_present_window_clean_show", 0L);
        // Windows are held back for 15 minutes after the stored show time. For example, a window
        // shown 10 minutes ago gives 600000 ms, which is under 900000 ms, so nothing launches.
        boolean isEnableInterval = (System.currentTimeMillis() - lastShowTime) < TimeUnit.MINUTES.toMillis(15);
        if (!isEnableInterval) {
            boolean hasCondition;
            final Intent functionWindowIntent = new Intent(context, MemoryCleanWindow.class);
            // Window types are tried in the priority order 7, 1, 5, 6. The first enabled type is
            // launched on the shared intent, with that type as the function_window_type extra, and
            // if none is enabled nothing opens.
            final boolean isEnablePendingTask = FunctionPrefKeys.isWindowEnabled(7);
            // Offline counts as the condition being met; online needs at least one stored
            // clearable notification, and a null list counts as none.
            if (AppUtils.isNetworkAvailable(context)) {
                List<String> taskIds = NotificationPrefs.getNotifications();
                hasCondition = taskIds != null && taskIds.size() > 0;
            } else {
                hasCondition = true;
            }
            if (isEnablePendingTask && hasCondition) {
                functionWindowIntent.putExtra("function_window_type", 7);
                AppUtils.launchActivity(context, functionWindowIntent, true);
            } else {
                // This branch is reached when type 7 is disabled or its notification condition
                // fails, so a failed condition falls through to the next type instead of ending
                // the chain.
                final boolean isEnableMemoryClean = FunctionPrefKeys.isWindowEnabled(1);
                if (isEnableMemoryClean) {
                    functionWindowIntent.putExtra("function_window_type", 1);
                    AppUtils.launchActivity(context, functionWindowIntent, true);
                } else {
                    final boolean isEnableBatterySaver = FunctionPrefKeys.isWindowEnabled(5);
                    if (isEnableBatterySaver) {
                        functionWindowIntent.putExtra("function_window_type", 5);
                        AppUtils.launchActivity(context, functionWindowIntent, true);
                    } else {
                        final boolean isEnableNotificationClean = FunctionPrefKeys.isWindowEnabled(6);
                        if (isEnableNotificationClean) {
                            functionWindowIntent.putExtra("function_window_type", 6);
                            AppUtils.launchActivity(context, functionWindowIntent, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPowerConnected() {
        // The isShowing check stops a second charging screen from being launched while one is
        // already visible.
        boolean isEnable = FunctionPrefKeys.isChargingEnabled() && !ChargingActivity.isShowing;
        if (isEnable) {
            Intent chargingIntent = new Intent(context, ChargingActivity.class);
            AppUtils.launchActivity(context, chargingIntent, false);
        }
    }

    @Override
    public void onPowerDisconnected() {}

    @Override
    public void start() {
        super.start();

        // Disable, then re-enable the notification listener component
        PackageManager pm = context.getPackageManager();
        // Turning the listener off and back on, with DONT_KILL_APP so this process keeps running,
        // leaves it enabled and gives the system a state change that can prompt it to bind the
        // listener again.
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // This object is the listener, so the receiver's events arrive in the callbacks above.
        ScreenStateReceiver receiver = new ScreenStateReceiver(this);
        application.registerReceiver(receiver, filter);
        Log.i("AppWorkProcess", "AppBaseProcess AppWorkProcess registerScreenReceiver");

        MemoryScanner.getInstance().init(context);
        RubbishScanner.getInstance().init(context);
        CacheScanner.getInstance().init(context);
    }
}
