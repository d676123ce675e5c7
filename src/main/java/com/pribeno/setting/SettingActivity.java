/*
 * Settings screen that shows three feature switches, stores each toggle under
 * FunctionPrefKeys.PREFS_NAME, and opens the license and privacy pages in WebviewActivity.
 * onCreate registers the checkbox listeners before calling setChecked, so restoring a stored true
 * value fires onCheckedChanged and writes that same value back.
 */
package com.pribeno.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.process.base.BaseActivity;
import app.network.NetworkConfig;
import app.process.config.FunctionPrefKeys;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Bound in onCreate and read by nothing else here; onCheckedChanged tells the switches apart
     * by view id.
     */
    public CheckBox screenCheckBox ;
    public CheckBox chargingCheckBox ;
    public CheckBox remindGoldCheckBox ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.protocol_rl).setOnClickListener(this);
        findViewById(R.id.privacy_rl).setOnClickListener(this);

        screenCheckBox = findViewById(R.id.screen_cb) ;
        chargingCheckBox = findViewById(R.id.charging_cb) ;
        remindGoldCheckBox = findViewById(R.id.remind_gold_cb) ;

        screenCheckBox.setOnCheckedChangeListener(this);
        chargingCheckBox.setOnCheckedChangeListener(this);
        remindGoldCheckBox.setOnCheckedChangeListener(this);

        // Screen and charging states are read through FunctionPrefKeys helpers, while
        // onCheckedChanged writes them straight to FileHelper under KEY_SCREEN_SAVER_SWITCH and
        // KEY_CHARGING_SWITCH.
        boolean isScreenOpen = FunctionPrefKeys.isScreenSaverEnabled();
        boolean isChargingOpen = FunctionPrefKeys.isChargingEnabled();
        boolean isRemindGoldOpenFromNetwork = NetworkConfig.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.REMIND_GOLD_KEY, false) ;
        // The network value is only the default passed to the local lookup. A switch the user has
        // already set locally keeps its local value, and the server value counts only while no
        // local entry exists.
        boolean isRemindGoldOpenFromLocal = FileHelper.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.REMIND_GOLD_KEY, isRemindGoldOpenFromNetwork) ;
        screenCheckBox.setChecked(isScreenOpen);
        chargingCheckBox.setChecked(isChargingOpen);
        remindGoldCheckBox.setChecked(isRemindGoldOpenFromLocal);
    }


    @Override
    public String getPageName() {
        return "SettingActivity";
    }

    @Override
    public boolean shouldTrack() {
        return true;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE_SETTING ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.protocol_rl:
                // Both pages read their URL from the "api" group of NetworkConfig, with null
                // passed when no URL is configured.
                WebviewActivity.start(this, "许可协议", NetworkConfig.getString("api", "license_url", null));
                break;
            case R.id.privacy_rl:
                WebviewActivity.start(this, "隐私政策", NetworkConfig.getString("api", "privacy_url", null));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two feature switches log, both under the same tag; the remind-gold switch is
        // stored without logging.
        switch (buttonView.getId()) {
            case R.id.screen_cb:
                Log.i("FunctionConfigConstants", " putScreenSaverState screen_cb " + isChecked) ;
                FileHelper.putBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_SCREEN_SAVER_SWITCH, isChecked) ;
                break ;
            case R.id.charging_cb:
                Log.i("FunctionConfigConstants", " putScreenSaverState charging_cb " + isChecked) ;
                FileHelper.putBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_CHARGING_SWITCH, isChecked) ;
                break ;
            case R.id.remind_gold_cb:
                FileHelper.putBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.REMIND_GOLD_KEY, isChecked) ;
                break ;
        }
    }
}
