/*
 * Treats one file, usually a package archive, as a cleanable item, optionally linked to a
 * PackageInfo. Its size starts as the CacheFile's recorded size. It is re-read from disk only on a
 * forced computeSize or while the cache is negative, and getCheckedSize and getCachedSize return
 * that cached value. Deletion goes through CacheFile.delete, so a file flagged duplicate stays on
 * disk. markAsSystemCache does nothing, so getType depends only on the extension.
 */
package app.cleaner;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import app.permission.AppUtils;

import com.pribeno.SCApplication;

public class ApkItem implements CleanItem {
    /**
     * file must be non-null because its recorded size seeds cachedSize; packageInfo may be null.
     */
    public ApkItem(PackageInfo packageInfo, CacheFile file) {
        this.packageInfo = packageInfo;
        this.file = file;
        this.cachedSize = file.size;
    }

    public PackageInfo packageInfo = null;
    public CacheFile file = null;
    public long cachedSize = -1;
    public boolean checked = true;

    @Override
    public long computeSize(boolean forceUpdate, ScanCallback callback) {
        // With no path this returns 0 and leaves cachedSize alone, so getCheckedSize can still
        // report the constructor's value.
        if(file != null && !TextUtils.isEmpty(file.path)) {
            if (forceUpdate || cachedSize < 0) {
                File f = new File(file.path);
                // A missing file sets the cache to 0 rather than keeping an old length.
                if (!f.exists()) {
                    cachedSize = 0;
                } else {
                    cachedSize = f.length();
                }
            }
            return cachedSize;
        }
        return 0L;
    }

    @Override
    public String getPackageName() {
        if(packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
            return packageInfo.packageName;
        }
        return "unknown";
    }

    @Override
    public void delete() {
        if(file != null) {
            file.delete();
        }
    }

    @Override
    public void markAsSystemCache() {

    }

    @Override
    public long getCheckedSize() {
        return checked ? cachedSize : 0;
    }

    @Override
    public long getCachedSize() {
        if(file != null && !TextUtils.isEmpty(file.path)) {
            if (cachedSize >= 0) {
                return cachedSize;
            } else {
                File f = new File(file.path);
                if (!f.exists()) {
                    cachedSize = 0;
                } else {
                    cachedSize = f.length();
                }
                return cachedSize;

            }
        }
        return 0L;
    }

    @Override
    public List<CacheFile> getFiles() {
        // The list is new on each call but holds the same CacheFile, so duplicate marks set
        // through it reach this item.
        List<CacheFile> files = new LinkedList<>();
        files.add(file);
        return files;
    }

    @Override
    public String getAppName() {
        if(file != null && !TextUtils.isEmpty(file.path)) {
            // contains is case-sensitive and partial, so "xapk" gets a label lookup but "APK" does
            // not, even though getType accepts "APK".
            boolean isApk = !TextUtils.isEmpty(file.extension) && file.extension.contains("apk");
            if(isApk) {
                String appName = AppUtils.getApkLabel(file);
                if(!TextUtils.isEmpty(appName)) {
                    return appName;
                }
            }
            // For example "base.apk" when no label is found.
            return file.getFullName();
        }
        else if(packageInfo != null && packageInfo.applicationInfo != null) {
            return packageInfo.applicationInfo.loadLabel(SCApplication.application.getPackageManager()).toString();
        }
        return "unknown";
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
        if(file == null) {
            return "TYPE_CACHE";
        }
        String ext = file.extension;
        if(TextUtils.isEmpty(ext)) {
            return "TYPE_CACHE";
        }

        // For example "apk" or "APK" give TYPE_USELESS_APK, while "apk1" gives TYPE_CACHE.
        if (ext.compareToIgnoreCase("apk") == 0) {
            return "TYPE_USELESS_APK";
        }

        return "TYPE_CACHE";
    }

}
