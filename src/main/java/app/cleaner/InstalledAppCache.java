/*
 * Caches the installed packages from PackageManager: the list itself and, per package name, its
 * PackageInfo, label and icon. state is 0 before any scan, 1 while scanInstalledPackages runs and
 * 2 afterwards. getPackageInfo returns null until state reaches 2. A lazily created singleton
 * shares the cache across callers.
 */
package app.cleaner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class InstalledAppCache {
    public static InstalledAppCache instance;

    public static InstalledAppCache getInstance() {
        if ( instance != null ) {
            return instance;
        }

        synchronized ( InstalledAppCache.class ) {
            if ( instance != null ) {
                return instance;
            }

            instance = new InstalledAppCache();
        }

        return instance;
    }

    public int                        state          = 0;
    public HashMap<String, Drawable> iconCache = new HashMap<>();
    public HashMap<String, PackageInfo> packageInfoMap = new HashMap<>();
    /** Labels as installed, for packages that are gone by the time their removal is broadcast. */
    public HashMap<String, String> labelCache = new HashMap<>();
    public List<PackageInfo> packageList = null;

    public boolean isReady() {
        return state == 2;
    }

    public void scanInstalledPackages(Context context) {
        if (context == null) {
            return;
        }
        // Only the claim of state 1 is locked, so a concurrent call returns at once, while a call
        // after a finished scan rescans.
        synchronized (InstalledAppCache.class) {
            if (state == 1) {
                return;
            }
            state = 1;
        }
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            long start = System.currentTimeMillis();
            // Flags of 0 ask for basic package details only.
            List<PackageInfo> pkgList = pm.getInstalledPackages(0);
            if (pkgList != null) {
                packageList = pkgList;
                // The maps are cleared just before refilling, so they are rebuilt from this list
                // rather than merged.
                packageInfoMap.clear();
                iconCache.clear();
                labelCache.clear();
                for (PackageInfo packageInfo : pkgList) {
                    if (packageInfo == null) {
                        continue;
                    } else if (packageInfo.packageName != null && packageInfo.packageName.length() != 0) {
                        packageInfoMap.put(packageInfo.packageName, packageInfo);
                        labelCache.put(packageInfo.packageName, String.valueOf(pm.getApplicationLabel(packageInfo.applicationInfo)));
                        Drawable drawable = null;
                        try {
                            drawable = pm.getApplicationIcon(packageInfo.applicationInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A failed icon load only skips the icon, so iconCache can hold fewer
                        // entries than packageInfoMap.
                        if (drawable == null) {
                            Log.e("HAHA_DEBUG", "getApplicationIcon Failed. pkgName:" + packageInfo.packageName);
                        } else {
                            iconCache.put(packageInfo.packageName, drawable);
                        }
                    }
                }
                Log.i("HAHA_DEBUG", "scanAllPkg spendTime:" + (System.currentTimeMillis() - start) + ", mMapPkgName2Icon.size:" + iconCache.size() + ", mListPkgInfo.size:" + packageList.size());
            }
        }
        // Set even when the PackageManager or the list is null, so isReady can be true with the
        // maps left as they were.
        state = 2;
    }

    public PackageInfo getPackageInfo(String pkgName) {
        if (!isReady()) {
            return null;
        }
        if (packageInfoMap == null) {
            return null;
        }
        return packageInfoMap.get(pkgName);
    }
}
