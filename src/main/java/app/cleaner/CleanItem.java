/*
 * Contract for everything a scan reports and a clean removes. Screens sum sizes, group by getType,
 * toggle checked state and finally call delete; each item stands for one file or one folder's
 * files.
 */
package app.cleaner;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One thing that a scan finds and a clean deletes: a cache folder, a file or a folder of files.
 * getType groups items for the screens, e.g. "TYPE_CACHE" or "TYPE_WECHAT_VIDEO".
 */
public interface CleanItem {
    /**
     * FileNode returns its file's size, while ScanResult walks its folder again when forced or
     * when it has no files yet.
     */
    long computeSize(boolean forceUpdate, ScanCallback callback);
    /**
     * Implementations here return 0 when unchecked and the full size otherwise.
     */
    long getCheckedSize();
    long getCachedSize();
    String getPackageName();
    String getAppName();
    String getType();
    void delete();
    void markAsSystemCache();
    List<CacheFile> getFiles();
    Drawable getIcon();
    boolean isChecked();
    void setChecked(boolean checked);
}
