/*
 * Splash screen that makes startup depend on a stored agreement flag, sets up analytics and the ad
 * SDK, and then either goes straight to MainActivity or loads a splash ad into splashContainer.
 * Three paths lead to jumpToMain: handler message 1 after 3 seconds while jumped is still false, a
 * return from the background (onStop followed by onResume), and any caller of the static
 * navigateToMain. The static accessors give other classes that hold this instance access to
 * handler, container, process and the jumped flag.
 */
package com.pribeno.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import app.util.common.store.helper.FileHelper;
import app.process.AppBaseProcess;
import app.main.ad.AdManager;
import ad.toutiao.sdk.TtSdkInitializer;
import app.channel.ChannelUtil;
import app.channel.WeakHandler;
import app.process.config.AdConfig;
import app.network.NetworkConfig;
import app.splash.SplashAdLoadListener;
import app.splash.SplashInitTask;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.feisuqingli.earnmoney.R;
import com.pribeno.MainActivity;
import com.pribeno.SCApplication;
import com.pribeno.permission.AgreementActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends Activity implements WeakHandler.MessageListener{
    public final WeakHandler handler = new WeakHandler(this);
    public FrameLayout splashContainer;
    public AppBaseProcess process = null;
    public TTAdNative ttAdNative;
    /**
     * Set in onStop, so a later onResume treats any return from the background as the cue to leave
     * the splash.
     */
    public boolean stopped;
    /**
     * Written only through setJumped. Once it is true, the timeout message no longer calls
     * jumpToMain.
     */
    public boolean jumped;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        // Without the stored agreement flag (false by default on a first run), nothing else is set
        // up: AgreementActivity is shown and the splash closes.
        final boolean agreed = FileHelper.getBoolean("agreement", "agreement", false);
        if(!agreed){
            startActivity(new Intent(this, AgreementActivity.class));
            finish();
            return;
        }
        UMConfigure.init(getApplication(), "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // SplashInitTask runs on its own thread so its work does not block the splash UI. It is
        // built with a reference to this activity.
        Thread thread = new Thread(new SplashInitTask(this),"SCApplication");
        thread.start();
        AdManager.init(this);
        TtSdkInitializer.init(SCApplication.application);
        ttAdNative = TtSdkInitializer.getManager().createAdNative(this);
        // The NetworkConfig value, true by default, is only the fallback for the FileHelper value
        // under the same key. A stored false therefore turns the ad off whatever NetworkConfig
        // holds.
        final boolean openAd = NetworkConfig.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_SPLASH_AD, true);
        final boolean status = FileHelper.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_SPLASH_AD, openAd);
        if (!status) {
            jumpToMain();
        } else {
            // 广告3秒内未展示则直接进入主页
            handler.sendEmptyMessageDelayed(1, 3000);
            // The ad load also gets a 3000 ms timeout, the same as the fallback message already
            // queued, so either path may finish first.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_SPLASH_AD_CODE_ID")//广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            ttAdNative.loadSplashAd(adSlot, new SplashAdLoadListener(this), 3000);
        }
    }
    @Override
    public void onResume() {
        if (stopped) {
            // Clearing all pending messages, including the 3-second timeout, keeps the timeout
            // from calling jumpToMain a second time after this one.
            handler.removeCallbacksAndMessages(null);
            jumpToMain();
        }
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
    public final void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // The container is emptied before finishing, which detaches any view that was added to it.
        splashContainer.removeAllViews();
        finish();
    }

    public static void navigateToMain(SplashActivity activity) { activity.jumpToMain(); }
    public static void setJumped(SplashActivity activity, boolean jumped) { activity.jumped = jumped; }
    public static WeakHandler getHandler(SplashActivity activity) { return activity.handler; }
    public static FrameLayout getSplashContainer(SplashActivity activity) { return activity.splashContainer; }
    public static void setProcess(SplashActivity activity, AppBaseProcess process) { activity.process = process; }
    public static AppBaseProcess getProcess(SplashActivity activity) { return activity.process; }

    @Override
    public void onMessage(Message msg) {
        // Message 1 is the startup timeout. It is ignored once jumped is set, so a path that has
        // already navigated is not followed by a second MainActivity.
        if (msg.what == 1 && !jumped) {
            jumpToMain();
        }
    }
}
