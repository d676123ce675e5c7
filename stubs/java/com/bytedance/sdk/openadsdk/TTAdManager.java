// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        // Returns a fixed string, where the SDK returns its version.
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
