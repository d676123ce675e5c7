/*
 * Only constants, with no state: section names the group, and each of the other four strings names
 * one card's entry inside it.
 */
package app.config;

/**
 * The section and keys of the home screen's card switches.
 */
public class AdConfigKeys {
    public static final String section = "card_config";
    public static final String cleanCard = "clean_card";
    public static final String temperatureCard = "temperature_card";
    public static final String wallpaperCard = "wallpaper_card";
    public static final String notificationCard = "notification_card";
}
