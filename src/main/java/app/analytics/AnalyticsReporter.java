/*
 * Sends analytics events to the Umeng SDK through MobclickAgent. Every report helper builds a
 * string map and passes it to reportEvent, which adds the app version, the channel and the process
 * name before sending. A static subscription drives an hourly "active" event through
 * ActiveReporter. preInit forwards the Umeng key and channel to UMConfigure.
 */
package app.analytics;

import android.app.Application;
import android.text.TextUtils;

import app.process.AppHolder;
import app.network.ApiClient;

import app.util.common.store.helper.FileHelper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class AnalyticsReporter {
  
  /**
   * Mutates the caller's map by adding "version", "c_channel" and "progress", overwriting any
   * entries already under those keys.
   */
  public static void reportEvent(String eventId, HashMap<String, String> map) {
    Application application = AppHolder.application;
    String version = UMUtils.getAppVersionName(application);
    map.put("version", version);
    String channel = ApiClient.getChannel(application);
    map.put("c_channel", channel);
    String progress = FileHelper.getProcessName();
    map.put("progress", progress);
    MobclickAgent.onEvent(application, eventId, map);
  }
  
  public static void reportSimpleEvent(String eventId) {
    reportEvent(eventId, new HashMap<String, String>());
  }
  
  public static void reportStateEvent(String eventId, String state) {
    HashMap<String, String> map = new HashMap<>();
    map.put("c_state", state);
    reportEvent(eventId, map);
  }
  
  /**
   * Builds the same map as reportStateEvent.
   */
  public static void reportStateEventMap(String eventId, String state) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("c_state", state);
    reportEvent(eventId, map);
  }
  
  public static void reportActivityShown(String activityName) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("activityName", activityName);
    reportEvent("activities_show_new", map);
  }
  
  /**
   * The index is appended to the key, so index 2 and key "title" give the entry "title_2".
   */
  public static void reportActivityItem(int index, String key, String value) {
    HashMap map = new HashMap<>();
    map.put(key + "_" + index, value);
    reportEvent("activities_show_new", map);
  }
  
  public static void reportAdStatus(String slotId, String status, String platform,
      String errorCode) {
    HashMap<String, String> map = new HashMap<String, String>();
    // A null or empty platform gives the keys "posid_status_" and "posid_errcode_".
    if (TextUtils.isEmpty(platform)) {
      platform = "";
    }
    // For slot "1001", status "show" and platform "p", the entry is "posid_status_p" mapped to
    // "1001_show".
    map.put("posid_status_" + platform, slotId + "_" + status);
    if (!TextUtils.isEmpty(errorCode)) {
      map.put("posid_errcode_" + platform, slotId + "_" + errorCode);
    }
    reportEvent("ad_status_new", map);
  }
  
  /**
   * 防止重复激活
   */
  public static Subscription activeSubscription = null;
  
  /**
   * interval(0, 1, HOURS) emits at once and then every hour, so the first active event goes out on
   * the first call. While the subscription is held, repeat calls do nothing; nothing here resets
   * it.
   */
  public static void startHourlyTimer() {
    if (activeSubscription != null) return;
    activeSubscription =
        Observable.interval(0, 1, TimeUnit.HOURS)
            .subscribe(new ActiveReporter());
  }
  
  public static void preInit(Application application, String umKey, String channelId) {
    UMConfigure.preInit(application, umKey, channelId);
  }
}
