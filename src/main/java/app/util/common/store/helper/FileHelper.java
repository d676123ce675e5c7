/*
 * Wraps SharedPreferences by section name and adds a few separate helpers: a JSON list codec, the
 * process name, a notification-listener check, app icons, window names and quiet closing. Every
 * read opens its section through getPrefs, and every write commits at once.
 */
package app.util.common.store.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import app.cleaner.InstalledAppCache;

import com.pribeno.SCApplication;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Key-value storage by section and key: each section is one SharedPreferences file, shared with the
 * worker process.
 */
public class FileHelper {

    public static SharedPreferences getPrefs(String section) {
        // If SCApplication.application is still null this throws NullPointerException, so no
        // section can be read before it is assigned.
        return SCApplication.application.getSharedPreferences(section, Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences.Editor getEditor(String section) {
        return getPrefs(section).edit();
    }

    public static boolean getBoolean(String section, String key, boolean defValue) {
        return getPrefs(section).getBoolean(key, defValue);
    }

    public static void putBoolean(String section, String key, boolean value) {
        // commit blocks until the write is done, and its boolean result is not checked.
        getEditor(section).putBoolean(key, value).commit();
    }

    public static long getLong(String section, String key, long defValue) {
        return getPrefs(section).getLong(key, defValue);
    }

    public static void putLong(String section, String key, long value) {
        getEditor(section).putLong(key, value).commit();
    }

    public static String getString(String section, String key, String defValue) {
        return getPrefs(section).getString(key, defValue);
    }

    public static void putString(String section, String key, String value) {
        getEditor(section).putString(key, value).commit();
    }

    public static void putList(String section, String key, List<String> list) {
        // The list is stored as JSON array text, for example ["a","b"], which getList parses back.
        putString(section, key, new JSONArray(list).toString());
    }

    /**
     * The list stored by putList, or null when none was stored.
     */
    public static List<String> getList(String section, String key) {
        String json = getString(section, key, null);
        // A missing key returns null. Unparsable text falls into the catch, which returns the
        // items read before the failure, or an empty list if the text isn't an array at all.
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getProcessName() {
        // Application.getProcessName exists from API level 28.
        return Application.getProcessName();
    }

    /**
     * Whether this app's notification listener has been granted access.
     */
    public static boolean isNotificationEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting lists the enabled listeners as colon-separated component names, so this
        // looks for the package name anywhere in that text. A null setting means none are enabled.
        return listeners != null && listeners.contains(context.getPackageName());
    }

    /**
     * The icons of the installed user apps in the list, other than this one: the apps whose
     * notifications can be cleaned.
     */
    public static List<Drawable> buildIconDrawList(Context context, List<PackageInfo> packages) {
        List<Drawable> icons = new ArrayList<>();
        for (PackageInfo info : packages) {
            // Skips entries without application info, system apps and this app itself. Every other
            // package gives exactly one icon, in input order.
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            Drawable icon = InstalledAppCache.getInstance().iconCache.get(info.packageName);
            // A cached icon is used first; otherwise the icon is loaded through the
            // PackageManager.
            icons.add(icon != null ? icon : info.applicationInfo.loadIcon(context.getPackageManager()));
        }
        return icons;
    }

    public static String windowName(int windowType) {
        // Types 1, 5, 6, 7 and 8 have names; any other number is used as its digits, so 3 gives
        // "3".
        switch (windowType) {
            case 1: return "rubbish";
            case 5: return "boost";
            case 6: return "cool";
            case 7: return "notification";
            case 8: return "uninstall";
            default: return String.valueOf(windowType);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored and an IOException from close is swallowed; other exceptions
        // still propagate.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
