// Stand-in for Umeng's analytics com.umeng.analytics.MobclickAgent (not served): no network, it
// records the events and pages it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    /** Each event id with a copy of its map, in the order reported. */
    public static final List<Map.Entry<String, Map<String, String>>> events = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> pageStarts = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> pageEnds = Collections.synchronizedList(new ArrayList<>());
    public static PageMode pageMode;
    public static boolean catchUncaughtExceptions;

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(new AbstractMap.SimpleEntry<>(eventId, new HashMap<>(map)));
    }

    public static void onPageStart(String page) {
        pageStarts.add(page);
    }

    public static void onPageEnd(String page) {
        pageEnds.add(page);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        // Only stores the flag and installs no crash handler, unlike the analytics SDK.
        catchUncaughtExceptions = enabled;
    }
}
