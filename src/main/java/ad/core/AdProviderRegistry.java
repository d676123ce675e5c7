/*
 * Singleton that maps a provider name to a new AdProvider, using the name-to-class map read once
 * from AdRuntime's config under key 3 and reflective no-argument construction; each failure
 * returns null rather than throwing.
 */
package ad.core;

import android.text.TextUtils;
import android.util.Log;

import ad.AdRuntime;

import java.util.HashMap;
import java.util.Map;

public class AdProviderRegistry {
    public  Map<String, Class> providerClasses = new HashMap<>();

    public AdProviderRegistry() {
        super();
        AdParamMap config = AdRuntime.getInstance().config;
        Map<String, Class> classes = null;
        if (null != config) {
            // key 3: provider name -> provider class map
            Object o = config.getObject(3, null);
            if (null != o) {
                try {
                    // A value that is not a Map throws here and is swallowed, leaving classes null
                    // so that getProvider returns null for every name.
                    classes = (Map<String, Class>) o;
                } catch (Exception  e) {

                }
            }
        }
        providerClasses = classes;
    }


    /**
     * The volatile field lets the unlocked first read see a fully built instance, and the second
     * check inside the lock stops two threads from both constructing one.
     */
    public static volatile AdProviderRegistry instance = null;
    public static AdProviderRegistry getInstance() {
        if (null != instance) return instance;
        synchronized (AdProviderRegistry.class) {
            if (null != instance) return instance;
            instance = new AdProviderRegistry();
        }
        return instance;
    }



    public AdProvider getProvider(String pName) {
        if (TextUtils.isEmpty(pName) || null == providerClasses) {
            Log.e("[HAHA_DEBUG]", "mMapName2ProviderCls == null");
            return null;
        }
        Class clsProvider = providerClasses.get(pName);
        if (null == clsProvider) {
            Log.e("[HAHA_DEBUG]", " clsProvider == null");
            return null;
        }
        Object objAdProviderNew = null;
        try {
            // Each call builds a new object, so two fetchers asking for the same name get separate
            // provider instances.
            objAdProviderNew = clsProvider.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        if (null == objAdProviderNew || !(objAdProviderNew instanceof AdProvider)) {
            Log.e("[HAHA_DEBUG]", " objAdProviderNew == null");
            return null;
        }
        return (AdProvider)objAdProviderNew;
    }


}
