/*
 * Receives the result of the upgrade-config request started by UpgradeHelper.checkUpgrade and
 * passes it on through the helper's current listener.
 */
package app.upgrade;

import app.network.ResultSubscriber;
import app.update.DownloadCallback;

import com.pribeno.network.data.UpgradeConfig;

public class UpgradeConfigSubscriber extends ResultSubscriber {

    public final UpgradeHelper upgradeHelper;

    public UpgradeConfigSubscriber(UpgradeHelper upgradeHelper) {
        this.upgradeHelper = upgradeHelper;
    }

    @Override
    public void onResult(Object result) {
        // The result is taken as an UpgradeConfig and handed to the listener's owner, reached by
        // treating the listener as a DownloadCallback; with no listener set, results and errors
        // are dropped.
        UpgradeConfig config = (UpgradeConfig) result;
        UpgradeHelper.UpgradeListener listener = upgradeHelper.listener;
        if (listener != null) {
            ((DownloadCallback) listener).owner.onConfigLoaded(config);
        }
    }

    @Override
    public void onError(Throwable e) {
        UpgradeHelper.UpgradeListener listener = upgradeHelper.listener;
        if (listener != null) {
            listener.onCheckError(e);
        }
    }
}
