/*
 * A null fetcher class leaves key 10 unset, which AdFetcherHolder treats as SingleProviderFetcher.
 */
package ad.core;

public class AdSlotConfig extends AdParamMap {
    public String slotId = "";

    public AdSlotConfig(String sId, Class clsFetcher) {
        super();
        slotId = sId;
        // key 10: fetcher class
        if (null != clsFetcher) put(10, clsFetcher);
    }
}
