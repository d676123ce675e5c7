/*
 * Wraps one ProcessScanner behind a lazily made singleton; init must run before scan, because scan
 * goes straight to processScanner, which stays null until then.
 */
package app.cleaner.engine.scan;

import android.content.Context;

import app.mivaza.NoopScanCallback;
import cleansdk.model.ScanResult;
import cleansdk.scan.ProcessScanner;

/**
 * The running-process scan for boost and cool-down, over the process SDK's ProcessScanner.
 */
public class MemoryScanner {
    public static MemoryScanner instance;

    public static MemoryScanner getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (MemoryScanner.class) {
            if (instance != null) {
                return instance;
            }

            instance = new MemoryScanner();
        }

        return instance;
    }

    public ProcessScanner processScanner;

    /**
     * Calling it again replaces the scanner, so later scans use the new context.
     */
    public void init(Context context) {
        processScanner = new ProcessScanner(context);
    }

    /**
     * Scans on the calling thread and reports to listener, e.g. a ProcessScanListener.
     */
    public ScanResult scan(ProcessScanner.ScanListener listener) {
        // Only listener comes from the caller; the second callback is always a fresh
        // NoopScanCallback.
        return processScanner.scan(listener, new NoopScanCallback());
    }
}
