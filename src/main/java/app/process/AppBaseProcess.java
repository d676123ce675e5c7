/*
 * Startup steps shared by the app's process types; each subclass calls start() first and then adds
 * its own setup.
 */
package app.process;

import android.app.Application;
import android.content.Context;

import app.analytics.AnalyticsReporter;
import app.process.gold.GoldTaskManager;
import app.network.NetworkConfig;
import app.signin.SigninManager;
import app.sdk.setup.core.SdkInitializer;

public class AppBaseProcess {
    public Context context = null;
    public Application application;

    public AppBaseProcess(Application app, Context context) {
        application = app;
        this.context = context;
    }

    public final void initSdks() {
        SdkInitializer.init(application);
        NetworkConfig.init(application);
    }

    /**
     * The order matters here: the application is stored in AppHolder before initApplication starts
     * a login or user-info request, and SDK and network setup run before the gold task and sign-in
     * singletons are used.
     */
    public void start() {
        AppHolder.setApplication(application);
        AnalyticsReporter.startHourlyTimer();
        AppHolder.initApplication(application, "2021-08-31 13:51:54");
        initSdks();
        GoldTaskManager.getInstance();
        SigninManager.getInstance().loadSigninLogs();
    }
}
