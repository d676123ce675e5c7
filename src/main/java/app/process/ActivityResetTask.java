/*
 * A Runnable that switches the given MainActivity back to its first tab, index 0, when run.
 */
package app.process;

import com.pribeno.MainActivity;

public class ActivityResetTask implements Runnable {
    public final MainActivity activity;

    public ActivityResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setCurrentTab(this.activity, 0);
    }
}
