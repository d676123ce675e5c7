/*
 * Checks the phone, WeChat and Douyin junk scans of RubbishScanningActivity against real files
 * written under Robolectric's external storage. Each test writes files of known sizes, and @Before
 * adds a 1 KiB app cache file and initializes both scanners. scanAndClean then runs the scan,
 * checks the listed total, unchecks one type, cleans, and checks which files are deleted and which
 * survive. It also checks the result screen's extras, the size it shows and the lifetime clean
 * total. Separate tests feed scan results into the home cards and check when the rating prompt
 * appears after a large clean.
 */
package com.pribeno.rubbish_clean.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cards.DouyinCleanCard;
import app.cards.WechatCleanCard;
import app.cards2.CardFactory;
import app.cleaner.CleanItem;
import app.cleaner.ScanCallback;
import app.cleaner.engine.scan.CacheScanner;
import app.cleaner.engine.scan.RubbishScanner;
import app.prefs.PraisePrefs;
import app.process.config.FunctionPrefKeys;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.market.MarketPraiseActivity;
import com.pribeno.rubbish_clean.result.CleanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RubbishScanningActivityTest {
    static {
        // Runs once per class load, before the first test reaches code that uses the backend.
        Backend.start();
    }

    Application app;
    /**
     * A 1024-byte file in the app's own external cache folder, written before each test. The phone
     * scan counts it, and the WeChat and Douyin scans leave it alone.
     */
    File appCache;

    @Before
    public void initScanners() {
        app = RuntimeEnvironment.getApplication();
        appCache = file("Android/data/" + app.getPackageName() + "/cache/a.tmp", 1024);
        // as the app's start does (AppMainProcess)
        RubbishScanner.getInstance().init(app);
        // Both scanners are initialized after the cache file is written, so the scans in each test
        // see it.
        CacheScanner.getInstance().init(app);
    }

    /**
     * Writes size zero bytes at the path under external storage and creates any missing parent
     * folders. An IOException becomes unchecked, so tests need no throws clause for it.
     */
    static File file(String path, int size) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * Starts the scan as the home screen does, checks the listed total, unchecks one type, cleans,
     * and checks the result screen's extras, its freed size and the lifetime total.
     */
    RubbishScanningActivity scanAndClean(int type, int coinTask, String total, String uncheckType, long freed) throws Exception {
        Intent intent = new Intent(app, RubbishScanningActivity.class)
                .putExtra("function_Type", type).putExtra("coin_task_id", coinTask);
        RubbishScanningActivity activity = Robolectric.buildActivity(RubbishScanningActivity.class, intent).setup().get();
        // The clean button is enabled only once the scan has finished, so the total is read after
        // that.
        await(activity.cleanButton::isEnabled);
        assertEquals(total, activity.sizeText.getText().toString());
        // Type rows carry their type name as a view tag. Clicking one unchecks it, so its files
        // are neither counted as freed nor deleted.
        activity.typeList.findViewWithTag(uncheckType).performClick();
        activity.cleanButton.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull(result);
        // Every scan type reports come_from_where 1, and the freed bytes and coin task pass
        // through unchanged.
        assertEquals(1, result.getIntExtra("come_from_where", 0));
        assertEquals(freed, result.getLongExtra("clean_number", 0));
        assertEquals(coinTask, result.getIntExtra("coin_taskid", 0));
        assertTrue(activity.isFinishing());
        long before = PraisePrefs.getTotalCleanSize();
        CleanResultActivity screen = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get();
        // The result screen shows KB with one decimal: 5120 bytes is 5120 / 1024 = 5, shown as
        // "5.0".
        assertEquals(freed / 1024 + ".0", ((TextView) screen.findViewById(R.id.rubbish_size_num)).getText().toString());
        assertEquals("KB", ((TextView) screen.findViewById(R.id.rubbish_size_unit)).getText().toString());
        // The lifetime total read from PraisePrefs grows by exactly the freed bytes once the
        // result screen opens.
        assertEquals(before + freed, PraisePrefs.getTotalCleanSize());
        return activity;
    }

    @Test
    public void phoneCleanDeletesCheckedCachesAndWechatFilesButKeepsUncheckedApk() throws Exception {
        File apk = file("Download/old.apk", 2048);
        File picture = file("tencent/MicroMsg/a/p.jpg", 4096);
        // The total is 1024 cache + 2048 APK + 4096 picture = 7168 bytes, or 7.0KB. Unchecking the
        // APK leaves 1024 + 4096 = 5120 freed.
        scanAndClean(1, 22, "7.0KB", "TYPE_USELESS_APK", 5120);
        assertFalse(appCache.exists());
        assertFalse(picture.exists());
        assertTrue(apk.exists());
    }

    @Test
    public void wechatCleanListsOnlyWechatFiles() throws Exception {
        File picture = file("tencent/MicroMsg/a/p.jpg", 1024);
        File video = file("tencent/MicroMsg/a/v.mp4", 3072);
        // Only the WeChat files count, 1024 + 3072 = 4.0KB, and the app cache is not listed.
        // Unchecking the video leaves 1024 freed.
        scanAndClean(2, 19, "4.0KB", "TYPE_WECHAT_VIDEO", 1024);
        assertFalse(picture.exists());
        assertTrue(video.exists());
        assertTrue(appCache.exists());
    }

    @Test
    public void douyinCleanTellsVideosFromCache() throws Exception {
        File video = file("Android/data/com.ss.android.ugc.aweme/cache/v/1.mp4", 2048);
        File cache = file("Android/data/com.ss.android.ugc.aweme/cache/c.dat", 1024);
        File picture = file("Android/data/com.ss.android.ugc.aweme/cache/p.jpg", 1024);
        // The 2048-byte file under cache/v counts as a video, and the other two as picture and
        // cache, for 4.0KB in total. Unchecking the cache frees 2048 + 1024 = 3072.
        RubbishScanningActivity scan = scanAndClean(3, 20, "4.0KB", "TYPE_DOUYIN_CACHE", 3072);
        assertEquals("抖音图片  1.0KB", ((TextView) scan.typeList.findViewWithTag("TYPE_DOUYIN_PIC")).getText().toString());
        assertEquals("抖音缓存  1.0KB", ((TextView) scan.typeList.findViewWithTag("TYPE_DOUYIN_CACHE")).getText().toString());
        assertFalse(video.exists());
        assertFalse(picture.exists());
        assertTrue(cache.exists());
        assertTrue(appCache.exists());
    }

    @Test
    public void homeCardsShowTheScannedSizes() throws Exception {
        file("tencent/MicroMsg/a/p.jpg", 1024);
        file("Android/data/com.ss.android.ugc.aweme/cache/v/1.mp4", 2048);
        List<CleanItem> rubbish = new LinkedList<>();
        List<CleanItem> douyin = new LinkedList<>();
        // Runs each scanner to completion before collecting. The latch fails the test if a scan
        // does not finish within ten seconds.
        for (RubbishScanner scanner : new RubbishScanner[]{RubbishScanner.getInstance(), CacheScanner.getInstance()}) {
            CountDownLatch done = new CountDownLatch(1);
            scanner.scan(new ScanCallback() {
                @Override public void onItemScanned(CleanItem item, long checkedSize, long totalCheckedSize) {}
                @Override public void onScanFinished(long totalCheckedSize) { done.countDown(); }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        RubbishScanner.getInstance().collect(rubbish);
        CacheScanner.getInstance().collect(douyin);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(home);
        WechatCleanCard wechat = CardFactory.addWechatCleanCard(home, layout, rubbish, 0);
        // The cards fill their sizes asynchronously, which is why the test waits below until both
        // text views have text.
        DouyinCleanCard douyinCard = CardFactory.addDouyinCleanCard(layout, home, douyin, 0);
        TextView wechatTotal = wechat.findViewById(R.id.number_tv);
        TextView douyinVideo = douyinCard.findViewById(R.id.tv_size_videofile);
        await(() -> wechatTotal.length() > 0 && douyinVideo.length() > 0);
        // the phone's junk: the app cache and the WeChat picture
        assertEquals("2.0KB", wechatTotal.getText().toString());
        assertEquals("1.0KB", ((TextView) wechat.findViewById(R.id.tv_size_picfile)).getText().toString());
        // The 2048-byte file under the cache/v folder is counted as Douyin video.
        assertEquals("2.0KB", douyinVideo.getText().toString());
    }

    @Test
    public void ratingPromptOpensForABigCleanUntilPraised() {
        // Turns on the praise switch and dates the first launch four days back, so the prompt's
        // conditions hold.
        FileHelper.putBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_PRAISE_SWITCH, true);
        FileHelper.putLong(PraisePrefs.PREFS_NAME, PraisePrefs.KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis() - 4 * PraisePrefs.ONE_DAY_TIME);
        Intent intent = new Intent(app, CleanResultActivity.class).putExtra("come_from_where", 1)
                .putExtra("clean_number", 600L * 1024 * 1024).putExtra("coin_taskid", 22);
        CleanResultActivity result = Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
        Intent prompt = shadowOf(result).getNextStartedActivity();
        assertEquals(MarketPraiseActivity.class.getName(), prompt.getComponent().getClassName());
        MarketPraiseActivity praise = Robolectric.buildActivity(MarketPraiseActivity.class, prompt).setup().get();
        praise.findViewById(R.id.praise_btn).performClick();
        assertTrue(praise.isFinishing());
        // The praise button opens the app's store page by market URI and closes the prompt.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(praise).getNextStartedActivity().getDataString());
        result = Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
        // Once the user has praised, the same big clean opens no prompt.
        assertNull(shadowOf(result).getNextStartedActivity());
    }
}
