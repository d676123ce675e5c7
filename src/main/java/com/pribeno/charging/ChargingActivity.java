/*
 * Extends the screen-saver screen for charging. onCreate marks it showing, then loads the saved
 * wallpaper path from preferences through Glide into a ChargingBackgroundTarget built with this
 * activity. The settings icon builds a pop-up whose check box starts from
 * FunctionPrefKeys.isChargingEnabled and hands changes to ChargingSwitchListener. Static accessors
 * expose the background view and the pop-up to code outside the activity.
 */
package com.pribeno.charging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.charging.ChargingBackgroundTarget;
import app.charging.ChargingKeyListener;
import app.charging.ChargingSwitchListener;
import app.main.config.StorageConfig;
import app.process.config.FunctionPrefKeys;
import app.util.common.store.helper.FileHelper;

import com.bumptech.glide.Glide;
import com.feisuqingli.earnmoney.R;
import com.pribeno.screensaver.ScreenSaverActivity;

/**
 * The charging screen, opened by AppWorkProcess on power connected: the screen saver's clock,
 * swipe and ad, over the picture set as wallpaper, with its own switch in the settings pop-up.
 */
public class ChargingActivity extends ScreenSaverActivity {

    // Set from onCreate to onDestroy, so power connected opens no second charging screen.
    public static boolean isShowing = false;

    public View backgroundView;

    public static View getBackgroundView(ChargingActivity activity) {
        return activity.backgroundView;
    }

    /**
     * Puts the plain charging colour in place of the picture, for when the picture can't be shown.
     */
    public static void onLoadFailed(ChargingActivity activity) {
        activity.backgroundView.setBackgroundResource(R.color.charging_background);
    }

    public static PopupWindow getPopupWindow(ChargingActivity activity) {
        return activity.popupWindow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        // The root of the inherited screen-saver layout is the view the picture is drawn on.
        backgroundView = findViewById(R.id.screen_saver_root);
        // The path comes from the StorageConfig preference; the target, made with this activity,
        // decides how the loaded picture is applied.
        Glide.with(this).load(FileHelper.getString(StorageConfig.PREF_NAME, StorageConfig.PREF_KEY, ""))
                .into(new ChargingBackgroundTarget(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }

    @Override
    public String getPageName() {
        return "ChargingActivity";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_img) {
            // Inflated again on every tap, with no parent.
            View float_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_popup_window, null);
            CheckBox check_charging = float_view.findViewById(R.id.charging_cb);
            ((TextView) float_view.findViewById(R.id.content_tv)).setText("充电保护");
            check_charging.setChecked(FunctionPrefKeys.isChargingEnabled());
            check_charging.setOnCheckedChangeListener(new ChargingSwitchListener(this));
            // The view and the window both take focus, so key events can reach the
            // ChargingKeyListener set below.
            float_view.setFocusable(true);
            float_view.setFocusableInTouchMode(true);
            // Replaces the inherited popupWindow field, the one getPopupWindow returns.
            popupWindow = new PopupWindow(float_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            float_view.setOnKeyListener(new ChargingKeyListener(this));
            // Shown 5 pixels below the inherited settingImage.
            popupWindow.showAsDropDown(settingImage, 0, 5);
        }
    }
}
