/*
 * A broadcast receiver that turns screen on, screen off, unlock and power connect or disconnect
 * broadcasts into ScreenStateListener calls, logging each one. The close-system-dialogs action is
 * only logged, and any other action is ignored. The receiver registers nothing itself, so the
 * caller's IntentFilter decides which actions reach it.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenStateReceiver extends BroadcastReceiver {

  public final String tag = ScreenStateReceiver.class.getSimpleName();

  /**
   * May be null; every callback is guarded, so a null listener only means log output.
   */
  public ScreenStateListener listener;

  public ScreenStateReceiver(ScreenStateListener listener) {
    this.listener = listener;
  }

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
      Log.d(tag, "screen on");
      if (listener != null) {
        listener.onScreenOn();
      }
    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
      Log.d(tag, "screen off");
      if (listener != null) {
        listener.onScreenOff();
      }
    } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
      Log.d(tag, "screen unlock");
      if (listener != null) {
        listener.onUserPresent();
      }
    } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
      Log.i(tag, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
    } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
      Log.i(tag, " receive Intent.ACTION_POWER_CONNECTED");
      if (listener != null) {
        listener.onPowerConnected();
      }
    } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
      Log.i(tag, " receive Intent.ACTION_POWER_DISCONNECTED");
      if (listener != null) {
        listener.onPowerDisconnected();
      }
    }
  }

  /**
   * Receives the five forwarded events on the thread that delivers the broadcast, which for a
   * plain registerReceiver call is the main thread.
   */
  public interface ScreenStateListener {
    void onUserPresent();

    void onScreenOn();

    void onScreenOff();

    void onPowerDisconnected();

    void onPowerConnected();
  }
}
