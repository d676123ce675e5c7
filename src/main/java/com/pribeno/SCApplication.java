/*
 * Keeps process-wide statics: the Application, stored under two names, and a Handler bound to the
 * main looper, all set in onCreate before any component of the process runs. In the worker process
 * it also builds and starts that process's AppWorkProcess. In every other process, process stays
 * null until it is assigned outside this class.
 */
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
        // Bound to the main looper, so work posted from any thread runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The main process's process object is started by SplashActivity (SplashInitTask) once the
        // agreement is accepted; ":worker", which WorkEntranceReceiver starts, starts its own here.
        if ("com.feisuqingli.earnmoney:worker".equals(FileHelper.getProcessName())) {
            // The process object is given this Application twice, once per constructor parameter.
            process = new AppWorkProcess(this, this);
            process.start();
        }
    }
}
