package app.splash;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.process.AppBaseProcess;
import app.process.AppMainProcess;
import app.process.AppWorkProcess;

import com.pribeno.SCApplication;
import com.pribeno.splash.SplashActivity;

/**
 * Picks the startup object for the current process by name, stores it on the splash activity and
 * starts it, once per process.
 */
public class SplashInitTask implements Runnable {
    public final SplashActivity activity;

    public SplashInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The process object starts once per process; a splash shown again only takes it up.
        if (SCApplication.process != null) {
            SplashActivity.setProcess(this.activity, SCApplication.process);
            return;
        }
        Application app = this.activity.getApplication();
        Context context = this.activity.getApplicationContext();
        int pid = android.os.Process.myPid();
        // Stays empty if no running process matches this pid, and an empty name selects
        // AppBaseProcess.
        String processName = "";
        ActivityManager activityManager = (ActivityManager)
                app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : activityManager.getRunningAppProcesses()) {
            if (procInfo.pid == pid)
                processName = procInfo.processName;
        }

        Log.d("AppBaseProcess", "createInstance " + processName);
        // 按当前进程名选择对应的进程实现
        SplashActivity.setProcess(this.activity, processName.equals(app.getPackageName()) ?
                new AppMainProcess(app, context) : (processName.equals("com.feisuqingli.earnmoney:worker") ?
                new AppWorkProcess(app, context) : new AppBaseProcess(app, context)));
        SplashActivity.getProcess(this.activity).context = this.activity.getApplicationContext();
        SCApplication.process = SplashActivity.getProcess(this.activity);
        SplashActivity.getProcess(this.activity).start();
    }
}
