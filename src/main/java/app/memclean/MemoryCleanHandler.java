/*
 * Made with Handler's no-argument constructor, so it serves the looper of the thread that creates
 * it; every message other than 3 only reaches Handler's default handling.
 */
package app.memclean;

import android.os.Handler;
import android.os.Message;

import com.pribeno.funcation_window.MemoryCleanWindow;

/**
 * The window's main-thread handler: message 3 is a tick of its progress counter.
 */
public class MemoryCleanHandler extends Handler {
    public final MemoryCleanWindow window;

    public MemoryCleanHandler(MemoryCleanWindow window) {
        this.window = window;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 3) {
            MemoryCleanWindow.updateProgressText(window);
        }
        super.handleMessage(message);
    }
}
