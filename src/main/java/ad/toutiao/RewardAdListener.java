/*
 * Translates TTAdSdk reward-video callbacks into numbered AdEventCallback events and into
 * analytics reports tagged with the slot id and source "tt". Show, video error and verified reward
 * are reported; close, complete, error and verified reward reach the callback; bar clicks and
 * skips are only logged.
 */
package ad.toutiao;

import android.util.Log;

import ad.core.AdEventCallback;
import ad.core.AdSlotConfig;

import app.analytics.AnalyticsReporter;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * May be null because every use is guarded, while config is used unchecked and must be
     * non-null.
     */
    public final AdEventCallback callback;
    public final AdSlotConfig config;
    public RewardAdListener(TtRewardAdItem item , AdSlotConfig conf , AdEventCallback back) {
        super();
        config = conf;
        callback = back;

    }
    @Override
    public void onAdShow() {
        Log.i("HAHA_DEBUG", "onAdShow");
        // Shows are counted here and not in TtRewardAdItem.trackShow, which does nothing.
        AnalyticsReporter.reportAdStatus(config.slotId, "ad_show_success", "tt", "");
    }

    @Override
    public void onAdVideoBarClick() {
        Log.i("HAHA_DEBUG", "onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        Log.i("HAHA_DEBUG", "onAdClose");
        if (null != callback) {
            callback.onEvent(1);// closed
        }
    }

    @Override
    public void onVideoComplete() {
        Log.i("HAHA_DEBUG", "onVideoComplete");
        if (null != callback) {
            callback.onEvent(2);// completed
        }
    }

    @Override
    public void onVideoError() {
        Log.i("HAHA_DEBUG", "onVideoError");
        AnalyticsReporter.reportAdStatus(config.slotId, "ad_show_failed", "tt", "onVideoError");
        if (null != callback) {
            callback.onEvent(3);// error
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Event 4 is sent only when the verify flag is set.
        if (!rewardVerify) return;
        AnalyticsReporter.reportAdStatus(config.slotId, "ad_rewardverify", "tt", "");
        if (null != callback) {
            callback.onEvent(4);// reward verified
        }
    }

    @Override
    public void onSkippedVideo() {
        // A skip sends no callback event of its own.
        Log.i("HAHA_DEBUG", "onSkippedVideo.");
    }
}
