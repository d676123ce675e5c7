/*
 * Builds three tab fragments in one container and switches between them by hiding all but one; the
 * tab views and fragments are parallel arrays matched by index. Permission results flow from
 * PermissionHelper through MainPermissionHost into setDialogVisible, which posts refreshMainData
 * on a grant. Activity results are forwarded to every fragment, and static helpers give other
 * classes the activity's fragments and state.
 */
package com.pribeno;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.cleaner.engine.scan.CacheScanner;
import app.cleaner.engine.scan.RubbishScanner;
import app.main.base.BaseSimpleActivity;
import app.main.setting.SettingFragment;
import app.main.view.MainViewFragment;
import app.permission.AppUtils;
import app.permission.PermissionHelper;
import app.process.ActivityResetTask;
import app.process.CacheUpdateCallback;
import app.process.DataUpdateCallback;
import app.process.MainPermissionHost;
import app.process.GoldRewardCallback;
import app.process.MainDataRefresher;
import app.process.ScratchListOpener;
import app.process.gold.GoldTaskManager;
import app.process.main.sub.SubViewFragment;
import app.process.pref.GoldPrefKeys;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;

/**
 * The main screen: the home, clean and settings tabs. Once the storage permission is there the
 * scans run and fill the clean cards; after an upgrade it claims the upgrade reward (task 23).
 */
public class MainActivity extends BaseSimpleActivity implements View.OnClickListener {
    public static final int REQUEST_STORAGE = 100;

    public MainViewFragment mainFragment;
    public SubViewFragment subFragment;
    public SettingFragment settingFragment;
    public Fragment[] fragments;
    public View[] tabs;
    /**
     * Only setDialogVisible writes this: true after a refusal, false after a grant.
     */
    public boolean dialogVisible;
    public PermissionHelper permissionHelper;

    @Override
    public String getPageName() {
        return "MainActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainFragment = new MainViewFragment();
        subFragment = new SubViewFragment();
        settingFragment = new SettingFragment();
        fragments = new Fragment[]{mainFragment, subFragment, settingFragment};
        // The order here must match fragments, because onClick and setCurrentTab pair tabs[i] with
        // fragments[i].
        tabs = new View[]{findViewById(R.id.tab_main), findViewById(R.id.tab_sub), findViewById(R.id.tab_setting)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.main_container, fragments[i]);
            tabs[i].setOnClickListener(this);
        }
        // commitNow adds the fragments before setCurrentTab runs, so its show and hide apply to
        // fragments already in the manager.
        transaction.commitNow();
        setCurrentTab(this, 0);
        findViewById(R.id.scratch_entry).setOnClickListener(new ScratchListOpener(this));

        permissionHelper = new PermissionHelper(new MainPermissionHost(this), REQUEST_STORAGE);
        // The outcome comes back through MainPermissionHost, and a grant is what starts the scans.
        permissionHelper.checkPermissionDelayed(true);

        // The version that the update check stored is running now: the upgrade's reward is due.
        boolean rewardPending = FileHelper.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_REWARD_PENDING, false);
        int upgradedTo = FileHelper.getPrefs(GoldPrefKeys.PREF_NAME).getInt(GoldPrefKeys.VERSION_CODE_KEY, 0);
        // For example, with the flag set and stored version 120, running version 120 requests task
        // 23 but running 119 does not. With no stored version, the default 0 lets any set flag
        // through. The check runs on every onCreate while the flag stays true.
        if (rewardPending && AppUtils.getVersionCode(this) >= upgradedTo) {
            GoldTaskManager.getInstance().requestTask(new GoldRewardCallback(this), 23);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reset is posted rather than run here, so ActivityResetTask runs when
        // SCApplication.handler reaches it.
        SCApplication.handler.post(new ActivityResetTask(this));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A view that is not a tab matches nothing and changes nothing.
            if (v == tabs[i]) {
                setCurrentTab(this, i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whichever one started the request, so each must check
        // requestCode itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static MainViewFragment getMainFragment(MainActivity activity) {
        return activity.mainFragment;
    }

    public static SubViewFragment getSubFragment(MainActivity activity) {
        return activity.subFragment;
    }

    public static Context getContext(MainActivity activity) {
        return activity;
    }

    /**
     * Set while the storage permission is refused; once it is granted, the scans run.
     */
    public static void setDialogVisible(MainActivity activity, boolean visible) {
        activity.dialogVisible = visible;
        if (!visible) {
            // Each grant posts a new refresher, so repeated grants run the scans again.
            SCApplication.handler.post(new MainDataRefresher(activity));
        }
    }

    /**
     * Shows the tab at index (0 is home) and hides the others.
     */
    public static void setCurrentTab(MainActivity activity, int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // An index outside 0 to 2 hides every fragment and deselects every tab.
        for (int i = 0; i < activity.fragments.length; i++) {
            if (i == index) {
                transaction.show(activity.fragments[i]);
            } else {
                transaction.hide(activity.fragments[i]);
            }
            activity.tabs[i].setSelected(i == index);
        }
        // Allowing state loss keeps a switch after onSaveInstanceState from throwing, but that
        // visibility change may then be missing from the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Scans for junk and caches; their results fill the clean cards of the home and clean tabs.
     */
    public static void refreshMainData(MainActivity activity) {
        // Both scans start here, one after the other, each with its own callback holding this
        // activity.
        RubbishScanner.getInstance().scan(new DataUpdateCallback(activity));
        CacheScanner.getInstance().scan(new CacheUpdateCallback(activity));
    }
}
