/*
 * Posted by MainActivity.setDialogVisible on SCApplication.handler after the permission is
 * granted; run starts both scans for the activity it holds.
 */
package app.process;

import com.pribeno.MainActivity;

/**
 * Runnable wrapper so refreshMainData can be posted for one MainActivity.
 */
public class MainDataRefresher implements Runnable {
    public final MainActivity activity;

    public MainDataRefresher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.refreshMainData(this.activity);
    }
}
