// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd (not served): a feed ad is a
// TTNativeAd with a plain placeholder view.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(View view) {
        super(view);
    }
}
