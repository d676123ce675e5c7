/*
 * Points a ScanResult at WeChat's folder on shared storage; everything else, from walking to
 * deleting, is inherited.
 */
package app.cleaner;

import android.os.Environment;

import java.io.File;

/**
 * WeChat's folder on shared storage as one item, TYPE_WECHAT; its FileNodes are WeChat pictures,
 * videos and cache.
 */
public class WechatScanResult extends ScanResult {
    /**
     * FileNode matches this with slashes around it to tag WeChat files.
     */
    public static final String FOLDER = "tencent/MicroMsg";

    public WechatScanResult() {
        super("TYPE_WECHAT", new File(Environment.getExternalStorageDirectory(), FOLDER));
    }
}
