/*
 * Names the coin features' stored keys and offers one reader and one writer. isExtraCardEnabled
 * prefers a locally stored value over NetworkConfig's value and falls back to true.
 */
package app.process.pref;

import app.network.NetworkConfig;
import app.util.common.store.helper.FileHelper;

/**
 * The section and keys of the coin features.
 */
public class GoldPrefKeys {
    public static final String PREF_NAME = "gold_config";
    public static final String KEY_NEW_BIE_TASK = "new_bie_task";
    public static final String KEY_NEW_BIE_RED_PACK = "new_bie_red_pack";
    public static final String KEY_EXTRA_CARD = "extra_card";
    /** When the video card's countdown started. */
    public static final String KEY_START_TIME = "video_card_start_time";
    /**
     * MainActivity reads this with getInt, so it must be stored as an int. Together with
     * KEY_REWARD_PENDING it decides whether the upgrade reward is requested.
     */
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String KEY_REWARD_PENDING = "upgrade_reward_pending";

    public static boolean isExtraCardEnabled() {
        return FileHelper.getBoolean(PREF_NAME, KEY_EXTRA_CARD, NetworkConfig.getBoolean(PREF_NAME, KEY_EXTRA_CARD, true));
    }

    /**
     * Set when an upgrade starts and cleared when its reward has been given.
     */
    public static void setRewardPending(boolean pending) {
        // commit finishes the write before returning.
        FileHelper.putBoolean(PREF_NAME, KEY_REWARD_PENDING, pending);
    }
}
