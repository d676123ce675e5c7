/*
 * One listener type serves both the reward-video and express requests that TtAdProvider starts, so
 * the provider passes the same kind of object whatever it loads. Loaded ads go into the provider's
 * queue before the load callback hears of them.
 */
package ad.toutiao;

import ad.core.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * Queues what TTAdNative loads as the provider's items, then reports the load.
 */
public class TtAdLoadListener implements TTAdNative.RewardVideoAdListener, TTAdNative.NativeExpressAdListener {
    public final TtAdProvider provider;
    public final AdLoadCallback callback;

    public TtAdLoadListener(TtAdProvider provider, AdLoadCallback back) {
        this.provider = provider;
        callback = back;
    }

    @Override
    public void onError(int code, String message) {
        // Any SDK load error goes straight to the load callback, with the SDK message as the first
        // extra.
        callback.onFailed(code, message, null);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The item is queued before onLoaded, so a fetch made inside onLoaded can find it.
        provider.queue.add(new TtRewardAdItem(ad));
        callback.onLoaded();
    }

    /**
     * The load is reported when the ad object arrives, without waiting for caching.
     */
    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Every express ad in the list is queued, though the request asks for one; an empty list
        // still calls onLoaded.
        for (TTNativeExpressAd ad : ads) {
            provider.queue.add(new TtExpressAdItem(ad));
        }
        callback.onLoaded();
    }
}
