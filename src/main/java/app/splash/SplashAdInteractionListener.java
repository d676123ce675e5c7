/*
 * Receives events from the shown splash ad. Clicks and shows are only logged, while a skip or the
 * end of the countdown sends the owning splash activity to the main screen.
 */
package app.splash;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pribeno.splash.SplashActivity;

public class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashAdLoadListener owner;

    public SplashAdInteractionListener(SplashAdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("SplashActivity", "onAdClicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("SplashActivity", "onAdShow");
    }

    @Override
    public void onAdSkip() {
        Log.d("SplashActivity", "onAdSkip");

        // Reaches the activity through the load listener that created this object.
        SplashActivity.navigateToMain(this.owner.activity);
    }

    @Override
    public void onAdTimeOver() {
        Log.d("SplashActivity", "onAdTimeOver");

        SplashActivity.navigateToMain(this.owner.activity);

    }
}
