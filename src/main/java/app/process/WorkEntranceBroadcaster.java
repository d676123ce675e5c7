/*
 * Sends the work_entrance_action broadcast through the application; AppMainProcess posts this task
 * 2000 ms after registering the receiver for that action.
 */
package app.process;

import android.content.Intent;

public class WorkEntranceBroadcaster implements Runnable {
    public final AppMainProcess process;

    public WorkEntranceBroadcaster(AppMainProcess process) {
        this.process = process;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("work_entrance_action");
        process.application.sendBroadcast(intent);
    }
}
