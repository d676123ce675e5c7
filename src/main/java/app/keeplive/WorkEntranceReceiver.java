/*
 * Two instances take part. The one registered in the main process turns the implicit action into
 * an explicit intent. The worker's instance receives that explicit intent, whose action is null,
 * so the check fails there and nothing loops.
 */
package app.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The entrance to the ":worker" process. AppMainProcess registers it for "work_entrance_action"
 * and sends that action; on it this sends itself an explicit broadcast. The manifest declares it
 * in ":worker", so that broadcast starts the worker process, where SCApplication starts
 * AppWorkProcess.
 */
public class WorkEntranceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("work_entrance_action".equals(intent.getAction())) {
            context.sendBroadcast(new Intent(context, WorkEntranceReceiver.class));
        }
    }
}
