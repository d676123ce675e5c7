/*
 * Spreads loads for one slot over several providers in turn. load picks the provider named at the
 * current rotation index of the slot config's key-15 list, finds that provider's third-party slot
 * id and starts a load whose callback pushes the first item into this fetcher's own queue, which
 * fetchAd and getStatus then read.
 */
package ad.core;

import android.text.TextUtils;

import ad.AdRuntime;
import ad.toutiao.GdtAdProvider;
import ad.toutiao.TtAdProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoundRobinFetcher implements AdFetcher {
    /**
     * Filled lazily with the keys "tt" and "gdt", which are the names the key-15 list must use.
     */
    public Map<String, AdProvider> providers = new HashMap<>();
    public String slotId = "";
    public int rotation = 0;
    //每次发出一个请求，就算下一个
    public AdItemQueue queue = new AdItemQueue();

    public RoundRobinFetcher(String sId) {
        super();
        slotId = sId;
    }

    @Override
    public int load(AdRequestParams requestParams, AdLoadCallback callback) {
        ensureProviders();
        AdProvider provider = null;
        if (0 != providers.size()) {
            //多个
            AdRuntime runtime = AdRuntime.getInstance();
            AdSlotConfig config = runtime.getSlotConfig(slotId);
            if (null == config) return 105;
            // key 15: round-robin provider names
            List<String>  rounds = (List<String>)config.getObject(15, null);
            if (null != rounds && 0 != rounds.size()) {
                // The reset comes before use, so a list that has shrunk since the last call still
                // gets a valid index; with [tt, gdt] and rotation 2, this picks tt and leaves
                // rotation at 1.
                if (rotation >= rounds.size()) rotation = 0;
                provider = providers.get(rounds.get(rotation));
                // An unknown name falls back to the first provider the HashMap happens to iterate.
                if (null == provider) {
                    for (AdProvider p : providers.values()) {
                        provider = p;
                        break;
                    }
                }
                rotation++;
            }
        }
        // A missing or empty round list leaves provider null and returns here without moving
        // rotation.
        if (null == provider) return 110;
        AdRuntime runtime = AdRuntime.getInstance();
        AdSlotConfig config = runtime.getSlotConfig(slotId);
        if (null == config) return 105;
        String strAdProviderName = provider.getName();
        String thirdPartyslotId = "";
        // keys 16/17: third-party slot ids per provider type
        if (!TextUtils.isEmpty(strAdProviderName)) {
            if (strAdProviderName.compareTo("AP_TTNEXPREAD") == 0) {
                thirdPartyslotId = config.getString(16, "");
            } else if(strAdProviderName.compareTo("AP_TTFEEDAD")==0) {
                thirdPartyslotId = config.getString(16, "");
            } else if(strAdProviderName.compareTo("AP_GDTNATIVEAD")==0) {
                thirdPartyslotId = config.getString(17, "");
            }
        }
        if (TextUtils.isEmpty(thirdPartyslotId)) return 111;
        return provider.load(config, thirdPartyslotId, requestParams, new ProviderLoadCallback(this, provider, config, thirdPartyslotId, callback));
    }


    public final void ensureProviders() {
        if (null != providers && providers.size() > 0) return;
        providers.put("tt", new TtAdProvider());
        providers.put("gdt", new GdtAdProvider());
    }

    @Override
    public AdFetchResult fetchAd() {
        ensureProviders();
        List<AdItem> items = queue.poll(1);
        return new AdFetchResult(items);
    }

    @Override
    public AdStatus getStatus() {
        ensureProviders();
        return new AdStatus(queue.size(), 0);
    }

}
