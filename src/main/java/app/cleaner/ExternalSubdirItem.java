/*
 * Represents one file or directory belonging to an app, built either from a package and a
 * subdirectory under /sdcard/Android/data or from a full path. Sizing walks a directory with
 * AppUtils.scanDirectory or takes a single file's length, fills files and caches the total.
 * Deletion hands files to FileUtils.deleteFiles. Labels come from the PackageManager when
 * packageInfo has applicationInfo, and are "unknown" otherwise.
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

public class ExternalSubdirItem implements CleanItem {
    public PackageInfo packageInfo = null;
    public String path = null;
    public long cachedSize = -1;
    public boolean checked = true;
    public boolean systemCache = false;
    public List<CacheFile> files = new LinkedList<>();

    /**
     * Needs a non-null packageInfo, and the path is fixed under /sdcard rather than resolved
     * through Environment.
     */
    public ExternalSubdirItem(PackageInfo packageInfo, String subdir) {
        this.packageInfo = packageInfo;
        path = "/sdcard/Android/data/" + packageInfo.packageName + "/" + subdir;
    }

    /**
     * The argument order tells the two constructors apart. Here packageInfo may be null, since
     * getPackageName and getAppName check it.
     */
    public ExternalSubdirItem(String path, PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        this.path = path;
    }

    // Adds a single existing file to the list and returns its length
    private static long collectSingleFile(File file, List<CacheFile> files) {
        long size = 0;
        if (file.exists()) {
            size = file.length();
            CacheFile cacheFile = new CacheFile(file.getAbsolutePath(), size);
            if (files != null) {
                files.add(cacheFile);
            }
        }
        return size;
    }

    @Override
    public long computeSize(boolean forceUpdate, ScanCallback callback) {
        if(TextUtils.isEmpty(path)) {
            return 0;
        }

        if(!forceUpdate && cachedSize >= 0) {
            return cachedSize;
        }

        File file = new File(path);
        // A missing path returns 0 but keeps cachedSize and files from any earlier scan.
        if (!file.exists()) {
            return 0;
        }

        // Clearing before the walk keeps a forced rescan from appending the same files twice.
        files.clear();
        if (file.isDirectory()) {
            cachedSize = AppUtils.scanDirectory(file, files, 3);
        } else if (file.isFile()) {
            cachedSize = collectSingleFile(file, files);
        }
        // A path that exists but is neither file nor directory leaves cachedSize as it was,
        // possibly -1.
        return cachedSize;
    }

    @Override
    public String getPackageName() {
        if(packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
            return packageInfo.packageName;
        }
        return "unknown";
    }

    @Override
    public void markAsSystemCache() {
        this.systemCache = true;
    }

    @Override
    public void delete() {
        FileUtils.deleteFiles(files);
    }

    @Override
    public long getCheckedSize() {
        return checked ? cachedSize : 0;
    }

    @Override
    public long getCachedSize() {
        if(TextUtils.isEmpty(path)) {
            return 0;
        }

        // Unlike computeSize, this never rescans once the item is sized, and it does not clear
        // files before the first walk.
        if(cachedSize >= 0) {
            return cachedSize;
        }

        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }

        if (file.isDirectory()) {
            cachedSize = AppUtils.scanDirectory(file, files, 3);
        } else if (file.isFile()) {
            cachedSize = collectSingleFile(file, files);
        }
        return cachedSize;
    }

    @Override
    public List<CacheFile> getFiles() {
        return files;
    }

    @Override
    public String getAppName() {
        if(packageInfo != null && packageInfo.applicationInfo != null) {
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
        if(systemCache) {
            return "TYPE_SYS_CACHE";
        }
        return "TYPE_CACHE";
    }

}
