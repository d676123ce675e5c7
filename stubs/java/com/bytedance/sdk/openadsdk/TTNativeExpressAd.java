// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd (not served): render()
// reports, on the main looper, render success with a plain placeholder view (no size is asked for).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view) {
        this.view = view;
    }

    /** The placeholder has no image, so it has no image mode: 0. */
    public int getImageMode() {
        return 0;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    /** Reports to the listener set by the time the result arrives, as callers set it after render(). */
    public void render() {
        TTAdNative.post(() -> {
            // Reports a size of 0 by 0 and never fails, where the SDK gives the rendered size.
            if (listener != null) listener.onRenderSuccess(view, 0, 0);
        });
    }
}
