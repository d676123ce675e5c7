/*
 * Reads one battery-changed broadcast, turns its temperature into whole degrees, writes it into
 * the owning card's temperature view, then unregisters through that card.
 */
package app.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import app.permission.AppUtils;

public class BatteryReceiver extends BroadcastReceiver {

    public final TemperatureCleanCard owner;

    public BatteryReceiver(TemperatureCleanCard owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so integer division truncates:
            // 365 becomes 36. A missing extra gives -1/10 = 0, which falls into the low-range
            // branch.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
            Log.i("TemperatureCleanCard", "temperature = " + temperature);
            // out-of-range readings are replaced with a random plausible value
            if (temperature < 20) {
                temperature = AppUtils.randomInRange(20, 40);
            } else if (temperature > 120) {
                temperature = AppUtils.randomInRange(100, 120);
            }
            owner.getTempView().setText(temperature + "");
            // Unregistering right after the first reading means the view is set once per
            // registration.
            owner.unregisterBatteryReceiver();
        }
    }
}
