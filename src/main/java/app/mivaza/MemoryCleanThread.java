/*
 * Runs ProcessCleaner.clean over the activity's process list off the calling thread. Any exception
 * is printed and swallowed, so the starter gets no failure signal.
 */
package app.mivaza;

import com.pribeno.memory_clean.MemoryCleanActivity;

public class MemoryCleanThread extends Thread {
    public final MemoryCleanActivity activity;

    public MemoryCleanThread(MemoryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ProcessCleaner.clean(MemoryCleanActivity.getProcessList(activity), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
