/*
 * Pairs an UpdateChecker with the UpgradeConfig that led to the dialog. onConfigLoaded stores it
 * in UpdateDialogActivity.updateCallback.
 */
package app.update;

import com.pribeno.network.data.UpgradeConfig;
import com.pribeno.setting.UpdateDialogActivity;

public class UpdateDialogCallback implements UpdateDialogActivity.UpdateCallback {

    public final UpdateChecker owner;
    public final UpgradeConfig config;

    public UpdateDialogCallback(UpdateChecker owner, UpgradeConfig config) {
        this.owner = owner;
        this.config = config;
    }
}
