/*
 * Reuses RubbishScanner's whole scan and clean path and changes only what is scanned. Its own
 * singleton holds its own CleanScanner and CacheCleaner, so its results and cleaned items never
 * mix with those of the phone-wide scanner.
 */
package app.cleaner.engine.scan;

import android.content.Context;
import android.os.Environment;

import app.cleaner.ScanResult;

import java.io.File;
import java.util.LinkedList;

/**
 * Douyin's junk: its cache folder under Android/data as one TYPE_DOUYIN item, whose files are
 * told apart as videos and the rest. Scans and cleans as RubbishScanner does.
 */
public class CacheScanner extends RubbishScanner {
    public static CacheScanner instance;

    public static CacheScanner getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (CacheScanner.class) {
            if (instance != null) {
                return instance;
            }

            instance = new CacheScanner();
        }

        return instance;
    }

    /**
     * Keeps the context only; RubbishScanner's init has filled the package list.
     */
    @Override
    public void init(Context context_) {
        context = context_;
    }

    /**
     * The inherited ScanTask calls this override before every scan, so each scan starts from a
     * fresh one-item list.
     */
    @Override
    public void load(Context context) {
        sources = new LinkedList<>();
        sources.add(new ScanResult("TYPE_DOUYIN", new File(Environment.getExternalStorageDirectory(), "Android/data/com.ss.android.ugc.aweme/cache")));
    }
}
