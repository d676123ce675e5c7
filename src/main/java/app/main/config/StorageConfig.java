/*
 * AppUtils.setWallpaper writes the picture path through FileHelper under these two names.
 */
package app.main.config;

/**
 * Where the path of the picture set as wallpaper is stored.
 */
public class StorageConfig {
    public static final String PREF_NAME = "wallpaper";
    public static final String PREF_KEY = "wallpaper_path";
}
