/*
 * A notification listener service that keeps a persisted list of packages whose active
 * notifications can be cleared, and cancels notifications when it receives one of its own
 * broadcast actions. The system's onListenerConnected and onListenerDisconnected callbacks set the
 * connected flag, and every cancel and refresh path checks that flag first. onCreate registers the
 * inner receiver and fills the whitelist. Each posted or removed notification recomputes the
 * clearable-package list from getActiveNotifications and writes it through FileHelper. A static
 * lock is held while the receiver handles each action.
 */
package com.pribeno.notification_clean;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import app.util.common.store.helper.FileHelper;
import app.prefs.NotificationPrefs;
import app.notification.NotificationPoller;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 此类用于监听通知的到来
 */
@TargetApi(18)
public class NotificationListener extends NotificationListenerService {
    public final String TAG = NotificationListener.class.getSimpleName();
    /**
     * Package names that cancelNonWhitelisted leaves alone. It is null until onCreate fills it,
     * and while it is null that method cancels nothing.
     */
    public ArrayList<String> whitelist;

    /**
     * Static, so every instance shares it. In this file only onReceive takes it, for the whole
     * dispatch of one action.
     */
    public static final Lock listenerLock = new ReentrantLock();

    // 通知广播接收器，处理清理通知的action
    public NotificationReceiver receiver = null;
    // 通知是否连接
    public boolean connected;


    /**
     * Non-static inner class, so it can call the enclosing service's cancel methods and read its
     * connected flag and whitelist.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The lock is taken before the try block, so the finally block only unlocks a lock
            // that was actually acquired.
            listenerLock.lock();
            try {
                final String action = intent.getAction();
                Log.e(TAG, " NotificationReceiver action " + action);
                if ("notification_cancel_special_action".equals(action)) {
                } else if ("notification_cancel_unimportant_action".equals(action)) {

                    // For the unimportant action, every active notification from a package outside
                    // the whitelist is cancelled.
                    cancelNonWhitelisted(NotificationListener.this);

                } else if ("notification_cancel_all_action".equals(action)) {

                    // Cancel-all runs only on API 19 or higher and only after the listener is
                    // connected; in any other case the action is silently ignored.
                    if (Build.VERSION.SDK_INT >= 19 && isConnected(NotificationListener.this)) {
                        cancelAllNotifications();
                    }
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, and the finally block still releases the
                // lock.
                e.printStackTrace();
            } finally {
                listenerLock.unlock();
            }
        }
    }

    // 判断是否具备读取清除通知的情况
    public static boolean isConnected(NotificationListener listener) {
        return listener.connected;
    }

    public static String getTag(NotificationListener listener) {
        return listener.TAG;
    }

    // 取消不在白名单中的通知
    public static void cancelNonWhitelisted(NotificationListener listener) {
        // Does nothing until the listener is connected and the whitelist exists.
        if (listener.connected && listener.whitelist != null) {
            final StatusBarNotification[] notifications = listener.getActiveNotifications();

            // A null or empty array of active notifications ends the method without any work.
            if(notifications!=null&&notifications.length>0) {

                for (int i = 0; i < notifications.length; i++) {
                    final StatusBarNotification notification = notifications[i];
                    // Packages are matched by exact name. With one whitelisted package, all of
                    // that package's notifications stay and every other package's are cancelled.
                    if (!listener.whitelist.contains(notification.getPackageName())) {
                        // API 21 and later cancel by the notification key; older versions cancel
                        // by the package, tag and id triple.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            listener.cancelNotification(notification.getKey());
                        } else {
                            listener.cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // JELLY_BEAN_MR2 is API 18, the same level as the class's TargetApi.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // If a receiver already exists it is reused rather than replaced.
                if (receiver == null) {
                    receiver = new NotificationReceiver();
                }
                final IntentFilter filter = new IntentFilter();
                filter.addAction("notification_cancel_all_action");
                filter.addAction("notification_cancel_special_action");
                filter.addAction("notification_cancel_unimportant_action");
                // The receiver is registered on the application context, and RECEIVER_NOT_EXPORTED
                // keeps broadcasts sent by other apps from reaching it.
                getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
        } catch (Throwable e) {
            // Throwable is caught so that a failed registration does not stop the whitelist setup
            // and the poller scheduling below.
            e.printStackTrace();
        }
        // Each onCreate builds a fresh whitelist containing one hard-coded package.
        whitelist = new ArrayList<>();
        whitelist.add("com.tencent.mm");
        // new Handler() binds to the looper of the calling thread. Here that thread runs onCreate,
        // and the poller runs on it 1500 ms later with this service.
        new Handler().postDelayed(new NotificationPoller(this), 1500);
    }

    @Override
    public void onListenerConnected() {
        this.connected = true;
    }

    //取消已连接状态
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        this.connected = false;
    }

    //监听收到的通知
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Null events, events without a notification, and events with an empty package name all
        // return before the refresh.
        if (sbn == null) {
            return;
        }
        try {
            if (sbn.getNotification() == null) {
                return;
            }
            if (TextUtils.isEmpty(sbn.getPackageName())) {
                return;
            }
            // A post time equal to the previous one counts as a repeat and skips the refresh.
            // lastPostTime starts at 0.
            if (sbn.getPostTime() == this.lastPostTime) {
                Log.e(TAG, " NotificationListenerService  =======");
                return;
            }
        } catch (Exception e) {
            // If one of the checks above throws, the error is printed and execution falls through
            // to the refresh.
            e.printStackTrace();
        }
        if (connected) {
            refreshClearable(getActiveNotifications());
        }
        // The post time is recorded even when the listener is not connected and no refresh ran.
        this.lastPostTime = sbn.getPostTime();
    }

    public long lastPostTime;

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (connected) {
            // Removals trigger the same full recompute as posts, so the stored list always
            // reflects the current snapshot.
            refreshClearable(getActiveNotifications());
        }
    }

    /**
     * Static forwarder to the instance method below.
     */
    public static void refreshClearable(NotificationListener listener, StatusBarNotification[] statusBarNotifications) {
        listener.refreshClearable(statusBarNotifications);
    }

    /**
     * A reused buffer that holds the latest set of clearable package names. It is created lazily.
     */
    public ArrayList<String> clearablePackages;

    public final void refreshClearable(StatusBarNotification[] statusBarNotifications) {
        // A null array persists an empty list and leaves the buffer untouched.
        if (statusBarNotifications == null) {
            FileHelper.putList(NotificationPrefs.PREFS_NAME, NotificationPrefs.KEY_CLEARABLE_PACKAGES, new ArrayList<>());
            return;
        }
        if (this.clearablePackages == null) {
            this.clearablePackages = new ArrayList<>();
        }
        // The buffer is cleared first, so no stale entries remain. A package with two clearable
        // notifications is added twice, because duplicates are kept.
        clearablePackages.clear();

        for (int i = 0; i < statusBarNotifications.length; i++) {

            // Only notifications that the user could dismiss are counted; ongoing ones are
            // skipped.
            if (statusBarNotifications[i].isClearable()) {
                clearablePackages.add(statusBarNotifications[i].getPackageName());
            }
        }
        FileHelper.putList(NotificationPrefs.PREFS_NAME, NotificationPrefs.KEY_CLEARABLE_PACKAGES, clearablePackages);
    }

}
