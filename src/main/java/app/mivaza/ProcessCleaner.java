/*
 * Works synchronously on the calling thread through the application's ActivityManager. A null list
 * kills nothing but still reports finish, and a null callback is skipped.
 */
package app.mivaza;

import android.app.ActivityManager;
import android.content.Context;

import com.pribeno.SCApplication;

import processkit.model.ProcessItem;

import java.util.List;

/**
 * Ends the background processes of the scanned packages through ActivityManager.
 */
public class ProcessCleaner {

    public interface Callback {
        void onFinish();
    }

    /**
     * Kills the background processes of each listed package (KILL_BACKGROUND_PROCESSES), then
     * tells the callback. Foreground processes are left running by the system.
     */
    public static void clean(List<ProcessItem> list, Callback callback) {
        ActivityManager activityManager = (ActivityManager) SCApplication.application.getSystemService(Context.ACTIVITY_SERVICE);
        if (list != null) {
            for (ProcessItem item : list) {
                // Called once per entry, so a package listed twice is asked twice.
                activityManager.killBackgroundProcesses(item.packageName);
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }
}
