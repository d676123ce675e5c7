/*
 * Follows the boost, cool-down and notification-clean flows of MemoryCleanActivity from the card
 * or button that starts each one to the CleanResultActivity it opens. It also covers the
 * uninstall-residue window, the notification listener's cancel broadcast and a tips window. The
 * tests fake the system state through Robolectric shadows: running processes, memory figures, the
 * battery broadcast, app-ops mode, installed packages and active notifications. They then idle the
 * main looper and join the activity's clean thread so all work is done before the assertions. The
 * result's extras tie each flow to its source type, its cleaned amount and its coin task.
 */
package com.pribeno.memory_clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import app.cards.NotificationCardView;
import app.cards.TemperatureCleanCard;
import app.cleaner.InstalledAppCache;
import app.cleaner.engine.scan.MemoryScanner;

import com.feisuqingli.earnmoney.R;
import com.pribeno.MainActivity;
import com.pribeno.funcation_window.BackOutTipsWindow;
import com.pribeno.funcation_window.MemoryCleanWindow;
import com.pribeno.notification_clean.NotificationListener;
import com.pribeno.rubbish_clean.result.CleanResultActivity;
import com.pribeno.single_permission.package_usage_stats.PackageUsagePermissionAct;
import com.pribeno.uninstall_clean.UninstallReceiver;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Backend;

/** Boost, cool-down and notification clean, each from where the app starts it to CleanResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class MemoryCleanActivityTest {
    static {
        // The screens' analytics and ads reach the backend: the stand-in server.
        Backend.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow supplies the process list and memory figures that the boost screen reads, and
     * records which packages were ended.
     */
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    /** The home screen's cards live in an activity. */
    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startScanner() {
        // As the main process's start (AppMainProcess) does.
        MemoryScanner.getInstance().init(app);
    }

    /**
     * Cached importance makes the process count as a background process that the boost lists and
     * ends.
     */
    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return info;
    }

    /**
     * Sizes are in MB, shifted left by 20 to get bytes. memory(1024) means 1 GiB free of a total
     * of 4 GiB.
     */
    private static ActivityManager.MemoryInfo memory(long availMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4096L << 20;
        info.availMem = availMb << 20;
        return info;
    }

    private static MemoryCleanActivity start(Intent intent) {
        MemoryCleanActivity activity = Robolectric.buildActivity(MemoryCleanActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, such as its first list or temperature
        // update.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the screen run to its end and returns the result screen's intent. */
    private static Intent result(MemoryCleanActivity activity) throws InterruptedException {
        // Joining the clean thread first means whatever it posts to the main looper is already
        // queued when the looper is idled.
        if (activity.cleanThread != null) activity.cleanThread.join();
        // Runs what the clean thread posted, including the start of the result screen and
        // finish().
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return result;
    }

    @Test
    public void boostListsAndEndsTheBackgroundProcesses() throws Exception {
        // The app's own process is included so the test can show that the boost leaves it off the
        // list.
        shadowOf(am).setProcesses(Arrays.asList(process(app.getPackageName(), 1),
                process("com.example.music", 2), process("com.example.game", 3)));
        shadowOf(am).setMemoryInfo(memory(1024));
        // Only create() runs here, so the screen reads the 1024 MB figure before the memory info
        // is changed.
        ActivityController<MemoryCleanActivity> screen = Robolectric.buildActivity(MemoryCleanActivity.class, new Intent(app, MemoryCleanActivity.class)
                .putExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, 5).putExtra(MemoryCleanActivity.EXTRA_COIN_TASK_ID, 21)).create();
        // What ending the processes frees: a quarter of the memory.
        shadowOf(am).setMemoryInfo(memory(2048));
        MemoryCleanActivity activity = screen.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two foreign packages are listed, in the order the process list gives them.
        assertEquals("com.example.music\ncom.example.game", activity.listText.getText().toString());

        Intent result = result(activity);
        // The shadow keeps the last package ended, so the game ends after the music player.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(5, result.getIntExtra(CleanResultActivity.EXTRA_FROM_WHERE, 0));
        // The 25 worked out above, given as a percentage rather than a byte count.
        assertEquals(25L, result.getLongExtra(CleanResultActivity.EXTRA_CLEAN_NUMBER, 0));
        assertEquals(21, result.getIntExtra(CleanResultActivity.EXTRA_COIN_TASK_ID, 0));
    }

    @Test
    public void boostAfterTheUsageAccessScreenKeepsItsCoinTask() {
        // Ignored usage-stats access makes the speed button ask for permission first instead of
        // starting the boost.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Lets the usage-access settings intent resolve. The permission path needs a settings
        // screen to exist.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), new ResolveInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.speed_rl).performClick();
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PackageUsagePermissionAct.class.getName(), permission.getComponent().getClassName());
        // An OK result from the permission screen makes the home screen continue into the boost
        // with the same type 5 and coin task 21 as a direct start.
        shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null);
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(5, boost.getIntExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, 0));
        assertEquals(21, boost.getIntExtra(MemoryCleanActivity.EXTRA_COIN_TASK_ID, 0));
    }

    @Test
    public void coolDownFromTheCardShowsTheBatteryTemperature() throws Exception {
        // Temperature is in tenths of a degree: 385 is 38.5, which the code below shows as 38.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 385));
        TemperatureCleanCard card = new TemperatureCleanCard(home, null);
        // The card reads the sticky battery broadcast through the main looper, so the looper is
        // idled before its text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("38", card.getTempView().getText().toString());

        card.findViewById(R.id.down_btn).performClick();
        MemoryCleanActivity activity = start(shadowOf(app).getNextStartedActivity());
        assertEquals("38℃", activity.temperatureText.getText().toString());

        Intent result = result(activity);
        assertEquals(6, result.getIntExtra(CleanResultActivity.EXTRA_FROM_WHERE, 0));
        // The cool-down reports the whole-degree temperature, 38, as its cleaned number.
        assertEquals(38L, result.getLongExtra(CleanResultActivity.EXTRA_CLEAN_NUMBER, 0));
        assertEquals(18, result.getIntExtra(CleanResultActivity.EXTRA_COIN_TASK_ID, 0));
    }

    @Test
    public void notificationCleanCancelsAndCountsTheClearableNotifications() throws Exception {
        // Listing the listener in the secure setting marks it as enabled, which the card checks
        // before it counts notifications.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification notification = new Notification.Builder(app, "news").setSmallIcon(R.mipmap.ic_launcher).build();
        shadowOf(listener).addActiveNotification("com.example.news", 1, notification);
        shadowOf(listener).addActiveNotification("com.example.chat", 2, notification);
        listener.onListenerConnected();
        // Posts one of the two active notifications again. The count stays at 2 because it is
        // based on the active set.
        listener.onNotificationPosted(listener.getActiveNotifications()[1]);

        NotificationCardView card = new NotificationCardView(home, null);
        // Both notifications are clearable, so the card counts 2.
        assertEquals("2条无用通知", card.countText.getText().toString());
        card.findViewById(R.id.noti_clean_btn).performClick();

        Intent result = result(start(shadowOf(app).getNextStartedActivity()));
        // The clean cancels every active notification, and the result reports that count, 2.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(7, result.getIntExtra(CleanResultActivity.EXTRA_FROM_WHERE, 0));
        assertEquals(2L, result.getLongExtra(CleanResultActivity.EXTRA_CLEAN_NUMBER, 0));
        assertEquals(16, result.getIntExtra(CleanResultActivity.EXTRA_COIN_TASK_ID, 0));
    }

    @Test
    public void packageRemovedOpensTheUninstallWindow() {
        // Robolectric registers manifest receivers without their data scheme, so the broadcast is handed on directly.
        new UninstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Type 8 selects the uninstall-residue window, and the removed package name is passed
        // along with it.
        assertEquals(8, intent.getIntExtra("function_window_type", 0));
        assertEquals("com.example.game", intent.getStringExtra("key_pkgname"));
        MemoryCleanWindow window = Robolectric.buildActivity(MemoryCleanWindow.class, intent).setup().get();
        assertEquals("卸载残留", window.titleText.getText().toString());
        // With no installed-app record for the package, the text names no app.
        assertEquals("发现卸载残留文件", window.numberText.getText().toString());
    }

    @Test
    public void removalNamesTheAppAsInstalledAndAnUpdateOpensNothing() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.puzzle";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Puzzle";
        shadowOf(app.getPackageManager()).installPackage(game);
        // Caches the label while the package is still installed, since it cannot be looked up
        // after removal.
        InstalledAppCache.getInstance().scanInstalledPackages(app);
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.puzzle"));
        // EXTRA_REPLACING marks an update rather than an uninstall, so nothing is opened.
        new UninstallReceiver().onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getPackageManager()).removePackage(game.packageName);
        new UninstallReceiver().onReceive(app, removed);
        MemoryCleanWindow window = Robolectric.buildActivity(MemoryCleanWindow.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The label cached before removal, "Puzzle", appears in the window's text.
        assertEquals("发现Puzzle卸载残留文件", window.numberText.getText().toString());
    }

    @Test
    public void unimportantActionCancelsAllButTheWhitelist() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification notification = new Notification.Builder(app, "news").setSmallIcon(R.mipmap.ic_launcher).build();
        shadowOf(listener).addActiveNotification("com.example.news", 1, notification);
        shadowOf(listener).addActiveNotification("com.tencent.mm", 2, notification);
        listener.onListenerConnected();
        // Scoped to the app's own package. The listener should cancel every notification except
        // those from whitelisted packages.
        app.sendBroadcast(new Intent("notification_cancel_unimportant_action").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.getActiveNotifications().length);
        // Of the two notifications, only the whitelisted package's one is left.
        assertEquals("com.tencent.mm", listener.getActiveNotifications()[0].getPackageName());
    }

    @Test
    public void backOutTipsForAnotherTypeShowsWithoutAnIcon() {
        Intent intent = new Intent(app, BackOutTipsWindow.class).putExtra("function_type", 2);
        BackOutTipsWindow window = Robolectric.buildActivity(BackOutTipsWindow.class, intent).setup().get();
        // Function type 2 has no icon, and the window still stays open instead of finishing.
        assertFalse(window.isFinishing());
    }
}
