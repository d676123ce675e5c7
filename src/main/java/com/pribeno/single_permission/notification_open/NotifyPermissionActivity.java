/*
 * Opens the system notification-listener settings, falls back to an explicit settings component,
 * and then starts NotifyGuidePermAct. When the user returns, onRestart checks whether access was
 * granted and finishes once the guide has closed.
 */
package com.pribeno.single_permission.notification_open;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.process.base.BaseActivity;
import app.permission.AppUtils;
import app.util.common.store.helper.FileHelper;

/**
 * 启动通知栏开关Activity
 */

public class NotifyPermissionActivity extends BaseActivity {
    public String logTag = "PermissionGuide" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays true when either settings screen was started, and becomes false only when both
        // attempts throw.
        boolean ifOpenActNotExist = true ;
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace() ;
            // The fallback names the settings app's notification access activity by class and asks
            // it to show that fragment through an extra.
            try {
                Intent intent2 = new Intent() ;
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings","com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent2.setComponent(cn ) ;
                intent2.putExtra(":settings:show_fragment", "NotificationAccessSettings") ;
                startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace() ;
                AppUtils.showToast("对不起，您的手机暂不支持") ;
                ifOpenActNotExist = false ;
                e.printStackTrace() ;
            }
        }

        // On success the guide page is started straight after the settings screen; on failure the
        // user gets a second toast and this activity closes.
        if (ifOpenActNotExist) {
            startActivity(new Intent(this , NotifyGuidePermAct.class));
        } else {
            AppUtils.showToast("开启权限失败");
            finish();
        }
        Log.i(logTag , "NotifyPermissionActivity onCreate") ;
    }


    @Override
    public boolean shouldTrack() {
        return false;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE_PERMISSION ;
    }

    @Override
    public String getPageName() {
        return "NotifyPermissionActivity";
    }



    @Override
    public void onRestart() {
        super.onRestart();
        // While the guide has not closed, a restart does nothing, so this activity stays open.
        if (!NotifyGuidePermAct.guideClosed) {
            return;
        }
        // The toast appears only when notifications are not enabled; the activity finishes in
        // either case.
        if (!FileHelper.isNotificationEnabled(this)) {
            AppUtils.showToast("授权失败，请重新授权") ;
        }
        Log.i(logTag , "NotifyPermissionActivity onRestart") ;
        finish();
    }
}
