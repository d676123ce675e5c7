/*
 * Serves a slot from the one provider named in the slot config under key 11. The provider is
 * resolved lazily through AdProviderRegistry and then cached; load and fetchAd both read the
 * third-party slot id from key 12 and pass through to that provider, and getStatus reports the
 * provider's own queue size.
 */
package ad.core;

import android.text.TextUtils;
import android.util.Log;

import ad.AdRuntime;

/* 单广告提供处，一个SlotId唯一指定一个广告提供商
 */

public class SingleProviderFetcher implements AdFetcher {
    public String slotId = null;
    /**
     * Cached once non-null; a failed lookup leaves it null so the next call retries, and later
     * changes to key 11 are not picked up.
     */
    public AdProvider provider = null;

    public SingleProviderFetcher(String sId) {
        super();
        slotId = sId;
    }


    // error codes: 110 no provider, 105 no slot config, 111 no third-party slot id
    @Override
    public int load(AdRequestParams requestParams, AdLoadCallback callback) {
        prepareProvider();

        if (null == provider) return 110;
        AdRuntime runtime = AdRuntime.getInstance();
        AdSlotConfig config = runtime.getSlotConfig(slotId);
        if (null == config) return 105;
        // key 12: third-party slot id
        String thirdPartyslotId = config.getString(12,null);
        if (TextUtils.isEmpty(thirdPartyslotId)) {
            return 111;
        }
        // The wrapper only forwards to the caller, so items stay with the provider, which is why
        // fetchAd and getStatus ask the provider instead of a local queue.
        return  provider.load(config, thirdPartyslotId, requestParams, new ForwardingLoadCallback(slotId, callback));
    }

    public final void prepareProvider() {
        if (null != provider) return;
        AdSlotConfig conf = AdRuntime.getInstance().getSlotConfig(slotId);
        if (null == conf) return ;
        // key 11: provider name
        String strAdProviderName = conf.getString(11, null);
        if (TextUtils.isEmpty(strAdProviderName)) {
            Log.e("[HAHA_DEBUG]", " prepareAdPs strAdProviderName isEmpty.");
            return ;
        }
        AdProviderRegistry registry = AdProviderRegistry.getInstance();
        provider = registry.getProvider(strAdProviderName);
    }


    @Override
    public AdFetchResult fetchAd() {
        prepareProvider();
        // Errors come back inside an AdFetchResult instead of as a return code, using the same
        // codes as load.
        if (null == provider) return new AdFetchResult(110);
        AdRuntime runtime = AdRuntime.getInstance();
        AdSlotConfig config = runtime.getSlotConfig(slotId);
        if (null == config) return new AdFetchResult(105);
        String thirdPartyslotId = config.getString(12,null);
        if (TextUtils.isEmpty(thirdPartyslotId)) {
            return new AdFetchResult(111);
        }
        return  provider.fetch(config, thirdPartyslotId);
    }

    @Override
    public AdStatus getStatus() {
        prepareProvider();
        if (null == provider) return new AdStatus(-1, 110);
        AdItemQueue queue = provider.getAdQueue();
        if (null == queue) return new AdStatus(-1, 114);
        int nCount = queue.size();
        return new AdStatus(nCount, 0);
    }

    /**
     * Passes both callbacks straight to the delegate and ignores the slot id; with a null delegate
     * they do nothing.
     */
    public static class ForwardingLoadCallback implements AdLoadCallback {
        public AdLoadCallback delegate = null;

        public ForwardingLoadCallback(String slotId, AdLoadCallback back) {
            delegate = back;
        }

        @Override
        public void onLoaded() {
            if (null != delegate) {
                delegate.onLoaded();
            }
        }

        @Override
        public void onFailed(int error_code, Object p1, Object p2) {
            if (null != delegate) delegate.onFailed(error_code, p1, p2);
        }
    }
}
