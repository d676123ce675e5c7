// Stand-in for the process-scanning SDK's cleansdk.scan.ProcessScanner (not served): lists the
// running app processes from ActivityManager, one ProcessInfo per package (this app left out);
// ProcessInfo.loadDetails adds the label from PackageManager.
package cleansdk.scan;

import android.app.ActivityManager;
import android.content.Context;

import cleansdk.callback.ScanCallback;
import cleansdk.model.ProcessInfo;
import cleansdk.model.ScanResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcessScanner {
    public interface ScanListener {
        void onScanStart();
        void onScanUpdate(Object data);
        void onScanPreFinish(Object data);
        void onScanFinish(Object data);
    }

    private final Context context;

    public ProcessScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Scans on the calling thread: onScanStart, onScanUpdate with each ProcessInfo, then
     * onScanPreFinish and onScanFinish with the ScanResult. The callback is not told anything.
     */
    public ScanResult scan(ScanListener listener, ScanCallback callback) {
        listener.onScanStart();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        Map<String, ProcessInfo> byPackage = new LinkedHashMap<>();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo process : running) {
                String pkg = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList[0] : process.processName.split(":")[0];
                if (pkg.equals(context.getPackageName())) continue;
                ProcessInfo info = byPackage.get(pkg);
                if (info == null) {
                    byPackage.put(pkg, new ProcessInfo(context, pkg, process));
                } else {
                    info.addProcess(process);
                }
            }
        }
        ScanResult result = new ScanResult(new ArrayList<>(byPackage.values()));
        for (ProcessInfo info : result.getProcesses()) {
            listener.onScanUpdate(info);
        }
        listener.onScanPreFinish(result);
        listener.onScanFinish(result);
        return result;
    }
}
