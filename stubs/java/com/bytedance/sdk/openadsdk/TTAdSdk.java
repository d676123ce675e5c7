// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (not served): no network, it only
// keeps the config and hands out the one TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface InitCallback {
        void success();
    }

    public static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        // Reports success at once, whereas the SDK's init can report failure instead.
        if (callback != null) callback.success();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
