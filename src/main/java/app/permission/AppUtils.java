/*
 * Holds no state apart from one shared Random, and every method is static. Methods without a
 * context parameter use SCApplication.application, so they need the application object to exist.
 * getSizeLevel underlies the size helpers, and formatSize joins getSizeValue and getSizeUnit. The
 * wallpaper helpers store the picture path before handing off to the system chooser, and the apk
 * helpers parse the archive through PackageManager on every call.
 */
package app.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.Toast;

import app.main.config.StorageConfig;
import app.util.common.store.helper.FileHelper;

import app.cleaner.CacheFile;

import com.pribeno.SCApplication;
import com.pribeno.wallpaper.WallpaperPreviewActivity;
import com.pribeno.wallpaper.image_wallpaper.LiveWallpaperService;

import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * App-wide helpers: toasts, sizes, random numbers, network and usage-access checks, and starting
 * screens from outside an activity.
 */
public class AppUtils {
    /**
     * Indexed by getSizeLevel, so TB is the largest unit and any larger size stays in TB.
     */
    public static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    public static final Random RANDOM = new Random();

    public static void showToast(String text) {
        // Uses the application context, so no activity is needed, though like any Toast it needs a
        // thread with a looper.
        Toast.makeText(SCApplication.application, text, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 14 dp at density
        // 2.75 gives 38.5 plus 0.5, which is 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Steps of 1024, e.g. 1536 bytes give "1.5" and "KB".
     */
    public static int getSizeLevel(long size) {
        int level = 0;
        // The cap at the last unit keeps the index inside SIZE_UNITS; for example, 1536 stops at
        // level 1, while 0 or any negative size stays at level 0.
        while (size >= 1024 && level < SIZE_UNITS.length - 1) {
            size /= 1024;
            level++;
        }
        return level;
    }

    public static String getSizeValue(long size) {
        // Divides the original size by 1024 to the power of the level, so the fraction survives;
        // for example, 1536 gives 1.5 and 1023 gives 1023.0.
        return new DecimalFormat("0.0").format(size / Math.pow(1024, getSizeLevel(size)));
    }

    public static String getSizeUnit(long size) {
        return SIZE_UNITS[getSizeLevel(size)];
    }

    public static String formatSize(long size) {
        return getSizeValue(size) + getSizeUnit(size);
    }

    /**
     * A number from min to max, both included.
     */
    public static int randomInRange(int min, int max) {
        // Needs min <= max, since the bound max - min + 1 must be positive or nextInt throws
        // IllegalArgumentException; for example, min 3 and max 5 give 3 plus one of 0, 1 or 2.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomIndex(int size) {
        // Gives 0 to size - 1; size must be positive, or nextInt throws.
        return RANDOM.nextInt(size);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasUsageStatsPermission() {
        Context context = SCApplication.application;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so a default or ignored mode reads as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Starts a screen from a receiver or process context; pop-up windows stay out of recents.
     */
    public static void launchActivity(Context context, Intent intent, boolean asWindow) {
        // NEW_TASK is required when context is not an activity, which is why it is always added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (asWindow) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        context.startActivity(intent);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Stores the picture's path where LiveWallpaperView reads it and asks the live-wallpaper
     * chooser for LiveWallpaperService, answering activity under requestCode; with no chooser the
     * picture becomes the system wallpaper.
     */
    public static void setWallpaper(Context context, Activity activity, int requestCode, String path) {
        // The path is saved first, so it is in place whether the chooser opens or the bitmap is
        // set directly.
        FileHelper.putString(StorageConfig.PREF_NAME, StorageConfig.PREF_KEY, path);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LiveWallpaperService.class));
        // resolveActivity gives null when no installed activity handles the chooser intent, which
        // sends the picture down the direct bitmap path below.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        try {
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeFile(path));
            showToast("设置壁纸成功");
        } catch (IOException e) {
            showToast("设置壁纸失败");
        }
    }

    /**
     * A downloaded picture: while LiveWallpaperService is the wallpaper, WallpaperPreviewActivity
     * shows it to be set; otherwise it is set through setWallpaper.
     */
    public static void previewOrSetWallpaper(Context context, Activity activity, int requestCode, String path) {
        if (isWallpaperSet(context)) {
            activity.startActivity(new Intent(context, WallpaperPreviewActivity.class).putExtra("image_path", path));
        } else {
            setWallpaper(context, activity, requestCode, path);
        }
    }

    /** Whether LiveWallpaperService is the wallpaper now. */
    public static boolean isWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Compares packages only, so any live wallpaper from this app counts; a static wallpaper
        // gives null info and false.
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    /**
     * Adds each file under dir to files (when given) and returns their total size; folders are
     * entered depth levels deep, so 0 counts only dir's own files.
     */
    public static long scanDirectory(File dir, List<CacheFile> files, int depth) {
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, so such a path adds
        // nothing.
        if (children == null) {
            return 0;
        }
        long size = 0;
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder reached at depth 0 is skipped with all its content, so neither its size
                // nor its files are counted.
                if (depth > 0) {
                    size += scanDirectory(child, files, depth - 1);
                }
            } else {
                size += child.length();
                if (files != null) {
                    files.add(new CacheFile(child.getAbsolutePath(), child.length()));
                }
            }
        }
        return size;
    }

    /**
     * The package inside an .apk file, with its resources pointed at the file; null when the file
     * is no readable package.
     */
    private static PackageInfo getApkInfo(CacheFile file) {
        PackageInfo info = SCApplication.application.getPackageManager().getPackageArchiveInfo(file.path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // Both fields are set to the archive's own path so that loadLabel and loadIcon read
        // resources from the file.
        info.applicationInfo.sourceDir = file.path;
        info.applicationInfo.publicSourceDir = file.path;
        return info;
    }

    public static String getApkLabel(CacheFile file) {
        PackageInfo info = getApkInfo(file);
        // Each call parses the archive again, so getting both the label and the icon reads the
        // file twice.
        return info == null ? null : info.applicationInfo.loadLabel(SCApplication.application.getPackageManager()).toString();
    }

    public static Drawable getApkIcon(CacheFile file) {
        PackageInfo info = getApkInfo(file);
        return info == null ? null : info.applicationInfo.loadIcon(SCApplication.application.getPackageManager());
    }

    /**
     * Writes the stream into the file, making the file's folder first.
     */
    public static void copyStreamToFile(InputStream in, File file) throws IOException {
        // The result of mkdirs is not checked; if the folder cannot be made, opening the file
        // throws FileNotFoundException, which is an IOException.
        file.getParentFile().mkdirs();
        // try-with-resources closes the output even when a read or write throws; the input stream
        // is left open for the caller to close.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    /**
     * The WeChat open-platform app id: a placeholder, like the tree's other SDK ids.
     */
    public static String getAppId() {
        return "YOUR_WX_APP_ID";
    }
}
