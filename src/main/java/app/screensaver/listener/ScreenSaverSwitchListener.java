/*
 * Saves each change of the screen saver switch as a boolean under KEY_SCREEN_SAVER_SWITCH in the
 * FunctionPrefKeys preferences file. The activity given to the constructor is not kept.
 */
package app.screensaver.listener;

import android.widget.CompoundButton;

import app.process.config.FunctionPrefKeys;

import app.util.common.store.helper.FileHelper;

import com.pribeno.screensaver.ScreenSaverActivity;

public class ScreenSaverSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public ScreenSaverSwitchListener(ScreenSaverActivity activity) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        FileHelper.putBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_SCREEN_SAVER_SWITCH, isChecked);
    }
}
