package app.process;

import android.app.Application;

import app.network.ApiClient;

import com.pribeno.SCApplication;

public class AppHolder {
    // Starts as the application that SCApplication holds from onCreate.
    public static Application application = SCApplication.application;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Logs in with no subscriber only when the session id is missing, with null and empty both
     * counting as missing; a kept session loads its user instead.
     */
    public static void initApplication(Application app, String build) {
        AppHolder.application = app;
        String sessionId = ApiClient.getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            ApiClient.login(null);
        } else {
            ApiClient.getUserInfo(null);
        }
    }
}
