package com.pribeno.single_permission.notification_open;

import android.os.Bundle;
import android.util.Log;

import app.process.base.BaseActivity;
import app.permission.notification.NotifyGuideCloseListener;

import com.feisuqingli.earnmoney.R;

/**
 * 通知栏开启权限的引导页面
 */

public class NotifyGuidePermAct extends BaseActivity {

    /**
     * Log tag shared with NotifyPermissionActivity, so both pages' lifecycle logs can be filtered
     * together.
     */
    public String logTag = "PermissionGuide";


    /**
     * Static flag read by NotifyPermissionActivity.onRestart. It is reset to false on each
     * creation and set to true in onStop and onDestroy.
     */
    public static boolean guideClosed = false ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_guide_perm);
        guideClosed = false ;
        findViewById(R.id.close_btn).setOnClickListener(new NotifyGuideCloseListener(this));
        Log.i(logTag , "NotifyGuidePermAct onCreate") ;
    }

    @Override
    public String getPageName() {
        return "NotifyGuidePermAct";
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
    public void onDestroy() {
        super.onDestroy();
        guideClosed = true ;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag , "NotifyGuidePermAct onStop") ;
        // Setting it here as well flips the flag as soon as the guide leaves the screen, before
        // any destroy.
        guideClosed = true ;
    }
}
