package com.pribeno;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: holds the application object and a main-thread handler for the rest of the app.
 */
public class SCApplication extends Application {
    public static SCApplication application;
    public static SCApplication instance;
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        instance = this;
        handler = new Handler(Looper.getMainLooper());
    }
}
