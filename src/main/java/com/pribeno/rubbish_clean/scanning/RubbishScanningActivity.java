/*
 * onCreate picks CacheScanner for type 3 and RubbishScanner otherwise, and starts a scan with this
 * activity as ScanCallback. onItemScanned posts running sizes. onScanFinished flattens and filters
 * the collected items and posts MSG_SCAN_FINISHED, whose handling builds one check box per type
 * and enables cleaning. Toggling a box sets every item of its type; the clean button passes items
 * to scanner.clean, and onCleanFinished posts the total that handleMessage sends to
 * CleanResultActivity.
 */
package com.pribeno.rubbish_clean.scanning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cleaner.CleanCallback;
import app.cleaner.CleanItem;
import app.cleaner.ScanCallback;
import app.cleaner.ScanResult;
import app.cleaner.engine.scan.CacheScanner;
import app.cleaner.engine.scan.RubbishScanner;
import app.permission.AppUtils;
import app.process.base.BaseActivity;

import com.feisuqingli.earnmoney.R;
import com.pribeno.rubbish_clean.result.CleanResultActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Junk clean for function type 1 (the phone), 2 (WeChat) or 3 (Douyin): scans, lists what it
 * found by type with a check box each and the checked total, cleans the checked items and opens
 * CleanResultActivity with the freed size. The scanners call back on their thread, and the
 * handler brings each step to the main thread.
 */
public class RubbishScanningActivity extends BaseActivity implements ScanCallback, CleanCallback,
        Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The key string differs in case from MemoryCleanActivity's, so callers must use this
     * constant.
     */
    public static final String EXTRA_FUNCTION_TYPE = "function_Type";
    public static final String EXTRA_COIN_TASK_ID = "coin_task_id";
    public static final int MSG_SCAN_PROGRESS = 1;
    public static final int MSG_SCAN_FINISHED = 2;
    public static final int MSG_CLEAN_FINISHED = 3;

    public int functionType;
    /**
     * -1 when the caller gives no coin task, as CleanResultActivity reads it.
     */
    public int coinTaskId;
    public RubbishScanner scanner;
    /**
     * Running total used only while scanning; the final figures are recomputed from items.
     */
    public long scannedSize = 0;
    /**
     * Filled in onScanFinished, then read and changed on the main thread by the check boxes and
     * the clean call.
     */
    public List<CleanItem> items = new LinkedList<>();
    /**
     * Main looper with this activity as its callback, so handleMessage runs on the UI thread
     * whichever thread posts.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public TextView sizeText;
    public LinearLayout typeList;
    public Button cleanButton;

    @Override
    public String getPageName() {
        return RubbishScanningActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubbish_scanning);
        functionType = getIntent().getIntExtra(EXTRA_FUNCTION_TYPE, 1);
        coinTaskId = getIntent().getIntExtra(EXTRA_COIN_TASK_ID, -1);
        TextView titleBack = findViewById(R.id.title_back);
        titleBack.setText(functionType == 2 ? "微信清理" : functionType == 3 ? "抖音清理" : "垃圾清理");
        titleBack.setOnClickListener(this);
        sizeText = findViewById(R.id.rubbish_size_tv);
        typeList = findViewById(R.id.type_list_layout);
        cleanButton = findViewById(R.id.clean_btn);
        cleanButton.setOnClickListener(this);
        // Disabled until showTypes has the full list, so cleaning can't start on an empty or
        // partial items list.
        cleanButton.setEnabled(false);
        // CacheScanner fits the RubbishScanner field, so both scanners are driven through the same
        // scan, collect and clean calls.
        scanner = functionType == 3 ? CacheScanner.getInstance() : RubbishScanner.getInstance();
        scanner.scan(this);
    }

    /**
     * The running total counts what this type lists, so type 2 leaves out the phone's other junk.
     */
    @Override
    public void onItemScanned(CleanItem item, long checkedSize, long totalCheckedSize) {
        // Only checkedSize, this item's share, is added; totalCheckedSize is ignored so type 2 can
        // keep its own sum. During type 2, a 3 MB TYPE_CACHE item is skipped, while a 5 MB
        // TYPE_WECHAT_PIC item raises the total by 5 MB.
        if (functionType != 2 || item.getType().startsWith("TYPE_WECHAT")) {
            scannedSize += checkedSize;
            // The boxed total travels in msg.obj and is formatted on the main thread.
            handler.obtainMessage(MSG_SCAN_PROGRESS, scannedSize).sendToTarget();
        }
    }

    /**
     * Folders found as one item are listed file by file, so that their pictures, videos and cache
     * can be checked apart; type 2 keeps only WeChat's files.
     */
    @Override
    public void onScanFinished(long totalCheckedSize) {
        List<CleanItem> found = new LinkedList<>();
        scanner.collect(found);
        for (CleanItem item : found) {
            List<CleanItem> parts = new ArrayList<>();
            // A ScanResult adds its nodes instead of itself, so the wrapper's size is not counted
            // on top of its files.
            if (item instanceof ScanResult) {
                parts.addAll(((ScanResult) item).nodes);
            } else {
                parts.add(item);
            }
            for (CleanItem part : parts) {
                // The type test runs on each part, so under type 2 a folder of mixed types keeps
                // only its matching files.
                if (functionType != 2 || part.getType().startsWith("TYPE_WECHAT")) {
                    items.add(part);
                }
            }
        }
        // Sent only after items is complete, so showTypes never sees a half-filled list.
        handler.sendEmptyMessage(MSG_SCAN_FINISHED);
    }

    /**
     * Per-item progress during cleaning is not shown.
     */
    @Override
    public void onItemCleaned(CleanItem item, long checkedSize, long totalCheckedSize) {
    }

    @Override
    public void onCleanFinished(long totalCheckedSize) {
        // The scanner's totalCheckedSize becomes the freed size shown on the result screen.
        handler.obtainMessage(MSG_CLEAN_FINISHED, totalCheckedSize).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCAN_PROGRESS:
                sizeText.setText(AppUtils.formatSize((Long) msg.obj));
                break;
            case MSG_SCAN_FINISHED:
                showTypes();
                break;
            case MSG_CLEAN_FINISHED:
                Intent intent = new Intent(this, CleanResultActivity.class);
                intent.putExtra(CleanResultActivity.EXTRA_FROM_WHERE, 1);
                // Unboxed to a primitive, so putExtra stores a long rather than a Long object.
                intent.putExtra(CleanResultActivity.EXTRA_CLEAN_NUMBER, (long) (Long) msg.obj);
                intent.putExtra(CleanResultActivity.EXTRA_COIN_TASK_ID, coinTaskId);
                startActivity(intent);
                finish();
                break;
        }
        // Returns true for every message, unknown ones included.
        return true;
    }

    /**
     * One check box a type, tagged with it, showing the size of that type's items.
     */
    public void showTypes() {
        // LinkedHashMap keeps types in the order their first item appears, which sets the order of
        // the boxes.
        Map<String, Long> sizes = new LinkedHashMap<>();
        for (CleanItem item : items) {
            Long size = sizes.get(item.getType());
            // Sums cached size per type: two TYPE_CACHE items of 2 MB and 3 MB give one box
            // labelled 5 MB.
            sizes.put(item.getType(), (size == null ? 0 : size) + item.getCachedSize());
        }
        for (Map.Entry<String, Long> entry : sizes.entrySet()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setTag(entry.getKey());
            checkBox.setText(getTypeName(entry.getKey()) + "  " + AppUtils.formatSize(entry.getValue()));
            // Boxes start checked without touching the items, so the header total below comes from
            // each item's own checked size.
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(this);
            typeList.addView(checkBox);
        }
        // The header sums getCheckedSize, while the box labels use getCachedSize.
        showCheckedSize();
        cleanButton.setEnabled(true);
    }

    public void showCheckedSize() {
        long checkedSize = 0;
        for (CleanItem item : items) {
            checkedSize += item.getCheckedSize();
        }
        sizeText.setText(AppUtils.formatSize(checkedSize));
    }

    public static String getTypeName(String type) {
        switch (type) {
            case "TYPE_CACHE":
                return "应用缓存";
            case "TYPE_SYS_CACHE":
                return "系统缓存";
            case "TYPE_USELESS_APK":
                return "无用安装包";
            case "TYPE_WECHAT_PIC":
                return "微信图片";
            case "TYPE_WECHAT_VIDEO":
                return "微信视频";
            case "TYPE_WECHAT_CACHE":
                return "微信缓存";
            case "TYPE_DOUYIN_VIDEO":
                return "抖音视频";
            case "TYPE_DOUYIN_PIC":
                return "抖音图片";
            // Any type not listed above gets this last label.
            default:
                return "抖音缓存";
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (CleanItem item : items) {
            // The tag set in showTypes ties each box to its type string, so one box flips every
            // item of that type.
            if (item.getType().equals(buttonView.getTag())) {
                item.setChecked(isChecked);
            }
        }
        showCheckedSize();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.clean_btn) {
            // Disabled first, so a second tap can't start another clean of the same list.
            cleanButton.setEnabled(false);
            scanner.clean(items, this);
        }
    }
}
