package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.Toast;

import com.pribeno.SCApplication;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * App-wide helpers: toasts, sizes, random numbers, network and usage-access checks, and starting
 * screens from outside an activity.
 */
public class AppUtils {
    public static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    public static final Random RANDOM = new Random();

    public static void showToast(String text) {
        Toast.makeText(SCApplication.application, text, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Steps of 1024, e.g. 1536 bytes give "1.5" and "KB".
     */
    public static int getSizeLevel(long size) {
        int level = 0;
        while (size >= 1024 && level < SIZE_UNITS.length - 1) {
            size /= 1024;
            level++;
        }
        return level;
    }

    public static String getSizeValue(long size) {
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
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomIndex(int size) {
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
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Starts a screen from a receiver or process context; pop-up windows stay out of recents.
     */
    public static void launchActivity(Context context, Intent intent, boolean asWindow) {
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
}
