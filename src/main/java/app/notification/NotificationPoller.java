/*
 * A Runnable that passes the notification listener's current active notifications to
 * NotificationListener.refreshClearable, but only while the listener is connected. Any exception
 * is logged, so a failure doesn't escape to the thread running it.
 */
package app.notification;

import com.pribeno.notification_clean.NotificationListener;

public class NotificationPoller implements Runnable {
  public final NotificationListener listener;
  
  public NotificationPoller(NotificationListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    try {
      if (NotificationListener.isConnected(listener)) {
        NotificationListener.refreshClearable(listener, listener.getActiveNotifications());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
