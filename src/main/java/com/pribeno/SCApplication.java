package com.pribeno;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.process.AppBaseProcess;
import app.process.AppWorkProcess;
import app.util.common.store.helper.FileHelper;

/**
 * The application: holds the application object and a main-thread handler for the rest of the app.
 */
public class SCApplication extends Application {
    public static SCApplication application;
    public static SCApplication instance;
    public static Handler handler;
    /**
     * This process's process object, started once: in the main process by SplashInitTask, after the
     * agreement; a splash shown again reuses it.
     */
    public static AppBaseProcess process;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // Picks the process object by process name. The main process's is started by SplashActivity
        // (SplashInitTask) once the agreement is accepted; ":worker", which WorkEntranceReceiver
        // starts, and any other process start theirs here.
        String pn = FileHelper.getProcessName();
        if (!getPackageName().equals(pn)) {
            process = "com.feisuqingli.earnmoney:worker".equals(pn) ?
                    new AppWorkProcess(this, this) : new AppBaseProcess(this, this);
            process.start();
        }
    }
}
