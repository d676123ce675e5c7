/*
 * init passes the application, the analytics key and the channel that ApiClient reports to
 * AnalyticsReporter.preInit; nothing else starts here.
 */
package app.sdk.setup.core;

import android.app.Application;

import app.analytics.AnalyticsReporter;
import app.network.ApiClient;

/**
 * The SDKs that start with the process: Umeng's pre-init (SplashActivity runs its init).
 */
public class SdkInitializer {

    public static void init(Application application) {
        AnalyticsReporter.preInit(application, "YOUR_UMENG_APP_KEY", ApiClient.getChannel(application));
    }
}
