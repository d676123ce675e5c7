/*
 * Turns a slot config into one TTAdNative request and returns at once. The result arrives through
 * TtAdLoadListener, which fills this provider's queue, and fetch then takes items from that queue
 * one at a time.
 */
package ad.toutiao;

import ad.AdRuntime;
import ad.core.AdFetchResult;
import ad.core.AdItemQueue;
import ad.core.AdLoadCallback;
import ad.core.AdProvider;
import ad.core.AdRequestParams;
import ad.core.AdSlotConfig;
import ad.toutiao.sdk.TtSdkInitializer;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Loads through TTAdNative by the slot's view type (key 13): 0 a reward video, 300 an interstitial,
 * any other a banner. Loaded ads wait in the queue for fetch.
 */
public class TtAdProvider implements AdProvider {
    public AdItemQueue queue = new AdItemQueue();

    @Override
    public int load(AdSlotConfig conf, String thirdPartySlotId, AdRequestParams params, AdLoadCallback cb) {
        // This runs on every load, before the manager is used to create the native loader.
        TtSdkInitializer.init(null);
        // Uses the runtime's application context, which getInstance sets on each call.
        TTAdNative adNative = TtSdkInitializer.getManager().createAdNative(AdRuntime.getInstance().context);
        // Requests one ad per load under the third-party slot id passed in.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(thirdPartySlotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        TtAdLoadListener listener = new TtAdLoadListener(this, cb);
        // For example, slot reward (type 0) loads a reward video, interstitial (type 300) an
        // interstitial express ad, and banner or any type-100 slot a banner; a slot without key 13
        // reads 0 and loads a reward video.
        switch (conf.getInt(13, 0)) {
            case 0:
                adNative.loadRewardVideoAd(slot, listener);
                break;
            case 300:
                adNative.loadInteractionExpressAd(slot, listener);
                break;
            default:
                adNative.loadBannerExpressAd(slot, listener);
        }
        // Always 0, so a failed request shows only as onFailed from the listener, never as a code
        // here.
        return 0;
    }

    @Override
    public AdItemQueue getAdQueue() {
        return queue;
    }

    @Override
    public AdFetchResult fetch(AdSlotConfig conf, String thirdPartySlotId) {
        return new AdFetchResult(queue.poll(1));
    }

    @Override
    public String getName() {
        return "AP_TTNEXPREAD";
    }
}
