/*
 * Rx subscriber for the download request: on success or failure it asks DownloadService to report
 * the download state, and on failure it also logs the error.
 */
package app.upgrade;

import android.util.Log;

import app.network.ResultSubscriber;

import com.pribeno.upgrade.DownloadService;

public class DownloadSubscriber extends ResultSubscriber {

    public final DownloadService service;

    public DownloadSubscriber(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object result) {
        DownloadService.reportDownloadStateFor(service);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        DownloadService.reportDownloadStateFor(service);
        Log.e("DownloadService", "onError: " + e.getMessage());
    }
}
