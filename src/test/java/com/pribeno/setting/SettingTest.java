/*
 * Robolectric tests that drive the settings tab, its update check, dialog and download, the
 * settings switches, the licence page and sharing against a StandInServer. The static block points
 * api.base_url at that server before any test runs, and storeConfig saves the server's config
 * before each test. Each update test publishes a version first, opens the tab, then waits for the
 * row that the check reveals. Waiting goes through Backend.await. Started activities and services
 * are taken from the shadow Application's queues, so each one is consumed by the first call that
 * reads it.
 */
package com.pribeno.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.main.setting.SettingFragment;
import app.network.NetworkConfig;
import app.process.config.FunctionPrefKeys;
import app.process.pref.GoldPrefKeys;
import app.upgrade.DownloadProgressListener;
import app.upgrade.UpgradeHelper;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.Download;
import com.pribeno.share.Activity4Share;
import com.pribeno.upgrade.DownloadService;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Settings, the update check and download, web pages and sharing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Started with port 0, and base is built from server.port(), so the URL follows whatever port
     * the server reports.
     */
    static final StandInServer server = StandInServer.start(0);
    static final String base = "http://127.0.0.1:" + server.port() + "/";

    static {
        // A value set earlier in the same JVM, such as by Backend.start, is kept, so the app keeps
        // talking to the first server that was set. The property must be set before ApiClient is
        // first built, which this class initializer ensures for this class.
        if (System.getProperty("api.base_url") == null) {
            System.setProperty("api.base_url", base);
        }
    }

    /**
     * JUnit makes a new instance for each test, so this field holds the application Robolectric
     * set up for the current test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** This server's config.php, stored as the app stores the fetched config. */
    @Before
    public void storeConfig() throws Exception {
        // Reads the whole body as UTF-8. getJSONObject throws when "data" is missing, which fails
        // setup before any test body runs.
        String body = new String(new URL(base + "action/config.php").openStream().readAllBytes(), StandardCharsets.UTF_8);
        NetworkConfig.saveConfig(new JSONObject(body).getJSONObject("data"));
    }

    @Test
    public void newerVersionIsFoundDownloadedAndInstalled() {
        // Version code 2 makes the check report an update, whereas the publish(1, ...) in
        // noNewerVersionShowsTheNoUpdateDialog does not.
        server.publish(2, "2.0", "修复问题");
        // On a device Downloads lies in external storage; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The update check starts with the tab, so the test waits for the row it reveals before
        // tapping.
        SettingFragment tab = openSettingTab();
        await(() -> tab.updateAvailableView.getVisibility() == View.VISIBLE);
        UpdateDialogActivity dialog = openDialog(tab);
        assertEquals("检测到新版本", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());

        // The receiver is registered before the tap, so no progress broadcast from the download is
        // missed.
        List<Integer> progress = progressBroadcasts();
        dialog.findViewById(R.id.down_btn).performClick();
        // The tap only queues the service intent. Running it with handleIntent does the download
        // on the test thread, and getNextStartedService returns null here if no service was
        // started.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();

        // 100 is sent only when the file's MD5 matches the config's.
        Intent install = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the last broadcast value is checked. Per the comment above, 100 means the MD5 check
        // passed.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The reward-pending flag must be set by the time the install activity has started.
        assertTrue(FileHelper.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_REWARD_PENDING, false));
    }

    @Test
    public void downloadWithoutALengthReportsNoProgressOrError() {
        List<Integer> progress = progressBroadcasts();
        // A second argument of -1 is how this test states an unknown length. No broadcast may
        // follow, not even an error.
        new DownloadProgressListener(Robolectric.buildIntentService(DownloadService.class).get()).onProgress(512, -1, false);
        assertTrue(progress.isEmpty());
    }

    /**
     * Collects each broadcast's Download.getProgress() in arrival order. The list is filled by the
     * receiver, so read it only after the work has run.
     */
    private List<Integer> progressBroadcasts() {
        List<Integer> progress = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every progress broadcast must carry a "download" extra; without one this line
                // throws inside the receiver.
                progress.add(intent.<Download>getParcelableExtra("download").getProgress());
            }
        }, new IntentFilter(UpgradeHelper.BROADCAST_MESSAGE_PROGRESS));
        return progress;
    }

    @Test
    public void noNewerVersionShowsTheNoUpdateDialog() {
        server.publish(1, "1.0", "当前版本");
        SettingFragment tab = openSettingTab();
        await(() -> tab.latestVersionView.getVisibility() == View.VISIBLE);
        UpdateDialogActivity dialog = openDialog(tab);
        assertEquals("当前已是最新版本，谢谢您的使用", ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());
        // The no-update dialog hides ignore_tv and turns down_btn into a close button. The next
        // two checks show that the button finishes the dialog and starts no download service.
        assertEquals(View.GONE, dialog.findViewById(R.id.ignore_tv).getVisibility());
        dialog.findViewById(R.id.down_btn).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchesStoreWhereTheScreenSaverAndChargingScreenRead() {
        // setup() drives the activity through create, start and resume, so the checkboxes are
        // bound before they are clicked.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both switches read true on fresh preferences, so one click on each must turn it off.
        assertTrue(FunctionPrefKeys.isScreenSaverEnabled() && FunctionPrefKeys.isChargingEnabled());
        setting.findViewById(R.id.screen_cb).performClick();
        setting.findViewById(R.id.charging_cb).performClick();
        assertFalse(FunctionPrefKeys.isScreenSaverEnabled());
        assertFalse(FunctionPrefKeys.isChargingEnabled());
    }

    @Test
    public void licenceOpensAsWebPageWithItsTitle() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.protocol_rl).performClick();
        // protocol_rl starts the page with an intent, and the test builds WebviewActivity from
        // that same intent so that the title and URL come from it.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, awaitStartedActivity()).setup().get();
        assertEquals("许可协议", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // The licence URL is built on the same base as api.base_url, here base + "license.htm".
        assertEquals(base + "license.htm", shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.back_tv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareShowsWhatTheSdkAnswersWithoutWeChat() {
        Activity4Share share = Robolectric.buildActivity(Activity4Share.class).setup().get();
        share.findViewById(R.id.rl_share_fcircle).performClick();
        // WeChat is not installed under Robolectric, so the tap only raises a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    private static SettingFragment openSettingTab() {
        // A plain FragmentActivity hosts the tab, so only SettingFragment's own code runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment tab = new SettingFragment();
        // commitNow runs the transaction at once, so the view exists and getView() is non-null
        // when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The tab's update row runs a check that opens the dialog. */
    private static UpdateDialogActivity openDialog(SettingFragment tab) {
        // Both update tests use this: the check behind update_rl starts UpdateDialogActivity,
        // whose intent is then used to build it.
        tab.getView().findViewById(R.id.update_rl).performClick();
        return Robolectric.buildActivity(UpdateDialogActivity.class, awaitStartedActivity()).setup().get();
    }

    private static Intent awaitStartedActivity() {
        // A one-slot array lets the lambda keep the intent it took off the queue.
        // getNextStartedActivity removes that intent, so calling this twice returns two different
        // activities.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
