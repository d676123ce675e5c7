/*
 * Share screen that makes the status bar translucent before super.onCreate, then sends each of
 * four share entries to WeChatShare.shareWebpage. Three entries, commented as WeChat friends, pass
 * 0, and the one commented as Moments passes 1.
 */
package com.pribeno.share;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.wechat.WeChatShare;

import com.feisuqingli.earnmoney.R;

/**
 * 微信分享Activity
 */

public class Activity4Share extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A check of > 18 means API 19 and up, the level where FLAG_TRANSLUCENT_STATUS became
        // available.
        if(Build.VERSION.SDK_INT > 18){
            // 透明状态栏
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        // Clears all system UI visibility flags on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.iv_center_button).setOnClickListener(this);
        findViewById(R.id.rl_share_friend).setOnClickListener(this);
        findViewById(R.id.rl_share_fgourp).setOnClickListener(this);
        findViewById(R.id.rl_share_fcircle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Guards direct calls made with a null view.
        if(v == null){
            return;
        }
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        case R.id.iv_center_button:
            // 微信好友
            Log.i("HAHA_DEBUG", "click R.id.iv_center_button");
            WeChatShare.getInstance().shareWebpage(0);
            break;
        case R.id.rl_share_friend:
            // 微信好友
            Log.i("HAHA_DEBUG", "click R.id.rl_share_friend");
            WeChatShare.getInstance().shareWebpage(0);
            break;
        // Despite its own id, this entry makes the same call with 0 as the friend entries.
        case R.id.rl_share_fgourp:
            // 微信好友
            WeChatShare.getInstance().shareWebpage(0);
            break;
        case R.id.rl_share_fcircle:
            // 微信朋友圈
            Log.i("HAHA_DEBUG", "click R.id.rl_share_fcircle");
            WeChatShare.getInstance().shareWebpage(1);
            break;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
