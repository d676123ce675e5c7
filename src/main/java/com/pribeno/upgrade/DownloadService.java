/*
 * Downloads an upgrade APK described by a JSON UpgradeConfig into the public Downloads folder and
 * reports the outcome through local broadcasts on UpgradeHelper.message_progress. An existing file
 * whose MD5 matches config.md5 is reported as complete at once. Otherwise every file whose name
 * contains supercleanx_ is deleted, and an Rx chain does the work: it fetches the URL on the io
 * scheduler, writes the body to apkFile on the computation scheduler, and delivers to the
 * subscriber on the main thread. The static accessors expose progress, apkFile and the reporting
 * methods to helper objects that are given this service.
 */
package com.pribeno.upgrade;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.support.lang.text.StringUtils;
import com.google.gson.Gson;
import app.network.ApiService;
import app.upgrade.BodyMapper;
import app.upgrade.ApiClient;
import app.upgrade.DownloadProgressListener;
import app.upgrade.DownloadSubscriber;
import app.upgrade.ForwardingSubscriber;
import app.upgrade.StreamToFileAction;

import com.pribeno.network.data.Download;
import com.pribeno.network.data.UpgradeConfig;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadService extends IntentService {

    /**
     * Parsed once per intent. isApkValid reads config.md5, so config must be set before any
     * validity check.
     */
    public UpgradeConfig config;

    /**
     * Read and written only through the static getProgress and setProgress; this class never
     * changes it itself.
     */
    public long progress = 0;

    public File apkFile;

    public DownloadService() {
        super("DownloadService");

    }

    @Override
    public void onHandleIntent(Intent intent) {
        final String json = intent.getStringExtra("config");
        //解析传入的apk信息
        config = new Gson().fromJson(json, UpgradeConfig.class);
        if(config==null){
            return;
        }
        // MD5校验
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The name carries the version code, so versionCode 42 gives supercleanx_42.apk and a file
        // left by another version has a different name.
        apkFile =
                new File(path, String.format("supercleanx_%d.apk", config.versionCode));

        if (apkFile.exists()) {
            if (isApkValid()) {
                reportDownloadState();
                return;
            } else {
                apkFile.delete();
            }
        }
        // 删除其他老的安装包
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                // The match looks for the prefix anywhere in the name, so any file in Downloads
                // containing supercleanx_ is removed.
                if (file.getName().indexOf("supercleanx_") != -1) {
                    //要删除的
                    file.delete();
                }
            }
        }

        // 下载apk
        DownloadProgressListener progressListener = new DownloadProgressListener(this);
        String url = config.url;
        String scheme = "";
        int baseUrlLength = url.indexOf("://");
        String urlSuffix = url;
        if (baseUrlLength != -1) {
            baseUrlLength += 3;
            scheme = url.substring(0, baseUrlLength);
            urlSuffix = url.substring(baseUrlLength);
        }
        int baseUrlEndIndex = urlSuffix.indexOf("/");
        String baseUrl = "";
        if (baseUrlEndIndex != -1) {
            baseUrl = urlSuffix.substring(0, baseUrlEndIndex + 1);
        } else {
            // With no slash after the host, the whole suffix is used as the base, with no trailing
            // slash.
            baseUrl = urlSuffix;
        }
        baseUrl = StringUtils.concat(scheme, baseUrl);
        ApiClient downloadApi = new ApiClient(baseUrl, progressListener);
        ForwardingSubscriber subscriber = new ForwardingSubscriber(downloadApi, new DownloadSubscriber(this));
        StringUtils.log("downloadAPK: ", url, "DownloadAPI");
        // onHandleIntent returns as soon as this chain is subscribed; the download and the file
        // write carry on on the Rx schedulers.
        downloadApi.retrofit.create(ApiService.class).downloadUrl(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new BodyMapper(downloadApi))
                .observeOn(Schedulers.computation())
                .doOnNext(new StreamToFileAction(downloadApi, apkFile))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }


    public final void reportDownloadState() {
        // Progress -1 with the file path signals a failed check, and progress 100 signals a
        // verified APK at that path.
        if (!isApkValid()) {
            Download msg = new Download();
            msg.setProgress(-1);
            msg.setFilePath(apkFile.getAbsolutePath());
            sendDownloadBroadcast(msg);
            return;
        }


        Download msg = new Download();
        msg.setProgress(100);
        msg.setFilePath(apkFile.getAbsolutePath());
        sendDownloadBroadcast(msg);

    }

    // 校验安装包是否合法
    public final boolean isApkValid() {
        // The comparison ignores case. A null MD5 counts as invalid, just like a mismatch.
        String md5 = UMUtils.getFileMD5(apkFile);
        if (md5 == null || !md5.equalsIgnoreCase(config.md5)) {
            return false;
        }
        return true;
    }

    public final void sendDownloadBroadcast(Download msg) {
        Intent intent = new Intent("UpgradeHelper.message_progress");
        intent.putExtra("download", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public static long getProgress(DownloadService service) {
        return service.progress;
    }

    public static void setProgress(DownloadService service, long progress) {
        service.progress = progress;
    }

    public static File getApkFile(DownloadService service) {
        return service.apkFile;
    }

    public static void sendDownloadBroadcastFor(DownloadService service, Download download) {
        service.sendDownloadBroadcast(download);
    }

    public static void reportDownloadStateFor(DownloadService service) {
        service.reportDownloadState();
    }




}
