/*
 * Startup for the main process. After the shared base startup it initializes the memory, rubbish
 * and cache scanners, registers the notification receiver, and registers a WorkEntranceReceiver
 * for the custom work_entrance_action.
 */
package app.process;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import app.cleaner.engine.scan.CacheScanner;
import app.cleaner.engine.scan.MemoryScanner;
import app.cleaner.engine.scan.RubbishScanner;
import app.keeplive.WorkEntranceReceiver;
import app.notification.NotificationRegistry;

import com.pribeno.SCApplication;

public class AppMainProcess extends AppBaseProcess {
    public final String tag = AppMainProcess.class.getSimpleName();

    public AppMainProcess(Application app, Context context) {
        super(app, context);
        Log.i(tag, "AppBaseProcess AppMainProcess");
    }

    @Override
    public void start() {
        super.start();
        MemoryScanner.getInstance().init(context);
        RubbishScanner.getInstance().init(context);
        CacheScanner.getInstance().init(context);
        NotificationRegistry.getInstance().registerReceiver(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("work_entrance_action");
        WorkEntranceReceiver broadcastReceiver = new WorkEntranceReceiver();
        // The receiver is registered before the delayed broadcast is posted, so it is already
        // listening when WorkEntranceBroadcaster fires.
        application.registerReceiver(broadcastReceiver, intentFilter);
        // Posted on the shared SCApplication handler so the broadcast goes out 2000 ms after
        // startup.
        SCApplication.handler.postDelayed(new WorkEntranceBroadcaster(this), 2000);
    }

}
