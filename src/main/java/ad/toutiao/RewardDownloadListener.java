/*
 * TtRewardAdItem.render attaches one of these to each reward video it shows, and it keeps that
 * item for the SDK's download callbacks.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * The download listener of a reward video's advertised app. It acts on no download event.
 */
public class RewardDownloadListener implements TTAppDownloadListener {
    public final TtRewardAdItem item;

    public RewardDownloadListener(TtRewardAdItem item) {
        this.item = item;
    }
}
