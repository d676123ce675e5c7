/*
 * Opens the system usage-access settings screen and, on top of it, PackageUsageGuideAct. Once that
 * guide has been shown and the user comes back to this activity, it finishes, first showing a
 * toast if AppUtils still reports no usage-stats permission.
 */
package com.pribeno.single_permission.package_usage_stats;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import app.process.base.BaseActivity;
import app.permission.AppUtils;

@SuppressLint("NewApi")
public class PackageUsagePermissionAct extends BaseActivity {
    @Override
    public int getLayoutId() {
        return emptyLayoutId;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public String getPageName() {
        return PackageUsagePermissionAct.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
        startActivity(new Intent(this, PackageUsageGuideAct.class));
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart can also fire before the guide has been shown. Returning early keeps this
        // activity alive until the guide has set its static flag.
        if(!PackageUsageGuideAct.guideShown) return;
        if(!AppUtils.hasUsageStatsPermission()){
            AppUtils.showToast("授权之后，全面保护你的手机");
        }
        finish();
    }
}
