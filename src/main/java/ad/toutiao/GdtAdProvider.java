/*
 * Answers to AP_GDTNATIVEAD, the name AdRuntime's platform config maps to this class. load never
 * starts a request, so nothing here ever adds to the queue.
 */
package ad.toutiao;

import ad.core.AdFetchResult;
import ad.core.AdItemQueue;
import ad.core.AdLoadCallback;
import ad.core.AdProvider;
import ad.core.AdRequestParams;
import ad.core.AdSlotConfig;

/**
 * The GDT provider. The app carries no GDT SDK, so a load gets no ad (104) and the queue stays empty.
 */
public class GdtAdProvider implements AdProvider {
    public AdItemQueue queue = new AdItemQueue();

    @Override
    public int load(AdSlotConfig conf, String thirdPartySlotId, AdRequestParams params, AdLoadCallback cb) {
        return 104;
    }

    @Override
    public AdItemQueue getAdQueue() {
        return queue;
    }

    @Override
    public AdFetchResult fetch(AdSlotConfig conf, String thirdPartySlotId) {
        // Wraps whatever poll(1) takes from the queue in a result for the fetcher.
        return new AdFetchResult(queue.poll(1));
    }

    @Override
    public String getName() {
        return "AP_GDTNATIVEAD";
    }
}
