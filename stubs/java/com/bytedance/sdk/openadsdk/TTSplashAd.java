// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd (not served): a placeholder view;
// once its listener is set (the view is in place by then) it reports show, then time-over.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        // No countdown passes between show and time-over, unlike the SDK's splash.
        TTAdNative.post(() -> listener.onAdShow(view, 0));
        TTAdNative.post(listener::onAdTimeOver);
    }
}
