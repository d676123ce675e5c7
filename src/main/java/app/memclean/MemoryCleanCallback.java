/*
 * Posted as a Runnable, it starts the phone-wide junk scan and also serves as that scan's
 * callback. Because RubbishScanner calls back on its runner thread, each update is posted to the
 * window's handler before it touches views.
 */
package app.memclean;

import app.cleaner.CleanItem;
import app.cleaner.ScanCallback;
import app.cleaner.engine.scan.RubbishScanner;

import com.pribeno.funcation_window.MemoryCleanWindow;

/**
 * The junk scan of the window's type 1: the running total shows as it grows, and the end of the
 * scan stops the wheel, whose animation end shows the result.
 */
public class MemoryCleanCallback implements Runnable, ScanCallback {
    public final MemoryCleanWindow window;

    public MemoryCleanCallback(MemoryCleanWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        RubbishScanner.getInstance().scan(this);
    }

    @Override
    public void onItemScanned(CleanItem item, long checkedSize, long totalCheckedSize) {
        // totalCheckedSize is the running sum, so each post shows the whole amount so far rather
        // than adding this item's size.
        MemoryCleanWindow.getHandler(window).post(() -> {
            MemoryCleanWindow.setRubbishBytes(window, totalCheckedSize);
            MemoryCleanWindow.showScannedRubbish(window);
        });
    }

    @Override
    public void onScanFinished(long totalCheckedSize) {
        MemoryCleanWindow.getHandler(window).post(() -> {
            MemoryCleanWindow.setRubbishBytes(window, totalCheckedSize);
            MemoryCleanWindow.getRoundImage(window).clearAnimation();
        });
    }
}
