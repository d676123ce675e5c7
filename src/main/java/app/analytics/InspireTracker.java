/*
 * Reports "inspire" analytics events for an ad's display and click. Each event carries type as
 * "<adId>.display" or "<adId>.click", and type2 as the same value prefixed with the app version.
 * Both go through AnalyticsReporter.reportEvent, which adds the common fields.
 */
package app.analytics;

import app.process.AppHolder;

import com.umeng.commonsdk.utils.UMUtils;

import java.util.HashMap;

public class InspireTracker {

    public static String typeKey = "type";
    public static String typeKey2 = "type2";

    /**
     * 上报 inspire 展示事件
     */
    public static void reportDisplay(int adId) {
        HashMap<String, String> map = new HashMap<>();
        // For adId 7 and version "1.2.0", type is "7.display" and type2 is "1.2.0_7.display".
        map.put(typeKey, adId + ".display");
        map.put(typeKey2, new StringBuilder("").append(UMUtils.getAppVersionName(AppHolder.application)).append("_")
                .append(adId).append(".display").toString());
        AnalyticsReporter.reportEvent("inspire", map);
    }
    
    /**
     * 上报 inspire 点击事件
     */
    public static void reportClick(int adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(typeKey, adId + ".click");
        map.put(typeKey2, new StringBuilder("").append(UMUtils.getAppVersionName(AppHolder.application)).append("_")
                .append(adId).append(".click").toString());
        AnalyticsReporter.reportEvent("inspire", map);
    }
}
