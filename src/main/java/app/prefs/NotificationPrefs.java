/*
 * Reads one stored string list through FileHelper.getList: null when the key was never written,
 * and an empty list when the stored text isn't a JSON array.
 */
package app.prefs;

import app.util.common.store.helper.FileHelper;

import java.util.List;

/**
 * Where NotificationListener keeps the packages of the clearable notifications.
 */
public class NotificationPrefs {
    public static final String PREFS_NAME = "notification";
    public static final String KEY_CLEARABLE_PACKAGES = "clearable_packages";

    public static List<String> getNotifications() {
        return FileHelper.getList(PREFS_NAME, KEY_CLEARABLE_PACKAGES);
    }
}
