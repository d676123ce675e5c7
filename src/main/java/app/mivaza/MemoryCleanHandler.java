/*
 * Routes messages to static MemoryCleanActivity methods for the activity captured at construction.
 * A what of 1 refreshes the UI. A what of 2 updates progress and then finishes the clean. Any
 * other code only reaches the base handler.
 */
package app.mivaza;

import android.os.Handler;
import android.os.Message;

import com.pribeno.memory_clean.MemoryCleanActivity;

public class MemoryCleanHandler extends Handler {
    public final MemoryCleanActivity activity;

    /**
     * Handler's no-argument constructor binds to the constructing thread's Looper, so this must be
     * created on a thread that has one.
     */
    public MemoryCleanHandler(MemoryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                MemoryCleanActivity.refreshUi(this.activity);
                break;
            case 2:
                MemoryCleanActivity.updateProgress(activity);
                MemoryCleanActivity.finishClean(activity);
                break;
        }
        super.handleMessage(message);
    }
}
