// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTRewardVideoAd (not served): plays nothing;
// a show reports, on the main looper, show, video complete, reward verified and close, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    public boolean showDownLoadBar;
    public TTAppDownloadListener downloadListener;

    public void setShowDownLoadBar(boolean show) {
        showDownLoadBar = show;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        downloadListener = l;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        // Nothing opens on the activity, and the reward always verifies with amount 0, unlike the
        // SDK's played video and set reward.
        TTAdNative.post(l::onAdShow);
        TTAdNative.post(l::onVideoComplete);
        TTAdNative.post(() -> l.onRewardVerify(true, 0, "", 0, ""));
        TTAdNative.post(l::onAdClose);
    }
}
