/*
 * Represents one app's cache directory on external storage. FileUtils.scanPath sizes it and fills
 * files, and deletion passes that list to FileUtils.deleteFiles. A cachedSize of -1 marks an item
 * not yet sized, and getAppName returns the package name rather than a label.
 */
package app.cleaner;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class ExternalCacheItem implements CleanItem {
    public List<CacheFile> files = new LinkedList();
    public PackageInfo packageInfo = null;
    public String cachePath = null;
    public long cachedSize= -1;
    public boolean checked = true;
    public boolean systemCache = false;

    public ExternalCacheItem(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // packageInfo must be non-null; the path is the external storage root plus
        // /Android/data/<package>/cache.
        cachePath = Environment.getExternalStorageDirectory() + "/Android/data/" + packageInfo.packageName + "/cache";
    }

    @Override
    public long computeSize(boolean forceUpdate, ScanCallback callback) {
        if(TextUtils.isEmpty(cachePath)) {
            return 0;
        }

        if (forceUpdate || cachedSize < 0) {
            // Cleared first so that a forced rescan does not append to the previous file list.
            files.clear();
            cachedSize = FileUtils.scanPath(cachePath, files);
        }

        return cachedSize;
    }

    @Override
    public String getPackageName() {
        if(packageInfo == null) {
            return null;
        }
        return packageInfo.packageName;
    }

    @Override
    public void markAsSystemCache() {
        systemCache = true;
    }

    @Override
    public void delete() {
        FileUtils.deleteFiles(files);
    }

    @Override
    public long getCheckedSize() {
        // Before any sizing this returns -1 for a checked item, and CacheCleaner skips items at or
        // below zero.
        return checked ? cachedSize : 0;
    }

    @Override
    public long getCachedSize() {
        if(TextUtils.isEmpty(cachePath)) {
            return 0;
        }

        if(cachedSize < 0) {
            // Runs only while the item is unsized, and it does not clear files first.
            cachedSize = FileUtils.scanPath(cachePath, files);
        }
        return cachedSize;
    }

    @Override
    public List<CacheFile> getFiles() {
        return files;
    }

    @Override
    public String getAppName() {
        return packageInfo == null ? null : packageInfo.packageName;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getType() {
        if(systemCache) {
            return "TYPE_SYS_CACHE";
        }
        return "TYPE_CACHE";
    }

}
