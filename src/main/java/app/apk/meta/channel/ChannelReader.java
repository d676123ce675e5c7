/*
 * Gives the install channel string, or null in every failure case, so callers need only a null
 * check.
 */
package app.apk.meta.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's channel from the manifest's UMENG_CHANNEL meta-data; null when there is none.
 */
public class ChannelReader {

    public static String readChannel(Context context) {
        try {
            // The meta-data bundle is null when the manifest declares none, and getString returns
            // null when the key is missing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
