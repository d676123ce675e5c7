/*
 * Shows a transparent dialog in one of two modes chosen by the show_type extra: a coins-to-money
 * exchange or a withdrawal tip. In exchange mode, an exchangeable coin count sets canWithdraw, and
 * tapping the video area then sends an exchange request. Otherwise the tap shows a rewarded ad,
 * unless the task for rewardType has status 3. Static helpers let outside code set canWithdraw and
 * request the video reward task. They also open ObtainGoldDialogActivity in its doubled-result
 * mode, with the coins GoldTaskManager reports for rewardType.
 */
package com.pribeno.excitation.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.core.AdShowParams;
import core.support.lang.text.StringUtils;
import ad.AdRuntime;
import app.process.base.BaseActivity;
import app.process.gold.GoldTaskManager;
import app.reward.callback.RemindWithdrawCoinsCallback;
import app.reward.callback.RemindWithdrawListener;
import app.reward.callback.WithdrawExchangeCallback;
import app.process.AppHolder;
import app.network.ApiClient;
import com.base.rx.helper.RxHelper;
import app.analytics.InspireTracker;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.umeng.commonsdk.utils.UMUtils;

import java.text.DecimalFormat;

public class RemindWithdrawActivity extends BaseActivity implements View.OnClickListener {
    public final         String         tag             = RemindWithdrawActivity.class.getSimpleName();
    public               Context        context;
    public               TextView       noMoneyText;
    public               TextView       goldNumberText;
    public               TextView       moneyDescText;
    public               RelativeLayout exchangeLayout;
    public               RelativeLayout showVideoLayout;
    public               Button         showVideoButton;
    /**
     * Coins are exchanged only in whole multiples of this unit.
     */
    public               int exchangeUnit = 10;
    /**
     * Task id used for tracking and task requests: 12 in exchange mode, 13 in money-tip mode, and
     * 0 when show_type matches neither.
     */
    public               int rewardType   = 0;
    /**
     * When true, the video area sends the exchange request instead of showing an ad.
     */
    public               boolean        canWithdraw = false;
    public               ImageView      topTipImage;
    public               TextView closeText;

    public static String getTag(RemindWithdrawActivity activity) {
        return activity.tag;
    }

    public static void launchObtainGoldDialog(RemindWithdrawActivity activity) {
        activity.showObtainGoldDialog();
    }

    /**
     * Returns the value it stores, so a caller can set and test it in one expression.
     */
    public static boolean setCanWithdraw(RemindWithdrawActivity activity, boolean canWithdraw) {
        activity.canWithdraw = canWithdraw;
        return canWithdraw;
    }

    public static void requestVideoReward(RemindWithdrawActivity activity) {
        // Reports a click for rewardType, then asks GoldTaskManager to run that task with a
        // RemindWithdrawCoinsCallback.
        InspireTracker.reportClick(activity.rewardType);
        GoldTaskManager.getInstance().requestTask(new RemindWithdrawCoinsCallback(activity), activity.rewardType);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getPageName() {
        return "RemindWithdrawActivity";
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public final void showObtainGoldDialog() {
        int coins = GoldTaskManager.getInstance().getCoins(this.rewardType);
        Intent intent = new Intent(this.context, ObtainGoldDialogActivity.class);
        // Action 2 opens the dialog straight into its doubled-result view, where the video button
        // only closes it.
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 2);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, this.rewardType);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, coins);
        this.context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_tv:
                this.finish();
                break;
            case R.id.show_video_rl:
                // Checks run in order: no network gives a toast, an exchangeable count sends the
                // exchange request, task status 3 gives a toast, and anything else shows the
                // rewarded ad.
                if (!AppUtils.isNetworkAvailable(this.context)) {
                    AppUtils.showToast("当前网络状态不好，请稍后重试");
                } else if (this.canWithdraw) {
                    WithdrawExchangeCallback requestListener = new WithdrawExchangeCallback(this);
                    String channel = ApiClient.getChannel(AppHolder.application);
                    String sessionId = ApiClient.getSessionId();
                    String versionCode = UMUtils.getAppVersionCode(AppHolder.application);
                    RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.exchange(sessionId,
                            channel, versionCode), requestListener, true);
                } else if (GoldTaskManager.getInstance()
                        .getTaskStatus(this.rewardType) == 3) {
                    AppUtils.showToast("今日次数已使用完毕,请做其他任务获取金币");
                } else {
                    AdShowParams showParams = new AdShowParams();
                    showParams.put(10, this);
                    AdRuntime.getInstance().showAd("", showParams, new RemindWithdrawListener(this));
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.setContentView(R.layout.activity_remind_withdraw);
        this.noMoneyText = this.findViewById(R.id.no_money_tv);
        this.goldNumberText = this.findViewById(R.id.gold_number_10);
        this.moneyDescText = this.findViewById(R.id.money_dec);
        this.exchangeLayout = this.findViewById(R.id.exchange_rl);
        this.showVideoLayout = this.findViewById(R.id.show_video_rl);
        this.showVideoButton = this.findViewById(R.id.show_video);
        this.topTipImage = this.findViewById(R.id.top_tip_img);
        this.closeText = this.findViewById(R.id.close_tv);
        this.showVideoLayout.setOnClickListener(this);
        this.closeText.setOnClickListener(this);
        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("show_type")) {
            String showType = intent.getStringExtra("show_type");
            if (showType.equalsIgnoreCase("show_exchange")) {
                this.topTipImage.setImageDrawable(this.getResources()
                        .getDrawable(R.mipmap.exchange_top_img));
                // The float extra is truncated toward zero, so 57.8 becomes 57.
                int coins = (int) intent.getFloatExtra("show_exchange_coins_number",
                        0.0F);
                this.rewardType = 12;
                // Round down to a whole multiple of the exchange unit
                coins = coins / this.exchangeUnit * this.exchangeUnit;
                // For example 57 becomes 50, while 9 becomes 0 and shows the tip instead of the
                // exchange layout.
                if (coins <= 0) {
                    this.showTipMessage("账户金币不足无法兑换\n大于10金币可兑换");
                } else {
                    this.noMoneyText.setVisibility(View.GONE);
                    this.exchangeLayout.setVisibility(View.VISIBLE);
                    this.canWithdraw = true;
                    StringUtils.setTextWithNumber("", coins, this.goldNumberText);
                    // The money text is coins divided by 1000 with two decimals, so 50 coins give
                    // 0.05.
                    this.moneyDescText.setText(StringUtils.newBuilder("")
                            .append(new DecimalFormat("0.00").format((float) coins / 1000.0F))
                            .append("")
                            .toString());
                    this.showVideoButton.setText("");
                    this.showVideoButton.setCompoundDrawables(null, null, null, null);
                }
            } else if (showType.equalsIgnoreCase("show_tip_obtain_money")) {
                this.topTipImage.setImageDrawable(this.getResources()
                        .getDrawable(R.mipmap.obtain_money_top));
                float money = intent.getFloatExtra("show_tip_obtain_money_number", 0.0F);
                this.rewardType = 13;
                // A balance above 20 leaves the views untouched and canWithdraw false, so the tap
                // shows the ad.
                if (money <= 20) {
                    this.showTipMessage("账户余额不足无法提现\n大于20元可提现");
                }
            }
            // Reported in both modes; an unrecognised show_type reports rewardType 0.
            InspireTracker.reportDisplay(rewardType);
        } else {
            AppUtils.showToast("系统维护，请稍后再来领取");
            this.finish();
        }

    }

    /**
     * Switches to tip mode: the message replaces the exchange layout and the button text is
     * cleared. canWithdraw is not changed.
     */
    public final void showTipMessage(String text) {
        this.noMoneyText.setVisibility(View.VISIBLE);
        this.exchangeLayout.setVisibility(View.GONE);
        this.noMoneyText.setText(text);
        this.showVideoButton.setText("");
    }
}
