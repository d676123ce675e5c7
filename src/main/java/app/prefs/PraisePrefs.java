/*
 * Names the rating prompt's stored keys and reads two of them. getFirstLaunchTime also writes its
 * key on the first call, while getTotalCleanSize only reads and gives 0 until something stores a
 * total.
 */
package app.prefs;

import app.util.common.store.helper.FileHelper;

/**
 * The rating prompt's section and keys, and the lifetime total of cleaned bytes.
 */
public class PraisePrefs {
    public static final String PREFS_NAME = "praise";
    public static final String KEY_PRAISED = "praised";
    public static final String KEY_LAST_PRAISE_TIME = "last_praise_time";
    public static final String KEY_TOTAL_CLEAN_SIZE = "total_clean_size";
    public static final String KEY_MIN_CLEAN_SIZE = "min_clean_size";
    public static final String KEY_PRAISE_INTERVAL = "praise_interval";
    public static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so NEW_USER_PERIOD is 259,200,000 ms.
     */
    public static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000L;
    /** A user is new for the first three days. */
    public static final long NEW_USER_PERIOD = 3 * ONE_DAY_TIME;

    /**
     * The first time this was asked for, which is stored then.
     */
    public static long getFirstLaunchTime() {
        long time = FileHelper.getLong(PREFS_NAME, KEY_FIRST_LAUNCH_TIME, 0);
        // 0 doubles as "unset", so the first call stores the current time with a synchronous
        // commit and every later call returns that same value.
        if (time == 0) {
            time = System.currentTimeMillis();
            FileHelper.putLong(PREFS_NAME, KEY_FIRST_LAUNCH_TIME, time);
        }
        return time;
    }

    public static long getTotalCleanSize() {
        return FileHelper.getLong(PREFS_NAME, KEY_TOTAL_CLEAN_SIZE, 0);
    }
}
