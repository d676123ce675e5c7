/*
 * Turns byte counts from the progress-reporting HTTP body into Download records and broadcasts
 * them through DownloadService, at most about once a second.
 */
package app.upgrade;

import app.upgrade.progress.ProgressListener;

import com.pribeno.network.data.Download;
import com.pribeno.upgrade.DownloadService;

public class DownloadProgressListener implements ProgressListener {

    public final DownloadService service;

    public DownloadProgressListener(DownloadService service) {
        this.service = service;
    }

    public void onProgress(long bytesRead, long totalBytes, boolean done) {
        // Percentage by integer division, e.g. 512 of 2048 bytes gives 25; an unknown or zero
        // length gives 0, which the next check drops.
        int progress = totalBytes > 0 ? (int) ((bytesRead * 100) / totalBytes) : 0;
        if (progress == 0 || progress == 100) {
            return;
        }

        // DownloadService keeps the time of the last broadcast; updates less than 1000 ms after it
        // are skipped, and the stored time only moves forward when a broadcast is sent.
        long now = System.currentTimeMillis();
        long progressInterval = now - DownloadService.getProgress(service);
        if (progressInterval < 1000) {
            return;
        } else {
            DownloadService.setProgress(service, now);
        }

        Download download = new Download();
        download.setTotalFileSize(totalBytes);
        download.setCurrentFileSize(bytesRead);
        download.setProgress(progress);
        download.setFilePath(DownloadService.getApkFile(service).getAbsolutePath());
        DownloadService.sendDownloadBroadcastFor(service, download);
    }
}
