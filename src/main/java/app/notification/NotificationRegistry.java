/*
 * A lazily created singleton whose only job here is to register a NotificationBarReceiver for the
 * "notification_bar_message" broadcast action.
 */
package app.notification;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

public class NotificationRegistry {
  /**
   * volatile is needed for the double-checked locking in getInstance, so other threads see a fully
   * constructed instance.
   */
  public static volatile NotificationRegistry instance;
  
  public NotificationRegistry() {
    new ArrayList<>();
  }
  
  public static NotificationRegistry getInstance() {
    if (instance == null) {
      synchronized (NotificationRegistry.class) {
        if (instance == null) {
          instance = new NotificationRegistry();
        }
      }
    }
    return instance;
  }
  
  public void registerReceiver(Context context) {
    // Each call creates and registers a separate receiver, and no reference to it is kept here.
    NotificationBarReceiver mReceiver = new NotificationBarReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("notification_bar_message");
    context.registerReceiver(mReceiver, filter);
  }
}
