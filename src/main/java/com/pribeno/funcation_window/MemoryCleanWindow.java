/*
 * Shows a small window for one cleaning function chosen by the function_window_type extra: 5
 * speeds up, 6 cools, 7 cleans notifications, 1 scans rubbish and 8 reports uninstall leftovers.
 * For types 5 and 6, and for 7 when notification access is on, onCreate sets a target percent and
 * rotates roundImage. It also starts a ProgressTicker thread that raises currentPercent and posts
 * message 3 to handler, while updateProgressText shows the running count. onAnimationEnd stops the
 * ticker and writes the result text. The check button then opens MainActivity,
 * RubbishScanningActivity, MemoryCleanActivity or the notification permission screen, which
 * reports back through onActivityResult.
 */
package com.pribeno.funcation_window;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cleaner.InstalledAppCache;
import app.cleaner.core.task.TaskRunner;
import app.util.common.store.helper.FileHelper;
import app.main.ad.AdManager;
import ad.AdRuntime;
import app.analytics.AnalyticsReporter;
import app.process.base.BaseActivity;
import app.process.config.AdConfig;
import app.prefs.NotificationPrefs;
import app.memclean.MemoryCleanCallback;
import app.memclean.MemoryCleanHandler;
import app.network.NetworkConfig;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.MainActivity;
import com.pribeno.memory_clean.MemoryCleanActivity;
import com.pribeno.rubbish_clean.scanning.RubbishScanningActivity;
import com.pribeno.single_permission.notification_open.NotifyPermissionActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryCleanWindow extends BaseActivity implements Animation.AnimationListener, View.OnClickListener {

    public Context context;
    public ImageView roundImage;//轮盘
    public ImageView functionImage;//功能图片
    public TextView titleText, numberText, descText;
    public RelativeLayout adContainer;
    /**
     * Set from the extra in onCreate; the default 5 only remains when the window is already
     * finishing because the extra is missing.
     */
    public int windowType = 5; //窗口类型
    public Handler handler;
    public ProgressTicker ticker;
    /**
     * Milliseconds the ticker sleeps per one-point step, so 100 points take about 3 seconds.
     */
    public int frameDelay = 30;
    public long rubbishBytes;
    /**
     * Raised one point per tick by ProgressTicker; updateProgressText compares it with
     * targetPercent.
     */
    public int currentPercent;
    public int targetPercent;
    /**
     * Only counts stored notifications for type 7; a value of 0 selects the result text without a
     * number.
     */
    public int notifyCount = 0;//通知数量

    /**
     * These static accessors take the window explicitly, so objects given this activity, such as
     * the MemoryCleanHandler and MemoryCleanCallback built in onCreate, can read and change its
     * fields.
     */
    public static long setRubbishBytes(MemoryCleanWindow window, long bytes) {
        window.rubbishBytes = bytes;
        return bytes;
    }

    /**
     * Formats rubbishBytes with AppUtils.formatSize into the in-progress scan line; onAnimationEnd
     * uses the same value for the final type 1 line.
     */
    public static void showScannedRubbish(MemoryCleanWindow window) {
        window.numberText.setText("正在扫描手机垃圾 " + AppUtils.formatSize(window.rubbishBytes));
    }

    public static ImageView getRoundImage(MemoryCleanWindow window) {
        return window.roundImage;
    }

    public static Handler getHandler(MemoryCleanWindow window) {
        return window.handler;
    }

    // 返回自增前的进度值
    public static int increaseCurrentPercent(MemoryCleanWindow window) {
        // With currentPercent 4 this returns 4 and leaves the field at 5.
        return window.currentPercent++;
    }

    public static int getFrameDelay(MemoryCleanWindow window) {
        return window.frameDelay;
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    public int getScanType()
    {
        return scanType;
    }

    @Override
    public String getPageName()
    {
        return "MemoryCleanWindow";
    }

    /**
     * Returns used memory as a percent of total RAM rounded up to a power-of-two GB tier, not of
     * the exact total. Example: MemTotal 5800000 kB is 5939200000 bytes, or 5664 MB, so gb is 5
     * and the tier is 8 GB. With 2 GiB available, 6 of 8 GiB are used and the result is 75.
     */
    public int getMemoryUsedPercent() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Long availMem = memoryInfo.availMem;
        // Starts at 1 and is set back to 1 on any read or parse failure. A value of 1 skips every
        // division below, so the base becomes the 1 GB tier.
        Long totalMem = 1L;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // 获取系统总内存,单位是KB,乘以1024转换为Byte
            String str = reader.readLine();
            // Splitting on runs of whitespace turns "MemTotal:   5800000 kB" into three fields,
            // with the number at index 1.
            String[] fields = str.split("\\s+");
            for (String num : fields) {
                Log.i(str, num + "\t");
                Log.i("Fragment", "availMemory str2 " + str + "  num " + num);
            }
            // fields[1] is the kB figure. Multiplying by 1024 gives bytes, which the divisions below
            // bring back to MB.
            long totalBytes = Integer.valueOf(fields[1]).intValue() * 1024L;
            totalMem = new Long(totalBytes);
        } catch (Exception e) {
            e.printStackTrace();
            totalMem = 1L;
        } finally {
            try {
                // 关闭文件流
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Despite its name this holds bytes at first; only the innermost branch leaves a whole
        // number of GB.
        long numGb = Long.valueOf(totalMem);
        // 逐级换算到KB、MB，达到1024MB后按GB向上取整到2的幂档位，超过1024GB记为10240
        if (numGb >= 1024) {
            numGb /= 1024;
            if (numGb >= 1024) {
                numGb /= 1024;
                if (numGb >= 1024) {
                    long gb = numGb / 1024;
                    // gb is whole GB by integer division, and each tier takes the power of two at
                    // or above it: 5 gives 8, 4 gives 4, 3 gives 4 and 1 gives 1. Above 1024 the
                    // value becomes 10240.
                    if (gb > 1024) {
                        numGb = 10240L;
                    } else if (gb > 512) {
                        numGb = 1024L;
                    } else if (gb > 256) {
                        numGb = 512L;
                    } else if (gb > 128) {
                        numGb = 256L;
                    } else if (gb > 64) {
                        numGb = 128L;
                    } else if (gb > 32) {
                        numGb = 64L;
                    } else if (gb > 16) {
                        numGb = 32L;
                    } else if (gb > 8) {
                        numGb = 16L;
                    } else if (gb > 4) {
                        numGb = 8L;
                    } else if (gb > 2) {
                        numGb = 4L;
                    } else if (gb > 1) {
                        numGb = 2L;
                    } else {
                        numGb = 1L;
                    }
                } else {
                    // Under 1024 MB counts as the 1 GB tier.
                    numGb = 1L;
                }
            }
        }
        long realTotalMem = numGb * 1024 * 1024 * 1024;
        double usedMem = Long.valueOf(realTotalMem - availMem).doubleValue();
        double percent = (usedMem / Long.valueOf(realTotalMem).doubleValue()) * 100;
        return (int) percent;
    }

    /**
     * Worker thread that adds one point to currentPercent, sleeps frameDelay ms, then sends
     * message 3 to handler. It repeats until onAnimationEnd or onStop clears running.
     */
    class ProgressTicker extends Thread
    {
        public boolean running = true;

        public ProgressTicker() {}

        @Override
        public void run()
        {
            while (running) {
                try {
                    currentPercent++;
                    Thread.sleep(frameDelay);
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This activity is the listener, so the end of the circle_anim rotation on roundImage runs
     * onAnimationEnd. Both the progress types and the type 1 scan start it.
     */
    public final void startRotateAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.circle_anim);
        animation.setAnimationListener(this);
        roundImage.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes from the permission screen opened in onClick. If access is still off,
        // the window stays open for another try.
        if (requestCode == 2) {
            if (FileHelper.isNotificationEnabled(context)) {
                startMemoryClean(7);
                finish();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        String numberStr = "";
        String desc = "";
        // For 5 and 6 the shown figure is a random pick from AppUtils.randomInRange with these
        // bounds, not a value from getMemoryUsedPercent. An unlisted type writes empty text.
        switch (windowType) {
            case 5: {
                numberStr = "已提速" + AppUtils.randomInRange(10, 68) + "%";
                desc = "手机已极速如飞";
                break;
            }
            case 6: {
                numberStr = "已降温" + AppUtils.randomInRange(8, 30) + "%";
                desc = "静置60S以达到最佳降温效果";
                break;
            }
            case 7: {
                if (notifyCount > 0)
                    numberStr = "已为您清理" + notifyCount + "条无用通知";
                else
                    numberStr = "无用通知信息已清理";
                desc = "清理垃圾通知，让手机运行如飞";
                break;
            }
            case 1: {
                numberStr = "可清理的手机垃圾 " + AppUtils.formatSize(rubbishBytes);
                desc = "一键清理，让您的手机运行如飞";
                break;
            }
        }
        // Stopping the ticker here keeps later ticks that are still below the target from
        // overwriting the result text.
        if (ticker != null)
            ticker.running = false;
        numberText.setText(numberStr);
        descText.setVisibility(View.VISIBLE);
        descText.setText(desc);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // Types 1 and 8 both open RubbishScanningActivity with function_Type 1 and close
                // this window.
                if (windowType == 1) {
                    Intent intent = new Intent(context, RubbishScanningActivity.class);
                    intent.putExtra("function_Type", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                    finish();
                } else if (windowType == 5 ||
                        windowType == 6) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else if (windowType == 7) {
                    // With access on, MemoryCleanActivity opens and this window stays underneath.
                    // Without it, the permission screen opens with request code 2 for
                    // onActivityResult.
                    if (FileHelper.isNotificationEnabled(context)) {
                        startMemoryClean(7);
                    } else {
                        Intent intent = new Intent(context, NotifyPermissionActivity.class);
                        startActivityForResult(intent, 2);
                    }
                }
                else if (windowType==8)
                {
                    Intent intent = new Intent(context, RubbishScanningActivity.class);
                    intent.putExtra("function_Type", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                    finish();
                }
                break;
            case R.id.close_img:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_memory_clean_window);
        // Built before any ticker starts, since ProgressTicker sends to handler on every loop.
        handler = new MemoryCleanHandler(this);

        findViewById(R.id.btn_check).setOnClickListener(this);
        findViewById(R.id.close_img).setOnClickListener(this);
        functionImage = findViewById(R.id.function_img);
        titleText = findViewById(R.id.title_name);
        numberText = findViewById(R.id.number_tv);
        descText = findViewById(R.id.desc_tv);
        adContainer = findViewById(R.id.ad_view);
        roundImage = findViewById(R.id.round_img);

        // Shown later by onAnimationEnd, or at once by the type 8 branch.
        descText.setVisibility(View.GONE);
        // The NetworkConfig value, default true, is passed as the fallback to
        // FileHelper.getBoolean for the same key. A true result loads placement 6688005 into
        // adContainer.
        boolean adEnabled = NetworkConfig.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_WINDOW_BANNER, true);
        if (FileHelper.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_WINDOW_BANNER, adEnabled)){
            AdManager.loadAd("6688005", adContainer, this);
        }
        Intent intent = getIntent();
        if (intent.hasExtra("function_window_type")) {
            windowType = intent.getIntExtra("function_window_type", 5);
            // Stores the show time under a key built from FileHelper.windowName for this type, and
            // again under a key shared by all types.
            FileHelper.putLong("clean_rubbish_section", "window_" + FileHelper.windowName(windowType),
                    System.currentTimeMillis());
            FileHelper.putLong("clean_rubbish_section", "user_present_window_clean_show",
                    System.currentTimeMillis());
        } else {
            // Without the extra the window closes before any analytics event, though onDestroy
            // still reports its own event.
            AppUtils.showToast("没有传递From参数");
            finish();
            return;
        }

        String label = "";
        String desc = "";
        int iconResId = 0;
        // 垃圾扫描、未授权的通知清理和卸载残留不走进度动画
        boolean startProgress = true;
        switch (windowType) {
            case 5: {
                iconResId = R.mipmap.rocket_clean_small;
                currentPercent = 0;
                // Sets where the percent text freezes: with a target of 75, the last count shown
                // is 74%.
                targetPercent = getMemoryUsedPercent();
                label = "手机加速";
                desc = "正在为您手机加速";

                break;
            }
            case 6: {
                iconResId = R.mipmap.win_temperature_icon;
                currentPercent = 0;
                targetPercent = getMemoryUsedPercent();
                label = "自动降温";
                desc = "正在为您手机降温";

                break;
            }
            case 7: {
                List<String> notiList = NotificationPrefs.getNotifications();
                // Only a non-empty list sets notifyCount. A null or empty list keeps 0, so
                // onAnimationEnd shows the text without a count.
                if (notiList != null && notiList.size() > 0) {
                    notifyCount = notiList.size();
                }
                label = "通知清理";
                iconResId = R.mipmap.win_noti_icon;
                desc = "正在为您清理通知栏";
                // Without notification access no progress runs. The count shown is the size of the
                // icon list built from the cached installed packages, or a random 3 to 50 when the
                // cache holds no list.
                if (!FileHelper.isNotificationEnabled(this.context)) {
                    List installedAppList = InstalledAppCache.getInstance().packageList;
                    int notiAmount = 0;
                    if (installedAppList != null) {
                        notiAmount = FileHelper.buildIconDrawList(this.context, installedAppList).size();
                    } else {
                        notiAmount = AppUtils.randomInRange(3, 50);
                    }
                    desc = notiAmount + "个应用推送了无用通知";
                    titleText.setText("通知清理");
                    numberText.setText(desc);
                    functionImage.setImageDrawable(getResources().getDrawable(R.mipmap.win_noti_icon));
                    startProgress = false;
                } else {
                    // With access on, this sends a broadcast with action
                    // notification_cancel_all_action, and the ticker runs to a fixed target of
                    // 100.
                    Intent intent1 = new Intent();
                    intent1.setAction("notification_cancel_all_action");
                    sendBroadcast(intent1);
                    currentPercent = 0;
                    targetPercent = 100;
                }

                break;
            }
            case 1: {
                // The scan rotates roundImage without a ticker. rubbishBytes starts at 0, and the
                // work runs as a MemoryCleanCallback on TaskRunner with this window.
                startProgress = false;
                rubbishBytes = 0;
                titleText.setText("垃圾清理");
                numberText.setText("正在为您扫描手机垃圾");
                functionImage.setImageDrawable(getResources().getDrawable(R.mipmap.win_rubbish_icon));
                startRotateAnimation();
                TaskRunner.getInstance().submit(new MemoryCleanCallback(this), false);
                break;
            }
            case 8: {
                startProgress = false;
                titleText.setText("卸载残留");
                titleText.setVisibility(View.VISIBLE);
                numberText.setText("发现卸载残留文件");
                descText.setText("点击立即清理，提升手机速度");
                descText.setVisibility(View.VISIBLE);
                functionImage.setImageDrawable(getResources().getDrawable(R.mipmap.win_rubbish_icon));

                // Any missing context, package manager, unknown package or null label leaves the
                // generic leftover text, or for an unknown package the name that the receiver sent.
                // Each of those breaks out of the switch.
                Intent intent1 = getIntent();
                String uninstallPkgName = "";
                if (intent1 != null) {
                    uninstallPkgName = intent1.getStringExtra("key_pkgname");
                }
                ContextWrapper appContext = AdRuntime.getInstance().context;
                if (appContext == null) {
                    break;
                }
                PackageManager manager = appContext.getPackageManager();
                if (manager == null) {
                    break;
                }
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(uninstallPkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // A removed package is gone: the receiver sends the name it had.
                    String sentName = intent1.getStringExtra("key_appname");
                    if (!TextUtils.isEmpty(sentName)) {
                        numberText.setText("发现" + sentName + "卸载残留文件");
                    }
                    break;
                }
                // Reached only when the package is still installed, so its current label names it
                // in the text.
                CharSequence appLabel = manager.getApplicationLabel(info.applicationInfo);
                if (appLabel == null) break;
                String appName = appLabel.toString();
                numberText.setText("发现" + appName + "卸载残留文件");
                break;
            }
        }
        if (startProgress) {
            // Label, description and icon are applied here only on the progress path; the other
            // branches set their own views.
            titleText.setText(label);
            numberText.setText(desc);
            functionImage.setImageDrawable(getResources().getDrawable(iconResId));

            ticker = new ProgressTicker();
            ticker.running = true;
            ticker.start();
            startRotateAnimation();
        }


        // Event 4 is reported only after setup succeeds, while onDestroy reports event 5 even
        // after the early finish.
        AnalyticsReporter.reportStateEvent("memoryclean_win_function", "4");
        AnalyticsReporter.reportSimpleEvent("foreground_active");
        AnalyticsReporter.reportSimpleEvent("foreground_new_active");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsReporter.reportStateEvent("memoryclean_win_function", "5");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the wheel and the ticker. The thread exits after it finishes
        // its current sleep and send.
        if (roundImage != null)
            roundImage.clearAnimation();
        if (ticker != null)
            ticker.running = false;

    }

    /**
     * Picks the progress line by type and writes it only while currentPercent is below
     * targetPercent, so the text freezes at the target. Once the overshoot passes 30 the rotation
     * is cleared: with target 60 that happens at 91, 31 ticks later. Types 1 and 8 would get empty
     * text, but neither starts a ticker.
     */
    public static void updateProgressText(MemoryCleanWindow windowClean) {
        String numberStr = "";
        switch (windowClean.windowType) {
            case 5: {
                numberStr = "您的手机内存占用" + windowClean.currentPercent + "%";
                break;
            }
            case 6: {
                numberStr = "正在为您的手机降温" + windowClean.currentPercent + "%";
                break;
            }
            case 7: {
                numberStr = "正在清理您的手机通知栏" + windowClean.currentPercent + "%";
                break;
            }

        }
        if (windowClean.currentPercent >= windowClean.targetPercent) {
            int extraPct = windowClean.currentPercent - windowClean.targetPercent;
            if (extraPct > 30) {
                windowClean.roundImage.clearAnimation();
            }
        } else {
            windowClean.numberText.setText(numberStr);
        }
    }

    /**
     * Opens MemoryCleanActivity for the given type with the push-left transition; the caller
     * decides whether this window finishes.
     */
    public final void startMemoryClean(int functionType) {
        Intent intent = new Intent(context, MemoryCleanActivity.class);
        intent.putExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, functionType);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
    }


}
