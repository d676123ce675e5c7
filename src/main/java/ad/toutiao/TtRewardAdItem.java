/*
 * Adapts one SDK reward video to AdItem. render needs the hosting activity under key 10, attaches
 * a fresh interaction listener and download listener for this show, then starts the full-screen
 * playback; the caller's callback gets its events through RewardAdListener.
 */
package ad.toutiao;

import android.app.Activity;
import android.view.View;

import ad.core.AdEventCallback;
import ad.core.AdItem;
import ad.core.AdShowParams;
import ad.core.AdSlotConfig;
import ad.core.AdViewRenderer;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Wraps one reward video. It has no view of its own (type 0) and plays full screen from the
 * hosting activity.
 */
public class TtRewardAdItem implements AdItem {
    public TTRewardVideoAd ad = null;

    public TtRewardAdItem(TTRewardVideoAd ad) {
        super();
        this.ad = ad;
    }

    @Override
    public boolean isValid() {
        return null != ad;
    }

    @Override
    public int getViewType() {
        // Type 0 matches the view type of the reward slots in AdRuntime.
        return 0;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public boolean isVideo() {
        // Reports false even though the ad is a video.
        return false;
    }

    @Override
    public String getSourceName() {
        return "";
    }

    /**
     * No show is reported here, unlike the express item; reporting is left to the interaction
     * listener, if it does any.
     */
    @Override
    public void trackShow(AdSlotConfig conf, View adView, int duration_ms) {

    }

    @Override
    public void render(AdSlotConfig conf, AdViewRenderer render, AdShowParams params, AdEventCallback callback) {
        // Returns without raising any event when the ad, the params, or the activity under key 10
        // is missing.
        if (!isValid()) return;
        if (null == params) return;
        String slotId = conf.slotId;
        // key 10: hosting activity
        Activity a = (Activity)params.getObject(10, null);
        if (null == a) return;
        // Asks the SDK to show its download bar during playback.
        ad.setShowDownLoadBar(true);
        // The listeners are attached before showRewardVideoAd, so events from this show reach
        // them.
        ad.setRewardAdInteractionListener(new RewardAdListener(this, conf, callback));
        // New listeners on every render mean each show reports to the callback passed for that
        // show.
        ad.setDownloadListener(new RewardDownloadListener(this));
        ad.showRewardVideoAd(a);
    }
}
