/*
 * Builds the optional cards and attaches them to a caller's container when a feature flag allows
 * it. Each flag is read in two steps. NetworkConfig gives the remotely fetched value, or true when
 * none is stored. That result is then passed as the default to FileHelper.getBoolean under the
 * same section and key. Each method returns the created view, or null when the card is switched
 * off or the container is missing, so callers must handle null.
 */
package app.cards2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.common.store.helper.FileHelper;
import app.config.AdConfigKeys;
import app.cards.DouyinCleanCard;
import app.cards.NotificationCardView;
import app.cards.TemperatureCleanCard;
import app.cards.WallpaperCardView;
import app.cards.WechatCleanCard;
import app.cleaner.InstalledAppCache;
import app.network.NetworkConfig;
import app.wallpaper.waterfall.WallpaperWaterfallView;

import java.util.List;

public class CardFactory {

    /**
     * The flag is read before the viewGroup null check, so it is looked up even when there is no
     * container. This method uses the cleanCard key, the same one as the clean card built further
     * down, so one flag switches both cards.
     */
    public static DouyinCleanCard addDouyinCleanCard(ViewGroup viewGroup, Activity activity, List list, long size) {
        boolean defaultShown = NetworkConfig.getBoolean(AdConfigKeys.section, AdConfigKeys.cleanCard, true);
        if (FileHelper.getBoolean(AdConfigKeys.section, AdConfigKeys.cleanCard, defaultShown) && viewGroup != null) {
            DouyinCleanCard douyinCleanCard = new DouyinCleanCard(activity, null, list, size);
            viewGroup.addView(douyinCleanCard);
            return douyinCleanCard;
        }
        return null;
    }

    /**
     * There is no null check on linearLayout here, so it must be non-null whenever the
     * temperatureCard flag is on.
     */
    public static TemperatureCleanCard addTemperatureCard(Activity activity, LinearLayout linearLayout) {
        boolean defaultShown = NetworkConfig.getBoolean(AdConfigKeys.section, AdConfigKeys.temperatureCard, true);
        if (FileHelper.getBoolean(AdConfigKeys.section, AdConfigKeys.temperatureCard, defaultShown)) {
            TemperatureCleanCard temperatureCleanCard = new TemperatureCleanCard(activity, null);
            linearLayout.addView(temperatureCleanCard);
            return temperatureCleanCard;
        }
        return null;
    }

    /**
     * This follows the same pattern as the temperature card. linearLayout must be non-null when
     * the wallpaperCard flag is on.
     */
    public static WallpaperCardView addWallpaperCard(Activity activity, LinearLayout linearLayout) {
        boolean defaultShown = NetworkConfig.getBoolean(AdConfigKeys.section, AdConfigKeys.wallpaperCard, true);
        if (FileHelper.getBoolean(AdConfigKeys.section, AdConfigKeys.wallpaperCard, defaultShown)) {
            WallpaperCardView wallpaperCardView = new WallpaperCardView(activity, null);
            linearLayout.addView(wallpaperCardView);
            return wallpaperCardView;
        }
        return null;
    }

    /**
     * No flag is consulted and the view is not added here. Attaching is left to the
     * CardListenerAdapter wrapping linearLayout, which appends the view only when its addViewIf is
     * called with true.
     */
    public static WallpaperWaterfallView addWaterfallCard(Activity activity, LinearLayout linearLayout) {
        return new WallpaperWaterfallView(activity, null, new CardListenerAdapter(linearLayout));
    }


    /**
     * This uses the same cleanCard flag as the clean card above, but takes activity first and the
     * container second. It is a no-op returning null when viewGroup is null.
     */
    public static WechatCleanCard addWechatCleanCard(Activity activity, ViewGroup viewGroup, List list, long size) {
        boolean defaultShown = NetworkConfig.getBoolean(AdConfigKeys.section, AdConfigKeys.cleanCard, true);
        if (FileHelper.getBoolean(AdConfigKeys.section, AdConfigKeys.cleanCard, defaultShown) && viewGroup != null) {
            WechatCleanCard wechatCleanCard = new WechatCleanCard(activity, null, list, size);
            viewGroup.addView(wechatCleanCard);
            return wechatCleanCard;
        }
        return null;
    }



    /**
     * The method returns null only when the notificationCard flag is off. If
     * FileHelper.isNotificationEnabled is true, the card is added only when shouldShow says so.
     * Otherwise the cached package list decides: with null or at most one entry, a card with a
     * null icon list is returned but never attached. With two or more entries, icons are built and
     * the card is added. For example, a list of one package yields a returned card that is not on
     * screen.
     */
    @TargetApi(18)
    public static NotificationCardView addNotificationCard(Activity activity, LinearLayout linearLayout) {
        Log.i("HAHA_DEBUG", "[ENTER] addNotificationCard");
        boolean notificationCardEnabled = FileHelper.getBoolean(AdConfigKeys.section, AdConfigKeys.notificationCard, NetworkConfig.getBoolean(AdConfigKeys.section, AdConfigKeys.notificationCard, true));
        if (!notificationCardEnabled) {
            return null;
        }
        if (FileHelper.isNotificationEnabled(activity)) {
            NotificationCardView notificationCardView = new NotificationCardView(activity, null);
            notificationCardView.setActivity(activity);
            if (notificationCardView.shouldShow()) {
                linearLayout.addView(notificationCardView);
            }
            return notificationCardView;
        }
        // packageList is read from the shared InstalledAppCache singleton and may be null, hence
        // the check below.
        List<PackageInfo> list = InstalledAppCache.getInstance().packageList;
        if (list == null || list.size() <= 1) {
            NotificationCardView notificationCardView = new NotificationCardView(activity, null);
            notificationCardView.setActivity(activity);
            notificationCardView.setIconNotificationDrawList(null);
            return notificationCardView;
        }
        NotificationCardView notificationCardView = new NotificationCardView(activity, null);
        notificationCardView.setActivity(activity);
        notificationCardView.setIconNotificationDrawList(FileHelper.buildIconDrawList(activity, list));
        linearLayout.addView(notificationCardView);
        return notificationCardView;
    }
}
