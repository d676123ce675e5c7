// Stand-in for the process-scanning SDK's cleansdk.model.ProcessInfo (not served): one running
// package and its processes, filled from ActivityManager and PackageManager. What Android does not
// tell about another app (parent pid, start and last-run time, cache size, score, action type, kill
// and extra flags, activities, extra) stays unset.
package cleansdk.model;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcessInfo {
    public enum ProcessRootState { UNABLE, WITH_ROOT, WITHOUT_ROOT }

    public static class Extra {
        public int bits;
        public String text;
        public ComponentName component;
    }

    private final Context context;
    private final List<Integer> pids = new ArrayList<>();

    public String packageName;
    public String processName;
    public int pid;
    public int uid;
    public int importance;
    public int priority;
    public boolean foreground;
    public boolean hidden;
    public String label;
    public String description;
    public int flags;
    public boolean systemApp;
    public boolean disabled;
    /** UNABLE: a system app or one in the foreground, which a background kill can't end. */
    public ProcessRootState rootState;
    /** 1 a system app, 2 a user app. */
    public int category;
    /** 1 in the foreground, 2 in the background. */
    public int status;
    /** Checked for cleaning: what can be ended. */
    public boolean selected;
    public int memoryMb;
    public List<String> serviceNames = new ArrayList<>();
    public List<ComponentName> activities;
    public Extra extra;
    public int parentPid;
    public long cacheSize;
    public long startTime;
    public long lastRunTime;
    public int score;
    public int actionType;
    public int killFlags;
    public int extraFlags;

    public ProcessInfo(Context context, String packageName, ActivityManager.RunningAppProcessInfo process) {
        this.context = context;
        this.packageName = packageName;
        processName = process.processName;
        pid = process.pid;
        uid = process.uid;
        importance = process.importance;
        priority = process.lru;
        pids.add(process.pid);
    }

    /** Another process of the same package: the most important one sets the importance. */
    public void addProcess(ActivityManager.RunningAppProcessInfo process) {
        pids.add(process.pid);
        importance = Math.min(importance, process.importance);
    }

    /** Label and flags from PackageManager; a package it doesn't know keeps its name as label. */
    public void loadDetails() {
        PackageManager pm = context.getPackageManager();
        label = packageName;
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            label = String.valueOf(app.loadLabel(pm));
            flags = app.flags;
            systemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            disabled = !app.enabled;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        foreground = importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        hidden = importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        rootState = systemApp || foreground ? ProcessRootState.UNABLE : ProcessRootState.WITHOUT_ROOT;
        category = systemApp ? 1 : 2;
        status = foreground ? 1 : 2;
        selected = rootState == ProcessRootState.WITHOUT_ROOT;
    }

    /** The memory (total PSS) of the package's processes and the services running in them, as now. */
    public void refresh() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int[] ids = new int[pids.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = pids.get(i);
        Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(ids);
        int kb = 0;
        if (memory != null) for (Debug.MemoryInfo m : memory) kb += m.getTotalPss();
        memoryMb = kb / 1024;
        serviceNames.clear();
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (pids.contains(service.pid)) serviceNames.add(service.service.getClassName());
            }
        }
    }

    /** Nothing to prepare: the scan has filled this in. */
    public void prepare() {
    }

    /** Nothing to release. */
    public void finish() {
    }

    /** Nothing is cached. */
    public void clearCache() {
    }

    /** 1 when it can be cleaned, else 0. */
    public int getLevel() {
        return selected ? 1 : 0;
    }

    public List<Integer> getPids() {
        return new ArrayList<>(pids);
    }

    /** No tags are given to processes here. */
    public List<Integer> getTags() {
        return Collections.emptyList();
    }

    /** No codes are given to processes here. */
    public List<Integer> getCodes() {
        return Collections.emptyList();
    }
}
