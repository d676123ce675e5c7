/*
 * Registers itself for battery-changed broadcasts as soon as it is built. It forwards the battery
 * temperature, in whole degrees Celsius, to MemoryCleanActivity through the activity held by the
 * listener. Registration lasts until unregister is called on the same context.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import app.mivaza.MemoryCleanListener;

import com.pribeno.memory_clean.MemoryCleanActivity;

public class TemperatureReceiver extends BroadcastReceiver {
    
    public TemperatureListener listener;
    public Context context;
    
    /**
     * An empty marker type. onReceive casts the listener to MemoryCleanListener, so any other
     * implementation throws ClassCastException.
     */
    public interface TemperatureListener {
    }
    
    public TemperatureReceiver(Context context, TemperatureListener listener) {
        this.listener = listener;
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last broadcast right away
        // and onReceive runs soon after construction.
        context.registerReceiver(this, filter);
    }
    
    public void unregister() {
        try {
            // Errors such as unregistering twice are logged and swallowed.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override public void onReceive(Context context, Intent intent) {
        if (intent != null) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // get temperature from intent.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
            if (listener != null) {
                    MemoryCleanActivity.updateTemperature(((MemoryCleanListener) listener).activity, temperature);
            }
            Log.i("TemperatureCleanCard", "temperature = " + temperature);
        }
        }
    }
    
}
