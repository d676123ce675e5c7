/*
 * Robolectric tests of the app's launch path and home screen. open builds and sets up whichever
 * activity an Intent names. nextStarted pops the next started activity, skipping the red-packet
 * screen that the home may start by itself. Tests chain the two to follow the launcher through
 * splash, agreement and main, and also cover disagree and the agreement links, the storage dialog,
 * a splash without an ad, the upgrade reward, and the home rows and tabs.
 */
package com.pribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.process.gold.GoldTaskManager;
import app.process.pref.GoldPrefKeys;
import app.splash.SplashAdLoadListener;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.Activity4NewBieRedPack;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.lottery.Activity4Lottery;
import com.pribeno.memory_clean.MemoryCleanActivity;
import com.pribeno.permission.AgreementActivity;
import com.pribeno.rubbish_clean.scanning.RubbishScanningActivity;
import com.pribeno.scratch.ScratchListActivity;
import com.pribeno.setting.WebviewActivity;
import com.pribeno.single_permission.notification_open.NotifyPermissionActivity;
import com.pribeno.splash.SplashActivity;
import com.pribeno.wallpaper.WallpaperTabLayoutActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The start: launcher, agreement, splash, and the home screen's rows, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        Backend.start();
    }

    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The home screen may offer the new user's red packet on its own.
        return next != null && next.getComponent().getClassName().equals(Activity4NewBieRedPack.class.getName())
                ? shadowOf(app).getNextStartedActivity() : next;
    }

    static Activity open(Intent intent) throws Exception {
        // The class is loaded by the component's name, so open works for any activity started
        // without the caller naming its type; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunAgreesThenSplashGoesOnToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With no agreement flag stored yet, the first splash finishes at once and starts the
        // agreement.
        assertTrue(splash instanceof SplashActivity && splash.isFinishing());
        Activity agreement = open(nextStarted());
        assertTrue(agreement instanceof AgreementActivity);

        agreement.findViewById(R.id.tv_agree).performClick();
        assertTrue(agreement.isFinishing());
        // The flag that Agree stored sends this splash on past the agreement, to the main screen.
        Activity second = open(nextStarted());
        assertTrue(second instanceof SplashActivity);
        // The second splash must start main and finish itself.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(second.isFinishing());
        // A visible mainFragment confirms main opened on its home tab.
        assertTrue(((MainActivity) open(main)).mainFragment.isVisible());
    }

    @Test
    public void disagreeStaysAndTheLinksOpenTheirPages() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.tv_disagree).performClick();
        // A non-empty toast is the only answer to disagree; the screen stays and nothing is
        // started.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertFalse(agreement.isFinishing());
        assertNull(nextStarted());

        TextView text = agreement.findViewById(R.id.tv_agreement);
        // Every clickable span in the agreement text is clicked in turn, and each must open
        // WebviewActivity with a url ending in .htm.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
            Intent page = nextStarted();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra(WebviewActivity.EXTRA_URL).endsWith(".htm"));
        }
    }

    @Test
    public void storageDialogThatShowsIsTheOneDismissed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The storage dialog appears after a delay, so the looper runs a second of posted work
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The earlier reference is kept so the check proves this exact dialog was closed, not
        // merely some dialog.
        main.permissionHelper.dismissDialog();
        assertFalse(shown.isShowing());
    }

    @Test
    public void splashWithoutAnAdGoesOnToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The splash is only created, and earlier starts are cleared, so the next start read can
        // only come from the listener.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new SplashAdLoadListener(splash).onSplashAdLoad(null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void upgradeRewardIsClaimedOnceTheNewVersionRuns() {
        // Begins from a new user, then waits until task 23 shows status 2 before setting up the
        // reward state.
        Backend.startNewUser();
        await(() -> GoldTaskManager.getInstance().getTaskStatus(23) == 2);
        // A pending reward together with a stored version code of 1 is the state in which main,
        // once set up, claims the upgrade reward.
        GoldPrefKeys.setRewardPending(true);
        // The update check stored the version that now runs.
        FileHelper.getEditor(GoldPrefKeys.PREF_NAME).putInt(GoldPrefKeys.VERSION_CODE_KEY, 1).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] dialog = new Intent[1];
        // A one-element array lets the lambda keep the intent it found.
        await(() -> (dialog[0] = nextStarted()) != null);
        assertEquals(23, dialog[0].getIntExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 0));
        // Read with default true, so a removed key fails the check just as a flag still set would.
        assertFalse(FileHelper.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_REWARD_PENDING, true));
        assertEquals(3, GoldTaskManager.getInstance().getTaskStatus(23));
    }

    @Test
    public void homeRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds the view id to click, the activity class it must start, and the int extra
        // name and value to check, or null and 0 when no extra is checked.
        Object[][] rows = {
                {R.id.clean_big_icon, RubbishScanningActivity.class, "function_Type", 1},
                {R.id.wechat_rl, RubbishScanningActivity.class, "function_Type", 2},
                {R.id.douyin_rl, RubbishScanningActivity.class, "function_Type", 3},
                {R.id.speed_rl, MemoryCleanActivity.class, MemoryCleanActivity.EXTRA_FUNCTION_TYPE, 5},
                {R.id.temperature_rl, MemoryCleanActivity.class, MemoryCleanActivity.EXTRA_FUNCTION_TYPE, 6},
                {R.id.noti_rl, NotifyPermissionActivity.class, null, 0},
                {R.id.software_rl, WallpaperTabLayoutActivity.class, null, 0},
                {R.id.rl_lottery_entry, Activity4Lottery.class, null, 0},
                {R.id.scratch_entry, ScratchListActivity.class, null, 0},
        };
        for (Object[] row : rows) {
            // Cleared before each click so a start left by main's creation or by an earlier row
            // cannot pass as this row's.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            main.findViewById((Integer) row[0]).performClick();
            Intent started = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[2] != null) {
                // getIntExtra defaults to 0, so an absent extra fails, since every expected value
                // in the table is non-zero.
                assertEquals(row[3], started.getIntExtra((String) row[2], 0));
            }
        }
        main.findViewById(R.id.tab_setting).performClick();
        // The tab click's fragment change is committed through the looper, so it is idled before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.settingFragment.isVisible() && !main.mainFragment.isVisible());
    }
}
