/*
 * Loads ads for a third-party slot id, then hands them out via fetch or its queue.
 */
package ad.core;

//给平台提供广告数据的代理，每一个第三方广告平台都对应一个AdProvider
public interface AdProvider {
    int load(final AdSlotConfig conf, String thirdPartySlotId, AdRequestParams params, AdLoadCallback cb);
    AdItemQueue getAdQueue();
    AdFetchResult fetch(AdSlotConfig conf, String thirdPartySlotId);
    String getName();
}
