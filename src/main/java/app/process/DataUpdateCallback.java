/*
 * A scan callback that ignores per-item progress. When the rubbish scan finishes, it runs a
 * ProcessDataTask with the total size on the activity's UI thread.
 */
package app.process;

import app.cleaner.CleanItem;
import app.cleaner.ScanCallback;

import com.pribeno.MainActivity;

public class DataUpdateCallback implements ScanCallback {
    public final MainActivity activity;

    public DataUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScanned(CleanItem item, long total, long size) {}

    @Override
    public void onScanFinished(long totalSize) {
        activity.runOnUiThread(new ProcessDataTask(this, totalSize));
    }
}
