/*
 * A Handler that forwards each non-null message to a listener held only through a WeakReference,
 * so queued messages don't keep the listener alive; once the listener is collected, messages are
 * dropped.
 */
package app.channel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public final WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message message);
    }

}
