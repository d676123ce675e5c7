/*
 * Pairs a slot config with the fetcher chosen from its key-10 entry: RoundRobinFetcher when that
 * class is set, otherwise SingleProviderFetcher; a null config leaves both fields null.
 */
package ad.core;

public class AdFetcherHolder {
    public AdSlotConfig config = null;
    public AdFetcher fetcher = null;

    public AdFetcherHolder(AdSlotConfig conf) {
        super();
        if (null == conf) return;
        config = conf;
        // key 10: fetcher class
        Object fetcherClass = conf.getObject(10, SingleProviderFetcher.class);
        if (fetcherClass == RoundRobinFetcher.class) {
            fetcher = new RoundRobinFetcher(conf.slotId);
        } else {
            fetcher = new SingleProviderFetcher(conf.slotId);
        }
    }
}
