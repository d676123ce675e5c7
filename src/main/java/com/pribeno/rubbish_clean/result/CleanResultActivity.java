/*
 * Result screen shared by four flows, chosen by a source code in the intent: 1, 5, 6 or 7. It
 * shows the value, unit and tip for that flow, and for source 1 it adds the cleaned size to a
 * stored running total. loadAds then fills the card container, and the per-source flags set
 * earlier decide which cards appear. After that, at most one follow-up screen is opened, checked
 * in priority order: the rating prompt, then the gold task dialog, then the result video. Each of
 * these is gated by a local switch whose default comes from remote config.
 */
package com.pribeno.rubbish_clean.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.common.store.helper.FileHelper;
import app.wallpaper.waterfall.WallpaperWaterfallView;
import app.main.ad.AdManager;
import app.process.base.BaseActivity;
import app.process.config.FunctionPrefKeys;
import app.prefs.PraisePrefs;
import app.process.config.AdConfig;
import app.network.NetworkConfig;
import app.cards2.CardFactory;
import app.cards2.CardListenerAdapter;
import app.process.gold.GoldTaskManager;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.funcation_window.ResultPageVideoWindow;
import com.pribeno.market.MarketPraiseActivity;

/**
 * 垃圾清理、手机加速、手机降温、通知栏清理的结果界面
 */

public class CleanResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 从哪个界面跳转过来
     */
    public static String EXTRA_FROM_WHERE = "come_from_where";
    /**
     * 垃圾清理了多少
     */
    public static String EXTRA_CLEAN_NUMBER = "clean_number";
    /**
     * 金币任务id
     */
    public static String EXTRA_COIN_TASK_ID = "coin_taskid";

    public TextView titleBack;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipsText;
    public TextView perfectResultText;
    /**
     * Treated as bytes for source 1, where it is formatted with the size helpers. Other sources
     * show the raw number with a fixed unit.
     */
    public long cleanSize;
    /**
     * Stays 0 when the intent lacks the extras, and then no source-specific branch matches.
     */
    public int fromWhere;
    /**
     * Read by loadAds: the card flag is cleared for source 7 and the feed flag for source 6.
     */
    public boolean showCardAd = true;
    public boolean showBannerAd = true;
    public boolean showFeedAd = true;

    @Override
    public boolean isImmersive() {
        return true;
    }


    @Override
    public String getPageName() {
        return CleanResultActivity.class.getSimpleName();
    }

    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }


    public Activity activity;
    public LinearLayout cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
        activity = this;
        titleBack = findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        sizeText = findViewById(R.id.rubbish_size_num);
        sizeUnitText = findViewById(R.id.rubbish_size_unit);
        tipsText = findViewById(R.id.tips_tv);
        perfectResultText = findViewById(R.id.perfect_result_tv);
        // Hidden by default and shown below only when cleanSize is zero or negative.
        perfectResultText.setVisibility(View.GONE);
        cardView = findViewById(R.id.result_card_view);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are required. On the else path finish() does not end onCreate, so ad
            // loading and the follow-up checks still run with source 0 and size 0.
            if (intent.hasExtra(EXTRA_FROM_WHERE) && intent.hasExtra(EXTRA_CLEAN_NUMBER)) {
                fromWhere = intent.getIntExtra(EXTRA_FROM_WHERE, 1);
                cleanSize = intent.getLongExtra(EXTRA_CLEAN_NUMBER, 0);
                String value = "";
                String unit = "";
                String tips = "";
                String title = "";
                // A source not listed here leaves the title, value, unit and tip empty.
                switch (fromWhere) {
                    case 1:
                        //是从清理垃圾来的
                        showBannerAd = false;
                        // The running total is updated before display. For example, a stored 300
                        // MB plus 50 MB cleaned now stores 350 MB, and the rating check below
                        // reads that new total.
                        final long storedTotal = PraisePrefs.getTotalCleanSize();
                        FileHelper.putLong(PraisePrefs.PREFS_NAME,
                                PraisePrefs.KEY_TOTAL_CLEAN_SIZE,
                                storedTotal + cleanSize);
                        value = AppUtils.getSizeValue(cleanSize);
                        unit = AppUtils.getSizeUnit(cleanSize);
                        tips = "垃圾文件被清理";
                        title = "垃圾清理";
                        break;
                    case 5:
                        title = "手机加速";
                        value = cleanSize + "";
                        unit = "%";
                        tips = "内存已释放，手机已提速";
                        break;
                    case 6:
                        showFeedAd = false;
                        value = cleanSize + "";
                        unit = "℃";
                        tips = "静置60S以达到最佳降温效果";
                        title = "手机降温";
                        break;
                    case 7:
                        showCardAd = false;
                        title = "通知栏清理";
                        value = cleanSize + "";
                        unit = "条";
                        tips = "已成功为您清理通知";
                        break;
                }
                titleBack.setText(title);
                sizeText.setText(value);
                sizeUnitText.setText(unit);
                tipsText.setText(tips);
                //显示完美结果
                if (cleanSize <= 0) {
                    perfectResultText.setVisibility(View.VISIBLE);
                    sizeText.setVisibility(View.GONE);
                    sizeUnitText.setVisibility(View.GONE);
                    tipsText.setVisibility(View.GONE);
                }

                // -1 means there is no task, and the gold branch below is then skipped.
                taskId = intent.getIntExtra(EXTRA_COIN_TASK_ID, -1);

            } else {
                AppUtils.showToast("没有传递From参数");
                finish();
            }
        }

        try {
            // Ad failures are swallowed so the follow-up checks below still run.
            loadAds();
        } catch (Exception e){
            e.printStackTrace();
        }


        // Set to true only when the rating screen is launched, and that blocks the gold and video
        // steps. The rating check needs at least 100 whole MB by integer division, so 104,857,599
        // bytes gives 99 and fails.
        boolean showNewUserRate = false;
        //检测评分
        if (!showNewUserRate && fromWhere == 1 && cleanSize / 1024 / 1024 >= 100) {
            //是清理了大于100m之后才弹出
            //垃圾清理数值开关
            boolean praiseSwitchDefault = NetworkConfig.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_PRAISE_SWITCH, false);
            // The remote value is only the default; a switch value stored locally takes
            // precedence.
            boolean praiseSwitch = FileHelper.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_PRAISE_SWITCH, praiseSwitchDefault);
            if (praiseSwitch) {
                // A user who is already marked as having praised is never prompted again.
                if (!FileHelper.getBoolean(PraisePrefs.PREFS_NAME,
                        PraisePrefs.KEY_PRAISED, false)) {
                    long firstLaunch = PraisePrefs.getFirstLaunchTime();
                    //判断安装时间
                    boolean isOldUser;
                    // A first-launch time of zero or less counts as a new user, and new users are
                    // not prompted.
                    if (firstLaunch > 0) {
                        long currentTime = System.currentTimeMillis();
                        Log.i("isNewUser", " ONE_DAY_TIME " + PraisePrefs.ONE_DAY_TIME);
                        isOldUser = currentTime - firstLaunch >= PraisePrefs.NEW_USER_PERIOD;
                    } else {
                        isOldUser = false;
                    }
                    if (isOldUser) {
                        //判断累计清理大小
                        long totalCleanSize = PraisePrefs.getTotalCleanSize();
                        //网络参数 数字单位都是M
                        long minSizeMb = NetworkConfig.getLong(PraisePrefs.PREFS_NAME, PraisePrefs.KEY_MIN_CLEAN_SIZE, 500);
                        //大于500M
                        boolean belowMinSize = totalCleanSize / 1024 / 1024 < minSizeMb;

                        // The stored total is compared in whole MB against a remote minimum,
                        // default 500. For example, a total of 600 MB is not below it and passes.
                        if (!belowMinSize) {
                            //判断评论时间的距离
                            long lastTime = FileHelper.getLong(PraisePrefs.PREFS_NAME,
                                    PraisePrefs.KEY_LAST_PRAISE_TIME, 0);
                            long currentTime = System.currentTimeMillis();
                            //超过一周
                            boolean withinInterval = currentTime - lastTime < PraisePrefs.ONE_DAY_TIME * NetworkConfig.getLong(PraisePrefs.PREFS_NAME, PraisePrefs
                                    .KEY_PRAISE_INTERVAL, 7);
                            // The gap must be at least ONE_DAY_TIME times the remote day count,
                            // default 7. A missing last time of 0 passes at once.
                            if (!withinInterval) {
                                startActivity(new Intent(activity, MarketPraiseActivity.class));
                                showNewUserRate = true;
                            }
                        }
                    }
                }
            }

        }

        //检测金币任务
        if (!showNewUserRate) {
            boolean isShow = false;
            //金币任务开关
            boolean goldTaskSwitchDefault = NetworkConfig.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_GOLD_TASK_SWITCH, false);
            boolean goldTaskSwitch = FileHelper.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_GOLD_TASK_SWITCH, goldTaskSwitchDefault);
            if (goldTaskSwitch) {
                // Requires a real task id from the intent.
                if (taskId != -1) {
                    int status = GoldTaskManager.getInstance().getTaskStatus(taskId);
                    // Status 1 or 3 is only logged; any other status opens the coin dialog.
                    if (status == 3 || status == 1) {
                        Log.i("HAHA_DEBUG", "task[" + taskId + "] status:" + status);
                    } else {
                        //弹出
                        int coins = GoldTaskManager.getInstance().getCoins(taskId);
                        Intent goldIntent = new Intent(activity, ObtainGoldDialogActivity.class);
                        // The dialog gets action 1, the task id and that task's coin count.
                        goldIntent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 1);
                        goldIntent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, taskId);
                        goldIntent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, coins);
                        startActivity(goldIntent);
                        isShow = true;
                    }
                }
            }
            // The video is considered only when the gold dialog did not open.
            if (!isShow) {
                //激励视频开关
                boolean videoSwitchDefault = NetworkConfig.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_RESULT_VIDEO_SWITCH, false);
                boolean videoSwitch = FileHelper.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_RESULT_VIDEO_SWITCH, videoSwitchDefault);
                if (videoSwitch) {
                    boolean canShowVideo = false;
                    long lastVideoTime = FileHelper.getLong(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_LAST_RESULT_VIDEO_TIME, 0);
                    long now = System.currentTimeMillis();
                    long intervalCount = NetworkConfig.getLong(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_RESULT_VIDEO_INTERVAL, 5);
                    // The elapsed time must reach INTERVAL_UNIT times the remote count, default 5.
                    // With no stored time (0), the first check passes.
                    canShowVideo = now - lastVideoTime >= FunctionPrefKeys.INTERVAL_UNIT * intervalCount;

                    if (canShowVideo) {
                        //弹出全屏的
                        startActivity(new Intent(activity, ResultPageVideoWindow.class));
                    }
                }
            }
        }
    }

    public int taskId = -1;

    @Override
    public void onClick(View v) {
        // Only the title view is handled; it closes the screen.
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    public final void loadAds() {
        // Remote default true, overridden by a locally stored value.
        boolean bannerDefault = NetworkConfig.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_RESULT_BANNER, true);
        boolean showBanner = FileHelper.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_RESULT_BANNER, bannerDefault);
        if (showBanner) {
            //加载banner
            RelativeLayout bannerRoot = new RelativeLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The banner container is added to cardView before any card helper is called.
            cardView.addView(bannerRoot, layoutParams);
            //从哪儿进来的，能找到adId
            String adId = "6688003";
            switch (fromWhere) {
                case 1: {
                    adId = "6688003";
                    break;
                }
                case 5: {
                    adId = "6688008";
                    break;
                }
                case 6: {
                    adId = "6688009";
                    break;
                }
                case 7: {
                    adId = "6688010";
                    break;
                }
            }
            // Passes the id, the new container and this activity to the ad loader.
            AdManager.loadAd(adId, bannerRoot, this);
        }

        //加载通知卡片推广
        if (showCardAd) {
            CardFactory.addNotificationCard(activity, cardView);
        }
        //加载应用
        CardFactory.addWallpaperCard(activity, cardView);
        if (showFeedAd) {
            //加载feed广告
            CardFactory.addTemperatureCard(activity, cardView);
        }
        //加载横幅
        new WallpaperWaterfallView(activity, null, new CardListenerAdapter(cardView));
    }
}
