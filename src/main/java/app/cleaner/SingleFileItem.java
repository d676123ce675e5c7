/*
 * Wraps one CacheFile as an item whose size is the file's recorded size, never re-read from disk.
 * Deletion goes through CacheFile.delete, which leaves duplicates in place. Label and icon come
 * from AppUtils, and the type is TYPE_USELESS_APK unless the item is marked as system cache.
 */
package app.cleaner;

import android.graphics.drawable.Drawable;

import java.util.LinkedList;
import java.util.List;

import app.permission.AppUtils;

public class SingleFileItem implements CleanItem {
    public SingleFileItem(CacheFile file) {
        this.file = file;
        // The file joins files even if it is null, so a new item's getFiles holds exactly one
        // entry.
        files.add(file);
    }

    public List<CacheFile> files = new LinkedList<>();
    public long cachedSize = -1;
    public boolean checked = true;
    public boolean systemCache = false;
    public CacheFile file = null;

    @Override
    public long computeSize(boolean forceUpdate, ScanCallback callback) {
        if(forceUpdate || cachedSize < 0) {
            cachedSize = file.size;
        }

        return cachedSize;
    }

    @Override
    public String getAppName() {
        if(file == null) {
            return "";
        }
        return AppUtils.getApkLabel(file);
    }

    @Override
    public void markAsSystemCache() {
        systemCache = true;
    }

    @Override
    public void delete() {
        file.delete();
    }

    @Override
    public long getCheckedSize() {
        return checked ? cachedSize : 0;
    }

    @Override
    public long getCachedSize() {
        if(cachedSize < 0) {
            cachedSize = file.size;
        }
        return cachedSize;
    }

    @Override
    public List<CacheFile> getFiles() {
        return files;
    }

    @Override
    public Drawable getIcon() {
        return AppUtils.getApkIcon(file);
    }

    @Override
    public String getPackageName() {
        // An empty package name makes CleanScanner skip the whitelist check, so markAsSystemCache
        // is reached only through direct calls.
        return "";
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
        return "TYPE_USELESS_APK";
    }

}
