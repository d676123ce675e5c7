/*
 * Shows a transparent reward dialog that announces a coin amount in a mode chosen by the action
 * extra. After a four-second countdown it offers a rewarded video. onCreate reads the extras, may
 * load a banner ad and plays a sound; for action 0 it asks GoldTaskManager to credit the reward
 * through requestReward. The video button shows an ad with an ObtainGoldListener, or just closes
 * the dialog once showDoubledResult has set resultShown. Static helpers give outside code access
 * to the countdown, tag, coin count, reward request and doubled view.
 */
package com.pribeno.excitation.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.ad.AdManager;
import ad.core.AdShowParams;
import app.util.common.store.helper.FileHelper;
import core.support.lang.text.StringUtils;
import ad.AdRuntime;
import app.process.base.BaseActivity;
import app.process.config.AdConfig;
import app.process.gold.GoldTaskManager;
import app.reward.callback.DelayedGoldRunnable;
import app.reward.callback.ObtainGoldListener;
import app.reward.callback.ObtainGoldTaskCallback;
import app.network.NetworkConfig;
import app.analytics.InspireTracker;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.guagua.GuaInfo;

public class ObtainGoldDialogActivity extends BaseActivity implements View.OnClickListener {
    public final     String  tag                         = ObtainGoldDialogActivity.class.getSimpleName();
    public           Context context;
    public           Button  showVideoButton;
    /**
     * Mode: 0 credits the reward at once, 1 only shows the count, 2 shows the doubled result and 3
     * offers doubling by video. Any other value leaves the coins text untouched.
     */
    public           int     action                      = 1;
    public           int     coins                       = 0;
    public           int     taskId                      = 0;
    /**
     * Once true, the video button closes the dialog instead of showing an ad.
     */
    public           boolean resultShown                 = false;
    public           TextView closeText;
    public           TextView noMoneyText;
    public           GuaInfo  guaInfo                    = null;
    /**
     * Extra keys for starting this dialog. The action and coins extras must both be present; task
     * id and the GuaInfo string are optional.
     */
    public           static   String                     EXTRA_ACTION  = "inspire_extra_action";
    public           static   String                     EXTRA_COINS   = "inspire_extra_coins";
    public           static   String                     EXTRA_TASK_ID = "inspire_extra_taskid";
    public           static   String                     EXTRA_GUA_INFO = "inspire_extra_guainfo";
    public           RelativeLayout bannerRoot     = null;
    public           RelativeLayout showVideoLayout;

    public static void countdownFrom(ObtainGoldDialogActivity activity, int seconds) {
        activity.startCountdown(seconds);
    }

    public static String getTag(ObtainGoldDialogActivity activity) {
        return activity.tag;
    }

    public static int getCoins(ObtainGoldDialogActivity activity) {
        return activity.coins;
    }

    public static void retryRequestReward(ObtainGoldDialogActivity activity) {
        activity.requestReward();
    }

    public static void displayDoubledResult(ObtainGoldDialogActivity activity) {
        activity.showDoubledResult();
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getPageName() {
        return "ObtainGoldDialogActivity";
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public final void requestReward() {
        // A GuaInfo takes precedence over taskId. With neither, taskId stays 0 and no request is
        // made. Only the taskId path reports a click.
        if (guaInfo != null) {
            GoldTaskManager.getInstance().obtainGuaGold(new ObtainGoldTaskCallback(this), guaInfo, true);
        } else if (taskId != 0) {
            InspireTracker.reportClick(taskId);
            GoldTaskManager.getInstance().requestTask(new ObtainGoldTaskCallback(this), taskId);
        }
    }

    public final void showDoubledResult() {
        resultShown = true;
        // Action 3 appends a doubled-coins message to the count. The button loses its text and
        // icons and, through resultShown, becomes a close button.
        if (action == 3) {
            noMoneyText.setText(coins + "金币已翻倍到账");
        } else {
            noMoneyText.setText(coins + "");
        }
        showVideoButton.setText("");
        showVideoButton.setCompoundDrawables(null, null, null, null);
    }

    public void showCoins() {
        noMoneyText.setText(coins + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_tv:
                trackAction("2");
                finish();
                break;
            case R.id.show_video:
            case R.id.show_video_rl:
                if (resultShown) {
                    finish();
                    return;
                } else if (!AppUtils.isNetworkAvailable(context)) {
                    AppUtils.showToast("网络暂不稳定，请稍后重试");
                    return;
                } else {
                    trackAction("1");
                    AdShowParams showParams = new AdShowParams();
                    // The activity itself goes into the show params under key 10.
                    showParams.put(10, this);
                    AdRuntime.getInstance().showAd("", showParams, new ObtainGoldListener(this));
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_gold_dialog);
        resultShown = false;
        context = this;
        // Touches outside the dialog do not close it; the close text or the video area must be
        // used.
        setFinishOnTouchOutside(false);
        bannerRoot = findViewById(R.id.banner_ad_root);
        showVideoButton = findViewById(R.id.show_video);
        noMoneyText = findViewById(R.id.no_money_tv);
        TextView descText = findViewById(R.id.desc_tv);
        closeText = findViewById(R.id.close_tv);
        showVideoButton.setOnClickListener(this);
        showVideoLayout = findViewById(R.id.show_video_rl);
        showVideoLayout.setOnClickListener(this);
        showVideoLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.close_tv).setOnClickListener(this);
        // The banner is shown only if both config lookups enable it
        boolean enabled = NetworkConfig.getBoolean(AdConfig.PREF_NAME,
                AdConfig.obtainGoldBannerKey,
                true);
        // The first lookup's result serves as the fallback value for the second lookup.
        enabled = FileHelper.getBoolean(AdConfig.PREF_NAME,
                AdConfig.obtainGoldBannerKey,
                enabled);
        if (enabled) {
            if (bannerRoot != null) {
                AdManager.loadAd("", bannerRoot, this);
            }
        }
        // Started before the extras are read, so the video layout hidden above becomes visible
        // once the count reaches zero whatever the mode.
        startCountdown(4);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ACTION) && intent.hasExtra(EXTRA_COINS)) {
            this.action = intent.getIntExtra(EXTRA_ACTION, 1);
            this.coins = intent.getIntExtra(EXTRA_COINS, 0);
            this.taskId = intent.getIntExtra(EXTRA_TASK_ID, 0);
            String guaInfoStr = intent.getStringExtra(EXTRA_GUA_INFO);
            if (!TextUtils.isEmpty(guaInfoStr)) {
                guaInfo = GuaInfo.newGuaInfo(guaInfoStr);
            }
            String buttonText = "";
            // For action 0 the credit request starts immediately and the button offers more coins.
            // For action 3 the button offers doubling. Other modes end with an empty button text.
            if (action == 0) {
                noMoneyText.setText(coins + "金币正在充值");
                requestReward();
                buttonText = "领取更多金币";
            } else if (action == 1) {
                noMoneyText.setText(coins + "");
            } else if (action == 2) {
                showDoubledResult();
            } else if (action == 3) {
                showCoins();
                buttonText = "看视频奖励翻倍";
            }
            showVideoButton.setText(buttonText);
        } else {
            AppUtils.showToast("暂不支持领取");
            // finish() does not return from onCreate, so the display report and the sound below
            // still run.
            finish();
        }
        // Display is reported only for a positive task id.
        if (taskId > 0) {
            InspireTracker.reportDisplay(taskId);
        }
        try {
            // Plays the bundled sound once. The descriptor can be closed after setDataSource, and
            // the player releases itself on completion. Any failure is only logged, and the dialog
            // stays silent.
            AssetFileDescriptor afd = getAssets().openFd("obtain_gold.mp3");
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Ticks once per second; the video button appears when the count reaches zero
    public final void startCountdown(int seconds) {

        // A count of zero or less reveals the video layout and clears the close text at once.
        // Otherwise the count goes into the close text, and a DelayedGoldRunnable holding seconds
        // - 1 is posted 1000 ms later on a Handler bound to the current thread's looper.
        if (seconds <= 0) {
            showVideoLayout.setVisibility(View.VISIBLE);
            closeText.setText("");
        } else {
            closeText.setText(StringUtils.format("", seconds, ""));
            new Handler().postDelayed(new DelayedGoldRunnable(this, seconds - 1), 1000);
        }
    }

}
