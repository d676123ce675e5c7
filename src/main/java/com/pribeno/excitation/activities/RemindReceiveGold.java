/*
 * Shows a transparent reminder dialog with an interstitial ad; its obtain button opens the lottery
 * screen and its close image dismisses the dialog.
 */
package com.pribeno.excitation.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.main.ad.AdManager;
import app.process.base.BaseActivity;

import com.feisuqingli.earnmoney.R;
import com.pribeno.lottery.Activity4Lottery;

public class RemindReceiveGold extends BaseActivity implements View.OnClickListener {

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getPageName() {
        return "RemindReceiveGold";
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.obtain_tv:
                // Finishes after starting the lottery so Back does not return to this reminder.
                Intent intent = new Intent(this, Activity4Lottery.class);
                this.startActivity(intent);
                this.finish();
                break;
            case R.id.close_img:
                this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window attributes are changed before super.onCreate and setContentView. Translucent
        // status is requested only on API levels above 18.
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        if (Build.VERSION.SDK_INT > 18) {
            wlp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(wlp);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_remind_receive_gold);
        // The interstitial is requested on every creation, before the click listeners are
        // attached.
        AdManager.showInterstitial(this);

        this.findViewById(R.id.obtain_tv).setOnClickListener(this);
        this.findViewById(R.id.close_img).setOnClickListener(this);
    }
}
