/*
 * Listener that UpdateChecker.startCheck hands to each new UpgradeHelper, holding the owning
 * checker. Its check-error, downloaded and download-error callbacks take no action.
 */
package app.update;

import app.upgrade.UpgradeHelper;

import com.pribeno.network.data.Download;

public class DownloadCallback implements UpgradeHelper.UpgradeListener {

    public final UpdateChecker owner;

    public DownloadCallback(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckError(Throwable error) {
    }

    @Override
    public void onDownloaded(Download download) {
    }

    @Override
    public void onDownloadError(Throwable error) {
    }
}
