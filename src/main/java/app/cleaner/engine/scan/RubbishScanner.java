/*
 * Each scan rebuilds sources through load, sizes them in CleanScanner and leaves the items it
 * finds in scanner.collected. A clean hands the chosen items to CacheCleaner and then drops
 * whatever that cleaner removed from the same list. Scans and cleans share one ScanTask type on
 * one serial runner, so a clean never overlaps a scan of the same scanner. Subclasses change what
 * is scanned by overriding init and load only.
 */
package app.cleaner.engine.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import app.cleaner.ApkItem;
import app.cleaner.CacheCleaner;
import app.cleaner.CacheFile;
import app.cleaner.CleanCallback;
import app.cleaner.CleanItem;
import app.cleaner.CleanScanner;
import app.cleaner.CleanerSource;
import app.cleaner.ExternalCacheItem;
import app.cleaner.InstalledAppCache;
import app.cleaner.ScanCallback;
import app.cleaner.WechatScanResult;
import app.cleaner.core.task.TaskRunner;
import app.permission.AppUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The phone's junk: the cache folder of each installed app under Android/data, the .apk files
 * on shared storage (three folders deep) and WeChat's folder. CleanScanner sizes these items and
 * keeps those with content, which collect hands on; CacheCleaner deletes the checked ones. Scans
 * and cleans run one at a time on TaskRunner, and their callbacks are called on that thread.
 */
public class RubbishScanner implements CleanerSource {
    public static RubbishScanner instance;

    public static RubbishScanner getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (RubbishScanner.class) {
            if (instance != null) {
                return instance;
            }

            instance = new RubbishScanner();
        }

        return instance;
    }

    public Context context;
    /**
     * Replaced, not cleared, by each load, so a list handed out earlier by getItems keeps its old
     * items.
     */
    public List<CleanItem> sources = new LinkedList<>();
    public CleanScanner scanner = new CleanScanner();
    public CacheCleaner cleaner = new CacheCleaner();

    /**
     * Called at start; fills InstalledAppCache's package list, which the scan and the home cards
     * read.
     */
    public void init(Context context_) {
        context = context_;
        // If this has not run, load finds the package list null and adds no app caches, only .apk
        // files and the last item.
        InstalledAppCache.getInstance().scanInstalledPackages(context);
    }

    @Override
    public void load(Context context) {
        sources = new LinkedList<>();
        List<PackageInfo> packages = InstalledAppCache.getInstance().packageList;
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                sources.add(new ExternalCacheItem(packageInfo));
            }
        }
        List<CacheFile> files = new LinkedList<>();
        // Depth 3 means the storage root and three levels of folders below it; only files are
        // gathered, and deeper folders are never entered.
        AppUtils.scanDirectory(Environment.getExternalStorageDirectory(), files, 3);
        for (CacheFile file : files) {
            // The match ignores case, so .APK counts too; a null extension never matches.
            if ("apk".equalsIgnoreCase(file.extension)) {
                sources.add(new ApkItem(null, file));
            }
        }
        sources.add(new WechatScanResult());
    }

    @Override
    public List<CleanItem> getItems() {
        return sources;
    }

    /**
     * Returns before the scan starts; callers that touch views must post back to their own thread,
     * as MemoryCleanCallback does.
     */
    public void scan(ScanCallback callback) {
        TaskRunner.getInstance().submit(new ScanTask(this, callback, null, null), true);
    }

    /**
     * Adds the items that the last scan found, less those cleaned since.
     */
    public void collect(List<CleanItem> list) {
        // Copies the current entries into list, which does not follow later changes to the
        // scanner's own collection.
        list.addAll(scanner.collected);
    }

    public void clean(List<CleanItem> items, CleanCallback callback) {
        TaskRunner.getInstance().submit(new ScanTask(this, null, items, callback), true);
    }

    /**
     * A scan, or with items a clean of them, on TaskRunner's serial thread.
     */
    public static class ScanTask implements Runnable {
        public final RubbishScanner owner;
        public final ScanCallback scanCallback;
        public final List<CleanItem> items;
        public final CleanCallback cleanCallback;

        public ScanTask(RubbishScanner owner, ScanCallback scanCallback, List<CleanItem> items, CleanCallback cleanCallback) {
            this.owner = owner;
            this.scanCallback = scanCallback;
            this.items = items;
            this.cleanCallback = cleanCallback;
        }

        @Override
        public void run() {
            // A null item list marks a scan; clean always passes a list, so a clean never reloads
            // the sources.
            if (items == null) {
                owner.load(owner.context);
                owner.scanner.scanItems(owner.getItems(), scanCallback, true);
            } else {
                owner.cleaner.cleanItems(items, cleanCallback);
                // Runs after cleanItems on the same thread, so collect stops returning items only
                // once they have been deleted; removeAll matches entries through equals.
                owner.scanner.collected.removeAll(owner.cleaner.collected);
            }
        }
    }
}
