/*
 * Saves the switch's checked state under the charging-switch key in the function preferences each
 * time it changes, so the stored flag always follows the switch.
 */
package app.charging;

import android.widget.CompoundButton;

import app.util.common.store.helper.FileHelper;
import app.process.config.FunctionPrefKeys;

import com.pribeno.charging.ChargingActivity;

public class ChargingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public ChargingSwitchListener(ChargingActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FileHelper.putBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_CHARGING_SWITCH, isChecked);
    }
}
