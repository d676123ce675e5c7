/*
 * Shows ads by slot id: a caller passes showAd a slot id, its params and an event callback, the
 * slot's fetcher loads, and ShowLoadCallback renders the first fetched ad or reports event 3. One
 * shared instance from getInstance keeps the slot table built in the constructor and one fetcher
 * holder per slot id, which later shows of that slot reuse. Every getInstance call copies
 * SCApplication.application into context and appContext, and TtAdProvider builds its TTAdNative
 * from context.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import ad.core.AdConfigRegistry;
import ad.core.AdEventCallback;
import ad.core.AdFetchResult;
import ad.core.AdFetcher;
import ad.core.AdFetcherHolder;
import ad.core.AdItem;
import ad.core.AdLoadCallback;
import ad.core.AdParamMap;
import ad.core.AdPlatformParams;
import ad.core.AdRequestParams;
import ad.core.AdShowParams;
import ad.core.AdSlotConfig;
import ad.core.AdViewFactory;
import ad.core.AdViewParams;
import ad.core.AdViewResult;
import ad.core.SingleProviderFetcher;
import ad.toutiao.GdtAdProvider;
import ad.toutiao.TtAdProvider;
import ad.toutiao.ids.AdSlotIds;

import com.pribeno.SCApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad runtime: the application context, the platform config (key 3: provider name -> class), the
 * slot configs built at start from AdSlotIds, and showAd, which loads a slot's ad and renders it.
 */
public class AdRuntime {
    public ContextWrapper context = null;
    public Context appContext = null;
    public AdParamMap config = null;
    public AdConfigRegistry slotConfigs = null;
    /**
     * Holds one holder per slot id, made on that slot's first showAd and reused afterwards; showAd
     * reads and writes it under its own monitor.
     */
    public Map<String, AdFetcherHolder> fetchers = new HashMap<>();
    /**
     * Shared by every show; ShowLoadCallback reaches it through getInstance.
     */
    public AdViewFactory viewFactory = new AdViewFactory();

    /**
     * Every slot puts AP_TTNEXPREAD under key 11, which config maps to TtAdProvider;
     * AP_GDTNATIVEAD is mapped to GdtAdProvider, but no slot here names it.
     */
    public AdRuntime() {
        super();
        Map<String, Class> providers = new HashMap<>();
        providers.put("AP_TTNEXPREAD", TtAdProvider.class);
        providers.put("AP_GDTNATIVEAD", GdtAdProvider.class);
        config = new AdPlatformParams(providers);
        // view types: 100 banner, 300 interstitial, 0 reward video
        List<AdSlotConfig> slots = new ArrayList<>();
        slots.add(slot("banner", AdSlotIds.slotId1, 100));
        slots.add(slot("reward", AdSlotIds.slotId2, 0));
        slots.add(slot("interstitial", AdSlotIds.slotId3, 300));
        // The slots from here down are reached only when a caller passes their exact id, because
        // an empty id resolves only to banner or reward.
        slots.add(slot("6688003", AdSlotIds.slotId4, 100));
        slots.add(slot("6688005", AdSlotIds.slotId5, 100));
        slots.add(slot("6688008", AdSlotIds.slotId6, 100));
        slots.add(slot("6688009", AdSlotIds.slotId7, 100));
        slots.add(slot("6688010", AdSlotIds.slotId8, 100));
        slots.add(slot("YOUR_AD_SLOT_ID", AdSlotIds.slotId9, 100));
        slots.add(slot("6688100", AdSlotIds.slotId10, 0));
        slots.add(slot("6688112", AdSlotIds.slotId11, 0));
        slotConfigs = new AdConfigRegistry(slots);
    }

    /**
     * Each slot uses SingleProviderFetcher with the one provider named under key 11. For example,
     * slot("banner", AdSlotIds.slotId1, 100) asks AP_TTNEXPREAD for view type 100 under that
     * third-party id.
     */
    public static AdSlotConfig slot(String slotId, String thirdPartySlotId, int viewType) {
        AdSlotConfig conf = new AdSlotConfig(slotId, SingleProviderFetcher.class);
        conf.putString(11, "AP_TTNEXPREAD");// key 11: provider name
        conf.putString(12, thirdPartySlotId);// key 12: third-party slot id
        conf.putInt(13, viewType);// key 13: view type
        return conf;
    }

    public static AdRuntime instance = null;

    /**
     * Creation is double-checked under the class lock, while the context assignments below run on
     * every call, not only the first.
     */
    public static AdRuntime getInstance() {
        if (null == instance) {
            synchronized (AdRuntime.class) {
                if (null == instance) instance = new AdRuntime();
            }
        }
        // The context is the running application's, its one source.
        instance.context = SCApplication.application;
        instance.appContext = SCApplication.application;
        return instance;
    }

    /**
     * Returns null for an id the constructor did not register, and showAd turns that into event 3.
     */
    public AdSlotConfig getSlotConfig(String slotId) {
        return slotConfigs.get(slotId);
    }

    /**
     * Loads an ad for the slot through its fetcher and renders it with the caller's params (10 the
     * activity, 11 the container) and callback. A slot with no config or no ad gives event 3.
     */
    public void showAd(String slotId, AdShowParams params, AdEventCallback callback) {
        // Most callers leave the slot id empty: those take the default slot of their kind, a banner
        // where a container is given, else a reward video.
        if (TextUtils.isEmpty(slotId)) slotId = null != params.getObject(11, null) ? "banner" : "reward";
        // For example, an empty id with a container under key 11 becomes banner (view type 100),
        // and with no container it becomes reward (view type 0).
        AdSlotConfig conf = getSlotConfig(slotId);
        if (null == conf) {
            if (null != callback) callback.onEvent(3);
            return;
        }
        AdFetcherHolder holder;
        // Lookup and insert share one lock, so two shows of the same slot at once still share a
        // single holder.
        synchronized (fetchers) {
            holder = fetchers.get(slotId);
            if (null == holder) fetchers.put(slotId, holder = new AdFetcherHolder(conf));
        }
        // A fresh callback per show carries this show's params and callback, while the fetcher is
        // shared with the slot's other shows.
        ShowLoadCallback cb = new ShowLoadCallback(holder.fetcher, conf, params, callback);
        int code = holder.fetcher.load(new AdRequestParams(), cb);
        // A non-zero code means the load did not start, so the failure path runs here at once;
        // with 0, the outcome arrives later through the provider's listener.
        if (0 != code) cb.onFailed(code, null, null);
    }

    /**
     * Links a slot load to rendering: a load turns into fetch and render, and every failure
     * becomes event 3 with its error code dropped.
     */
    public static class ShowLoadCallback implements AdLoadCallback {
        public final AdFetcher fetcher;
        public final AdSlotConfig config;
        public final AdShowParams params;
        public final AdEventCallback callback;

        public ShowLoadCallback(AdFetcher fetcher, AdSlotConfig conf, AdShowParams params, AdEventCallback back) {
            this.fetcher = fetcher;
            config = conf;
            this.params = params;
            callback = back;
        }

        @Override
        public void onLoaded() {
            AdFetchResult result = fetcher.fetchAd();
            if (result.isEmpty()) {
                onFailed(result.errorCode, null, null);
                return;
            }
            // Only the first fetched ad is shown.
            AdItem item = result.ads.get(0);
            // A type with no renderer (a reward video plays full screen) renders with none.
            AdViewResult view = getInstance().viewFactory.createAdView((Activity) params.getObject(10, null), config, item, new AdViewParams());
            // From here the item runs the show and raises the caller's events itself.
            item.render(config, view.renderer, params, callback);
        }

        /**
         * When the caller gave no callback, failures go unreported.
         */
        @Override
        public void onFailed(int error_code, Object p1, Object p2) {
            if (null != callback) callback.onEvent(3);
        }
    }
}
