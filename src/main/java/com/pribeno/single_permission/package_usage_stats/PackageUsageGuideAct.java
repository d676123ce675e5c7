/*
 * Shows a guide layout for usage-access permission whose close button finishes it. It keeps the
 * static guideShown flag in step with its lifecycle: onCreate clears the flag and onStop sets it.
 */
package com.pribeno.single_permission.package_usage_stats;

import android.os.Bundle;

import app.process.base.BaseActivity;

import com.feisuqingli.earnmoney.R;

/**
 * 使用情况访问权限的引导页面
 */
public class PackageUsageGuideAct extends BaseActivity {

    /**
     * PackageUsagePermissionAct.onRestart reads this flag. It is false while the guide is showing
     * and true once the guide stops.
     */
    public static boolean guideShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_usage_guide);
        // Cleared on every create, so a true left by an earlier guide does not carry over into
        // this one.
        guideShown = false;
        findViewById(R.id.close_btn).setOnClickListener(v -> finish());
    }

    @Override
    public String getPageName() {
        return "PackageUsageGuideAct";
    }

    @Override
    public boolean shouldTrack() {
        // Opts this screen out of whatever tracking BaseActivity does.
        return false;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE_PERMISSION;
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs when the guide only goes to the background, not only when close_btn
        // finishes it.
        guideShown = true;
    }
}
