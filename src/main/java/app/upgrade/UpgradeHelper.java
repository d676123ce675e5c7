/*
 * Coordinates the app upgrade. checkUpgrade fetches the upgrade config, and the result comes back
 * through UpgradeConfigSubscriber. start then registers a progress receiver and launches
 * DownloadService with that config. The service's local progress broadcasts return through
 * ProgressReceiver into onProgressMessage, which informs the listener, and installApk hands the
 * finished file to the system installer. start must run before progress is expected, because the
 * receiver is only registered there.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.rx.helper.RxHelper;
import com.google.gson.Gson;

import app.network.NetworkConfig;
import app.network.ApiClient;
import app.update.DownloadCallback;

import com.pribeno.network.data.Download;
import com.pribeno.network.data.UpgradeConfig;
import com.pribeno.upgrade.DownloadService;

import java.io.File;

public class UpgradeHelper {

    public static final String BROADCAST_MESSAGE_PROGRESS = "UpgradeHelper.message_progress";
    public UpgradeListener listener;
    public LocalBroadcastManager broadcastManager;
    /**
     * One receiver instance per helper, so start unregisters exactly the receiver it registered
     * earlier.
     */
    public BroadcastReceiver receiver = new ProgressReceiver(this);

    public UpgradeHelper(UpgradeListener listener) {
        this.listener = listener;
    }

    public void start(Context context, UpgradeConfig config) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_MESSAGE_PROGRESS);
        // Unregistering first stops repeated start calls from registering the receiver twice and
        // receiving each broadcast twice.
        broadcastManager.unregisterReceiver(receiver);
        broadcastManager.registerReceiver(receiver, intentFilter);

        // The config reaches the service as Gson JSON under the "config" extra, and the service
        // must read that same key.
        String json = new Gson().toJson(config);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("config", json);
        context.startService(intent);
    }

    public void onProgressMessage(Context context, Intent intent) {
        Download download = intent.getParcelableExtra("download");
        if (listener != null) {
            listener.onDownloaded(download);

            // Every message reaches onDownloaded; a progress of 100 also signals completion, and a
            // negative progress is turned into a download error.
            if (download.getProgress() == 100) {
                ((DownloadCallback) listener).owner.onDownloadComplete(download);
            }
            if (download.getProgress() < 0) {
                UpgradeException upgradeException = new UpgradeException("error");
                listener.onDownloadError(upgradeException);
            }
        }
    }

    public void installApk(Context context, Download download) {
        if (download.getFilePath() == null || download.getFilePath().isEmpty()) {
            return;
        }
        File file = new File(download.getFilePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void checkUpgrade() {
        UpgradeConfigSubscriber resultSubscriber = new UpgradeConfigSubscriber(this);
        String url = NetworkConfig.getString("api", "upgrade_config", "https://api.example/upgrade_config.txt");
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getUpgradeConfig(url), resultSubscriber, true);
    }

    public interface UpgradeListener {
        void onCheckError(Throwable error);

        void onDownloaded(Download download);

        void onDownloadError(Throwable error);
    }
}
