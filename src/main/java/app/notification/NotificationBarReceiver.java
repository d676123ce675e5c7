package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver that NotificationRegistry registers for "notification_bar_message". Nothing in the app
 * sends that action with a payload, so it only logs what arrives.
 */
public class NotificationBarReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("NotificationBarReceiver", "action " + intent.getAction());
  }
}
