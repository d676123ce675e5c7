// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTNativeAd (not served): a plain placeholder view.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeAd {
    private final View view;

    TTNativeAd(View view) {
        this.view = view;
    }

    public View getAdView() {
        return view;
    }
}
