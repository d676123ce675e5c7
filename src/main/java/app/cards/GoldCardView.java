/*
 * Card view for gold task 14: it shows the task's coin amount, styles its button by task status,
 * and shows an ad on a tap once a nine-minute countdown has run out. startCountdown compares a
 * start time stored in the gold preferences with the clock. It then either marks the card ready or
 * starts a CountdownThread. That thread moves elapsedMillis forward each second, rebuilds timeText
 * and sends message 2 to the handler. The handler is built before startCountdown runs, so the
 * thread never finds it null. The ready flag, elapsedMillis and timeText are shared between the
 * thread and the UI side.
 */
package app.cards;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.support.lang.text.StringUtils;
import ad.AdRuntime;
import ad.core.AdShowParams;
import app.process.pref.GoldPrefKeys;
import app.process.gold.GoldTaskManager;
import app.util.common.store.helper.FileHelper;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;

public class GoldCardView extends RelativeLayout implements View.OnClickListener {

    public Activity activity;
    public View mView;

    /**
     * 完成按钮
     */
    public Button finishButton;

    /**
     * 金币数量 TextView
     */
    public TextView goldCountView;

    /**
     * 倒计时用的线程
     */
    public CountdownThread countdownThread;

    /**
     * 倒计时的时长
     */
    public long durationMillis;

    /**
     * 是否已经准备好
     */
    public boolean ready;

    /**
     * 时间的显示文本
     */
    public String timeText;
    /**
     * 时间的Message
     */
    public Handler handler;

    /**
     * 已经过去的毫秒值
     */
    public long elapsedMillis;

    public GoldCardView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);

        durationMillis = 9 * 60 * 1000;
        ready = false;
        timeText = "";
        elapsedMillis = 0;

        this.activity = activity;

        mView = LayoutInflater.from(activity).inflate(R.layout.video_gold_card, this);

        finishButton = mView.findViewById(R.id.finish_btn);
        // The whole card and the finish button share one listener, so tapping either runs the same
        // checks in onClick.
        mView.findViewById(R.id.view_gold_card).setOnClickListener(this);
        finishButton.findViewById(R.id.finish_btn).setOnClickListener(this);

        goldCountView = mView.findViewById(R.id.task_gold_count);
        goldCountView.setText(StringUtils.newBuilder("").append(GoldTaskManager.getInstance().getCoins(14)).toString());

        // Status 1 hides the coin count, and status 3, which onClick treats as used up for the
        // day, greys the button; any other status keeps the layout's own look.
        switch (GoldTaskManager.getInstance().getTaskStatus(14)) {
            case 1:
                if (finishButton != null) {
                    finishButton.setText("");
                }
                TextView textView = findViewById(R.id.task_gold_count);
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                if (finishButton != null) {
                    finishButton.setText("");
                    finishButton.setTextColor(getResources().getColor(R.color.white));
                    finishButton.setBackgroundResource(R.drawable.gray_shape_r40_bg);
                }
                break;
        }

        // 初始化消息处理器
        handler = new CardMessageHandler(this);

        // 开启倒计时
        startCountdown();

    }

    /**
     * 按钮的点击事件
     */
    @Override
    public void onClick(View v) {

        // The guards run in the order network, daily limit, countdown, and the first one that
        // fails shows its toast and returns, so an offline user sees the network message even when
        // the task is used up.
        switch (v.getId()) {
            case R.id.finish_btn:
            case R.id.view_gold_card:
                // 判断网络
                if (!AppUtils.isNetworkAvailable(activity)) {
                    AppUtils.showToast("当前网络状态不好，请稍后重试");
                    return;
                }

                // 检查次数
                int state = GoldTaskManager.getInstance().getTaskStatus(14);
                if (state == 3) {
                    AppUtils.showToast("今日次数已使用完毕,请做其他任务获取金币");
                    return;
                }

                // 检查倒计时
                if (!ready) {
                    AppUtils.showToast("倒计时结束可再次看视频领金币");
                    return;
                }

                // 弹出广告
                AdShowParams params = new AdShowParams();
                // The activity goes in under key 10, and the card is handed to showAd inside a
                // TaskCallback.
                params.put(10, activity);
                AdRuntime.getInstance().showAd("", params, new TaskCallback(this));
                break;
        }
    }

    /**
     * 开启倒计时
     */
    public final void startCountdown() {
        // A missing start time reads as 0, which makes elapsed the whole clock value, far above
        // the cooldown, so a first run is ready at once.
        long startTime = FileHelper.getLong(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_START_TIME,0);
        long nowTime = System.currentTimeMillis();
        elapsedMillis = nowTime - startTime;
        // Example: a start stored 60000 ms ago gives elapsed 60000, and the thread counts down the
        // remaining 540000 − 60000 = 480000 ms; a start time in the future gives a negative
        // elapsed and is treated as finished.
        if ((elapsedMillis > durationMillis) || (elapsedMillis < 0)) {
            ready = true;
            finishButton.setText("");
        } else {
            ready = false;
            // A thread is created only while cooling down, so countdownThread stays null when the
            // card starts ready.
            countdownThread = new CountdownThread();
            countdownThread.running = true;
            countdownThread.start();
        }
    }

    /**
     * 开启对话框
     */
    public final void openObtainGoldDialog() {
        int coins = GoldTaskManager.getInstance().getCoins(14);
        Intent intent = new Intent(activity, ObtainGoldDialogActivity.class);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 2);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 14);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, coins);
        activity.startActivity(intent);
    }

    /**
     * 请求金币状态
     */
    public final void requestGoldStatus() {
        GoldTaskManager.getInstance().requestTask(new GoldTaskCallback(this), 14);
    }

    /**
     * The countdown stops once the card leaves the window, as its screen closes.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // running is volatile, so the thread sees the change, but it exits only after its current
        // sleep and may send one more message first.
        if (countdownThread != null) countdownThread.running = false;
    }

    /**
     * 倒计时器
     */
    public class CountdownThread extends Thread {

        public volatile boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    elapsedMillis += 1000;

                    // 剩余的毫秒值
                    long remainingMillis = durationMillis - elapsedMillis;

                    // At zero or below the loop stops and the card becomes ready, and timeText
                    // keeps its last value.
                    if (remainingMillis <= 0) {
                        running = false;
                        ready = true;
                    } else {
                        // Example: 125000 ms remaining gives minutes 125000 / 60000 = 2 and
                        // seconds (125000 − 120000) / 1000 = 5, joined as minutes, a colon, then
                        // seconds.
                        long minutes = remainingMillis / (60 * 1000);
                        long seconds = (remainingMillis - (minutes * 60 * 1000)) / 1000;
                        String minuteText;
                        if (minutes < 10) {
                            minuteText = StringUtils.concat("", minutes);
                        } else {
                            minuteText = "" + minutes;
                        }
                        String secondText;
                        if (seconds < 10) {
                            secondText = StringUtils.concat("", seconds);
                        } else {
                            secondText = "" + seconds;
                        }
                        timeText = minuteText + ":" + secondText;
                    }
                    // The message is sent after the sleep, so even the final tick, which cleared
                    // running, still sends one before the loop exits.
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    // Any exception is printed and the loop goes on while running is true; an
                    // interrupted sleep skips that tick's message.
                    e.printStackTrace();
                }
            }
        }
    }

}
