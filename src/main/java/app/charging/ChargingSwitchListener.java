package app.charging;

import android.widget.CompoundButton;

import util.prefs.FileHelper;
import app.config.ChargingPrefKeys;

import com.pribeno.charging.ChargingActivity;

public class ChargingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public ChargingSwitchListener(ChargingActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FileHelper.putBoolean(ChargingPrefKeys.PREF_NAME, ChargingPrefKeys.KEY_SWITCH, isChecked);
    }
}
