/*
 * Checks for a newer app version. startCheck creates an UpgradeHelper and asks it to check.
 * onConfigLoaded compares the remote versionCode with the installed one and saves a newer code. It
 * then either refreshes the SettingFragment's views in card mode or opens UpdateDialogActivity,
 * passing data through static fields. onDownloadComplete sets a pending reward and installs
 * through the latest UpgradeHelper, so startCheck must have run first.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.process.pref.GoldPrefKeys;
import app.process.gold.GoldTaskManager;
import app.main.setting.SettingFragment;
import app.permission.AppUtils;
import app.upgrade.UpgradeHelper;

import app.util.common.store.helper.FileHelper;
import core.support.lang.text.StringUtils;

import com.pribeno.network.data.Download;
import com.pribeno.network.data.UpgradeConfig;
import com.pribeno.setting.UpdateDialogActivity;

public class UpdateChecker {

    /**
     * Has no methods; in card mode onConfigLoaded casts the listener to SettingFragment.
     */
    public static interface UpdateListener {
    }

    public Context context;
    public UpgradeHelper downloader = null;
    public boolean forceUpdate = false;

    /**
     * When true, onConfigLoaded only refreshes the settings views and never opens the dialog.
     */
    public boolean inCardMode = false;
    public UpdateListener listener;

    public UpdateChecker(Context context, boolean forceUpdate) {

        this.context = context;
        this.forceUpdate = forceUpdate;
    }

    /**
     * Each call creates a new UpgradeHelper, replacing the one that onDownloadComplete installs
     * through.
     */
    public void startCheck() {

        DownloadCallback callback = new DownloadCallback(this);
        this.downloader = new UpgradeHelper(callback);
        this.downloader.checkUpgrade();
    }

    public final void onConfigLoaded(UpgradeConfig config) {

        if (config == null) {
            return;
        }
        int localCode = AppUtils.getVersionCode(this.context);

        String type = UpdateDialogActivity.needUpdateType;
        // Only a strictly larger remote code counts as an update; an equal code does not.
        boolean needUpdate = config.versionCode > localCode;
        // 进行存储版本号;
        if (needUpdate) {
            SharedPreferences.Editor editor = FileHelper.getEditor(GoldPrefKeys.PREF_NAME);
            editor.putInt(GoldPrefKeys.VERSION_CODE_KEY, config.versionCode);
            editor.commit();
        }

        if (this.inCardMode) {

            if (this.listener != null) {
                SettingFragment settings = (SettingFragment) this.listener; // update view
                if (needUpdate) {
                    settings.updateAvailableView.setVisibility(View.VISIBLE);
                    settings.latestVersionView.setVisibility(View.GONE);
                    int coin = GoldTaskManager.getInstance().getCoins(23);
                    StringUtils.setTextWithNumber("", coin, settings.rewardCoinText);
                } else {
                    settings.updateAvailableView.setVisibility(View.GONE);
                    settings.latestVersionView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        // Outside card mode, no dialog opens without an update unless forceUpdate is set. In that
        // case the dialog opens with noUpdateType.
        if (!this.forceUpdate && !needUpdate) {
            return;
        }
        if (this.forceUpdate && !needUpdate) {
            type = UpdateDialogActivity.noUpdateType;
        }

        UpdateDialogCallback callback = new UpdateDialogCallback(this, config);
        // These are static fields, so each dialog launch overwrites whatever an earlier one set.
        UpdateDialogActivity.updateCallback = callback; // 回调提醒
        UpdateDialogActivity.updateDesc = config.desc;
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra(UpdateDialogActivity.dialogTypeKey, type);
        context.startActivity(intent);
    }

    public final void onDownloadComplete(Download download) {
        // 进行安装;
        GoldPrefKeys.setRewardPending(true);
        this.downloader.installApk(context, download);
    }
}
