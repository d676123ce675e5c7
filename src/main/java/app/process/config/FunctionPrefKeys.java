/*
 * Every reader goes through isSwitchOn with this file's section and the key as given, and each
 * named reader passes true as the last fallback.
 */
package app.process.config;

import app.network.NetworkConfig;
import app.util.common.store.helper.FileHelper;

/**
 * Sections and keys of the function switches: the screen saver, the charging screen, the pop-up
 * windows, the lottery and the result-page prompts. A locally stored value wins over the network
 * config, which gives the default.
 */
public class FunctionPrefKeys {
    public static final String PREFS_NAME = "function_config";
    public static final String KEY_SCREEN_SAVER_SWITCH = "screen_saver_switch";
    public static final String KEY_CHARGING_SWITCH = "charging_switch";
    public static final String REMIND_GOLD_KEY = "remind_gold_switch";
    public static final String LAST_UPDATE_TIME_KEY = "last_update_time";
    public static final String KEY_GOLD_TASK_SWITCH = "gold_task_switch";
    public static final String KEY_GOLD_VIEW_ENABLED = "gold_view_switch";
    public static final String KEY_PRAISE_SWITCH = "praise_switch";
    public static final String KEY_RESULT_VIDEO_SWITCH = "result_video_switch";
    /**
     * A stored interval times INTERVAL_UNIT gives milliseconds; for example, 30 becomes 1,800,000.
     */
    public static final String KEY_RESULT_VIDEO_INTERVAL = "result_video_interval";
    public static final String KEY_LAST_RESULT_VIDEO_TIME = "last_result_video_time";
    public static final String KEY_LOTTERY_SWITCH = "lottery_switch";
    /** The result video's interval is counted in minutes. */
    public static final long INTERVAL_UNIT = 60 * 1000L;

    /**
     * For example, with nothing stored locally and NetworkConfig falling back to the default,
     * isScreenSaverEnabled returns true, while a local false turns it off whatever the network
     * says.
     */
    public static boolean isSwitchOn(String key, boolean defValue) {
        return FileHelper.getBoolean(PREFS_NAME, key, NetworkConfig.getBoolean(PREFS_NAME, key, defValue));
    }

    public static boolean isScreenSaverEnabled() {
        return isSwitchOn(KEY_SCREEN_SAVER_SWITCH, true);
    }

    public static boolean isChargingEnabled() {
        return isSwitchOn(KEY_CHARGING_SWITCH, true);
    }

    public static boolean isLotteryEnabled() {
        return isSwitchOn(KEY_LOTTERY_SWITCH, true);
    }

    public static boolean isWindowEnabled(int windowType) {
        // The key is built from FileHelper.windowName, so type 5 reads "window_switch_boost" and
        // an unlisted type such as 3 reads "window_switch_3".
        return isSwitchOn("window_switch_" + FileHelper.windowName(windowType), true);
    }
}
