/*
 * Runs one of three cleanup flows, chosen by the function_type extra (default 5), and ends on
 * CleanResultActivity. For types 5 and 6, onCreate records free memory and starts MemoryScanner
 * with a ProcessScanListener whose callback posts message 1 to MemoryCleanHandler. refreshUi lists
 * the scan's cleanList and starts MemoryCleanThread, whose end arrives at onFinish, which posts
 * message 2. For type 7, onCreate counts the stored notifications, broadcasts the cancel-all
 * action and posts message 2 directly. The static helpers take the activity as an argument, so
 * code outside it can run each step.
 */
package com.pribeno.memory_clean;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cleaner.engine.scan.MemoryScanner;
import app.mivaza.MemoryCleanHandler;
import app.mivaza.MemoryCleanListener;
import app.mivaza.MemoryCleanThread;
import app.mivaza.ProcessCleaner;
import app.mivaza.ProcessScanListener;
import app.prefs.NotificationPrefs;
import app.process.base.BaseActivity;
import app.receiver.TemperatureReceiver;
import processkit.model.ProcessItem;

import com.feisuqingli.earnmoney.R;
import com.pribeno.rubbish_clean.result.CleanResultActivity;

import java.util.List;

/**
 * Phone boost (5) and cool-down (6) end the background processes that the scan lists; notification
 * clean (7) cancels the clearable notifications. Each ends on CleanResultActivity with its figure:
 * the share of memory freed in percent, the battery temperature or the number of notifications.
 */
public class MemoryCleanActivity extends BaseActivity implements ProcessCleaner.Callback {
    public static final String EXTRA_FUNCTION_TYPE = "function_type";
    public static final String EXTRA_COIN_TASK_ID = "coin_task_id";

    public int functionType;
    public int coinTaskId;
    /**
     * Number of processes or notifications cleaned; updateProgress shows it, and type 7 sends it
     * as the result figure.
     */
    public long cleanNumber;
    /**
     * Free memory before the scan; for type 5, finishClean compares it with free memory
     * afterwards.
     */
    public long availMemBefore;
    /**
     * Last battery temperature passed to updateTemperature; type 6 sends it as the result figure.
     */
    public int temperature;
    public TextView temperatureText, listText, progressText;
    public ProgressBar progressBar;
    public MemoryCleanHandler handler;
    public TemperatureReceiver temperatureReceiver;
    public ProcessScanListener scanListener;
    public List<ProcessItem> processList;
    public MemoryCleanThread cleanThread;

    @Override
    public String getPageName() {
        return "MemoryCleanActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);
        functionType = getIntent().getIntExtra(EXTRA_FUNCTION_TYPE, 5);
        // -1 means no coin task; it is passed unchanged to CleanResultActivity.
        coinTaskId = getIntent().getIntExtra(EXTRA_COIN_TASK_ID, -1);
        temperatureText = findViewById(R.id.temperature_tv);
        listText = findViewById(R.id.process_list_tv);
        progressText = findViewById(R.id.progress_tv);
        progressBar = findViewById(R.id.clean_progress);
        ((TextView) findViewById(R.id.title_tv)).setText(functionType == 7 ? "通知栏清理" : functionType == 6 ? "手机降温" : "手机加速");
        handler = new MemoryCleanHandler(this);
        // The battery broadcast is sticky, so the temperature shows at once.
        temperatureReceiver = new TemperatureReceiver(this, new MemoryCleanListener(this));
        if (functionType == 7) {
            // The listener cancels all on this broadcast; the stored list counts what it cancels.
            List<String> notifications = NotificationPrefs.getNotifications();
            // A null stored list counts as zero notifications and leaves the list text empty.
            cleanNumber = notifications == null ? 0 : notifications.size();
            listText.setText(notifications == null ? "" : String.join("\n", notifications));
            sendBroadcast(new Intent("notification_cancel_all_action"));
            // Type 7 skips the scan and posts message 2, the same message onFinish posts.
            handler.sendEmptyMessage(2);
        } else {
            // Read before scanning, so the later reading shows what the cleaning freed.
            availMemBefore = getMemoryInfo().availMem;
            progressText.setText("正在扫描后台进程");
            // The callback only posts message 1, and the handler carries the next step.
            scanListener = new ProcessScanListener(() -> handler.sendEmptyMessage(1));
            MemoryScanner.getInstance().scan(scanListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        temperatureReceiver.unregister();
        // Drops pending messages, so no step runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /** Cleaning has ended on MemoryCleanThread. */
    @Override
    public void onFinish() {
        // processList is set by refreshUi, which runs before the thread that ends here.
        cleanNumber = processList.size();
        handler.sendEmptyMessage(2);
    }

    /** Lists the scanned processes and starts ending them. */
    public static void refreshUi(MemoryCleanActivity activity) {
        activity.processList = activity.scanListener.cleanList;
        StringBuilder builder = new StringBuilder();
        for (ProcessItem item : activity.processList) {
            builder.append(item.label).append('\n');
        }
        // trim drops the newline after the last label.
        activity.listText.setText(builder.toString().trim());
        activity.progressText.setText("发现" + activity.processList.size() + "个后台进程，正在清理");
        activity.cleanThread = new MemoryCleanThread(activity);
        activity.cleanThread.start();
    }

    public static void updateProgress(MemoryCleanActivity activity) {
        // The bar jumps straight to 100; this class sets no intermediate progress.
        activity.progressBar.setProgress(100);
        activity.progressText.setText("已清理" + activity.cleanNumber + (activity.functionType == 7 ? "条通知" : "个后台进程"));
    }

    public ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static void finishClean(MemoryCleanActivity activity) {
        long figure = activity.cleanNumber;
        if (activity.functionType == 5) {
            ActivityManager.MemoryInfo memoryInfo = activity.getMemoryInfo();
            // Free memory gained, as a whole percent of total memory: with 1,000 MB free before,
            // 1,300 MB after and 4,000 MB total, 300 * 100.0 / 4,000 = 7.5, cast down to 7.
            figure = (long) ((memoryInfo.availMem - activity.availMemBefore) * 100.0 / memoryInfo.totalMem);
        } else if (activity.functionType == 6) {
            // Type 6 reports the temperature rather than a count; type 7 keeps cleanNumber.
            figure = activity.temperature;
        }
        Intent intent = new Intent(activity, CleanResultActivity.class);
        intent.putExtra(CleanResultActivity.EXTRA_FROM_WHERE, activity.functionType);
        intent.putExtra(CleanResultActivity.EXTRA_CLEAN_NUMBER, figure);
        intent.putExtra(CleanResultActivity.EXTRA_COIN_TASK_ID, activity.coinTaskId);
        activity.startActivity(intent);
        // Slide-left transition, and finish follows, so Back does not return to this screen.
        activity.overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
        activity.finish();
    }

    public static List<ProcessItem> getProcessList(MemoryCleanActivity activity) {
        return activity.processList;
    }

    public static void updateTemperature(MemoryCleanActivity activity, int temperature) {
        activity.temperature = temperature;
        activity.temperatureText.setText(temperature + "℃");
    }
}
