/*
 * Holds only constants: the section name and the keys of the ad switches inside it. Nothing here
 * reads or writes them.
 */
package app.process.config;

/**
 * The section and keys of the ad switches.
 */
public class AdConfig {
    public static final String PREF_NAME = "ad_config";
    public static final String KEY_SPLASH_AD = "splash_ad";
    public static final String KEY_FLOAT_AD_ENABLED = "float_ad";
    public static final String KEY_RESULT_BANNER = "result_banner";
    public static final String KEY_WINDOW_BANNER = "window_banner";
    public static final String obtainGoldBannerKey = "obtain_gold_banner";
    public static final String screenSaverAdKey = "screen_saver_ad";
}
