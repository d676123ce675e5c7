/*
 * Bridges a provider's load completion back to a RoundRobinFetcher: on success it fetches from the
 * same provider and slot, queues the first returned item in the fetcher and reports success to the
 * caller; failures are forwarded unchanged.
 */
package ad.core;

public class ProviderLoadCallback implements AdLoadCallback {
    public final AdProvider provider;
    public final AdLoadCallback callback;
    public final RoundRobinFetcher fetcher;

    public final AdSlotConfig config;
    public final String thirdPartySlotId;
    public ProviderLoadCallback(RoundRobinFetcher fetcher, AdProvider p, AdSlotConfig conf, String thirdPartySlotId, AdLoadCallback back) {
        provider = p;
        this.fetcher = fetcher;
        callback = back;
        config = conf;
        this.thirdPartySlotId = thirdPartySlotId;
    }

    @Override
    public void onLoaded() {
        AdFetchResult result = provider.fetch(config, thirdPartySlotId);
        if (null != result && 0 == result.errorCode) {
            if (null!= result.ads && 0 != result.ads.size()) {
                // Only the first item goes into the queue, so one load yields at most one queued
                // ad.
                fetcher.queue.add(result.ads.get(0));
                if (null != callback) callback.onLoaded();
                return;
            }
        }
        // A failed fetch forwards the fetch result's error code; no result or an empty list gives 104.
        if (null != callback) callback.onFailed(null == result || 0 == result.errorCode ? 104 : result.errorCode, null, null);
    }

    @Override
    public void onFailed(int error_code, Object p1, Object p2) {
        if (null != callback) callback.onFailed(error_code, p1, p2);
    }
}
