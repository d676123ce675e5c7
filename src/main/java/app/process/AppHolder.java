package app.process;

import android.app.Application;

import app.network.ApiClient;
import app.network.ResultSubscriber;

public class AppHolder {
    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Logs in with no subscriber only when the session id is missing, with null and empty both
     * counting as missing.
     */
    public static void initApplication(Application app, String build) {
        AppHolder.application = app;
        String sessionId = ApiClient.getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            ApiClient.login((ResultSubscriber) null);
        }
    }
}
