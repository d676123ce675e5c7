/*
 * Charging guide page that shows its layout, gives the close button's behavior to
 * ChargingGuideCloseListener with this activity, and opts out of page tracking.
 */
package com.pribeno.single_permission.charging;

import android.os.Bundle;

import app.process.base.BaseActivity;
import app.permission.charging.ChargingGuideCloseListener;

import com.feisuqingli.earnmoney.R;

/**
 * 充电界面引导页面
 */

public class ChargingGuideActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_guide_perm);

        findViewById(R.id.close_btn).setOnClickListener(new ChargingGuideCloseListener(this));
    }

    @Override
    public String getPageName() {
        return "ChargingGuideActivity";
    }

    @Override
    public boolean shouldTrack() {
        return false;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE_PERMISSION ;
    }

}
