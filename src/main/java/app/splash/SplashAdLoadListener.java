/*
 * Handles the splash ad load result for a splash activity. Errors and timeouts set the activity's
 * jumped flag and go straight to the main screen. A loaded ad replaces the container's content
 * with the ad view and hands control to SplashAdInteractionListener, which navigates when the ad
 * is skipped or ends.
 */
package app.splash;

import android.util.Log;
import android.view.View;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pribeno.splash.SplashActivity;

public class SplashAdLoadListener implements TTAdNative.SplashAdListener {
    public final SplashActivity activity;

    public SplashAdLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        Log.d("SplashActivity", message);
        SplashActivity.setJumped(this.activity, true);
        SplashActivity.navigateToMain(this.activity);
    }

    @MainThread
    @Override
    public void onTimeout() {
        SplashActivity.setJumped(this.activity, true);
        SplashActivity.navigateToMain(this.activity);
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.d("SplashActivity", "开屏广告请求成功");
        SplashActivity.setJumped(this.activity, true);
        // Clears every pending callback and message on the activity's handler, so nothing queued
        // there runs once the ad has arrived.
        SplashActivity.getHandler(activity).removeCallbacksAndMessages(null);
        // With the flag set and the handler cleared, a null ad goes to the main screen here.
        if (ad == null) {
            SplashActivity.navigateToMain(this.activity);
            return;
        }
        //获取SplashView
        View view = ad.getSplashView();
        //把SplashView 添加到ViewGroup中
        SplashActivity.getSplashContainer(this.activity).removeAllViews();
        // Emptying the container first leaves it holding the single ad view.
        SplashActivity.getSplashContainer(this.activity).addView(view);

        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new SplashAdInteractionListener(this));
    }
}
