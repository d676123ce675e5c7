/*
 * Holds a MemoryCleanActivity for the temperature listener interface but adds no method bodies of
 * its own.
 */
package app.mivaza;

import app.receiver.TemperatureReceiver;

import com.pribeno.memory_clean.MemoryCleanActivity;

public class MemoryCleanListener implements TemperatureReceiver.TemperatureListener {
    public final MemoryCleanActivity activity;

    public MemoryCleanListener(MemoryCleanActivity activity) {
        this.activity = activity;
    }
}
