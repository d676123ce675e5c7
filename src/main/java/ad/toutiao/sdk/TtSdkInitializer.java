/*
 * Initializes TTAdSdk once per process with this class's app id and name, and hands out its ad
 * manager only after that has happened. init falls back to AdRuntime's context when given null and
 * does nothing when no context is available either.
 */
package ad.toutiao.sdk;

import android.content.Context;
import android.util.Log;

import ad.AdRuntime;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkInitializer {
    public static String appId = "YOUR_APP_ID";
    public static String appName = "示例应用";
    public static boolean initialized = false;

    public static void init(Context c) {
        if (initialized) return;
        if (null == c) {
            c = AdRuntime.getInstance().context;
        }
        if (null == c) return;
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true).appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType()
                .supportMultiProcess(false)
                .build();
        TTAdSdk.init(c, config,null);
        // Set only after TTAdSdk.init returns, so an exception there leaves the flag false and a
        // later call tries again.
        initialized = true;
        Log.i("HAHA_DEBUG", "TTSdk Version:"+TTAdSdk.getAdManager().getSDKVersion());
    }


    public static TTAdManager getManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
