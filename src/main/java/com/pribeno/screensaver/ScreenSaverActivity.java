/*
 * Shows a full-screen clock over the lock screen, with a rightward swipe to close it, a settings
 * popup and an ad slot. onCreate sets the window flags, inflates the layout and fills the clock
 * once. It also registers two receivers: a ScreenStateReceiver for screen-on and user-present
 * broadcasts, with this activity as its listener, and TimeTickReceiver, which redraws the clock
 * every minute and whenever the system time changes. When the screen comes on, an ad loads if the
 * stored and network flags allow it. The settings icon builds a new popup whose checkbox toggles
 * the screensaver preference, and onDestroy dismisses that popup and unregisters both receivers.
 */
package com.pribeno.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.support.lang.text.StringUtils;
import app.util.common.store.helper.FileHelper;
import app.main.ad.AdManager;
import app.analytics.AnalyticsReporter;
import app.process.base.BaseActivity;
import app.process.config.AdConfig;
import app.process.config.FunctionPrefKeys;
import app.screensaver.listener.ScreenSaverKeyListener;
import app.screensaver.listener.ScreenSaverSwitchListener;
import app.receiver.ScreenStateReceiver;
import app.network.NetworkConfig;

import com.feisuqingli.earnmoney.R;

import java.util.Calendar;
import java.util.TimeZone;

public class ScreenSaverActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, ScreenStateReceiver.ScreenStateListener {

    public final String tag = ScreenSaverActivity.class.getSimpleName();

    public RelativeLayout slideLayout;
    public ImageView settingImage;
    public TextView slideText;
    public TextView timeText;
    public TextView dateText;

    /**
     * downX is the x where the current touch began and curX its latest x; onTouch compares the two
     * when the finger lifts.
     */
    public float downX = 0;
    public float curX = 0;

    public PopupWindow popupWindow;
    public ScreenStateReceiver screenReceiver;
    public TimeTickReceiver timeTickReceiver;

    public RelativeLayout adCardRoot = null;

    public static String getTag(ScreenSaverActivity activity) {
        return activity.tag;
    }

    public static PopupWindow getPopupWindow(ScreenSaverActivity activity) {
        return activity.popupWindow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate. ScreenStateReceiver gets this activity as its
        // ScreenStateListener, which is why the screen callbacks are implemented further down.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);

        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the strictly-greater check against API
        // 18; setSystemUiVisibility(0) then clears any system UI visibility flags on the decor
        // view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(attrs);
        getWindow().getDecorView().setSystemUiVisibility(0);

        super.onCreate(savedInstanceState);

        // These let the window appear on top of the lock screen and dismiss a keyguard that has no
        // secure lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_screen_saver);

        settingImage = findViewById(R.id.setting_img);
        slideLayout = findViewById(R.id.slide_view);
        slideText = findViewById(R.id.slide_tv);
        timeText = findViewById(R.id.time_tv);
        dateText = findViewById(R.id.date_tv);

        slideLayout.setOnTouchListener(this);
        settingImage.setOnClickListener(this);

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_view_alpha);
        slideText.setAnimation(alphaAnimation);

        // Fills the clock right away, because the tick broadcast only arrives at the next minute
        // boundary.
        updateTimeDisplay();

        adCardRoot = findViewById(R.id.ad_card_root);
        AdManager.init(this);

        //监听系统时间广播，每分钟更新时间显示
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK is delivered only to receivers registered in code. ACTION_TIME_CHANGED
        // also catches manual clock changes that happen between ticks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(timeTickReceiver, intentFilter);

        AnalyticsReporter.reportStateEvent("screensaver_function", "4");
        AnalyticsReporter.reportSimpleEvent("foreground_active");
        AnalyticsReporter.reportSimpleEvent("foreground_new_active");
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public String getPageName() {
        return "ScreenSaverActivity";
    }

    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }

    @Override
    public void onDestroy() {
        // Dismissing the popup before super.onDestroy keeps it from outliving the activity's
        // window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        AnalyticsReporter.reportStateEvent("screensaver_function", "5");
        if (null != screenReceiver) {
            unregisterReceiver(screenReceiver);
        }
        if (null != timeTickReceiver) {
            unregisterReceiver(timeTickReceiver);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only slide_view returns true, which keeps its move and up events arriving. Any other
        // view gets false and is left to default handling.
        switch (view.getId()) {
            case R.id.slide_view: {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        // Seeding curX with downX makes a press and release without movement
                        // measure zero, instead of reusing the previous gesture's position.
                        curX = downX;
                        Log.i(tag, "mPosX " + downX);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        curX = motionEvent.getX();
                        Log.i(tag, "mCurPosX " + curX);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float distance = curX - downX;
                        Log.i(tag, "interval " + distance);
                        // Only a rightward drag of more than 200 view-local pixels closes the
                        // activity: pressing at x=100 and lifting at x=350 gives 250 and finishes
                        // it. A leftward drag gives a negative distance and never finishes it.
                        if (distance > 200) {
                            finish();
                        }
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_img: {
                // A new popup is built on every tap. Any exception thrown while building or
                // showing it is printed and swallowed, so the activity keeps running.
                try {
                    showSettingPopup(false);
                    popupWindow.showAsDropDown(settingImage, 0, 5);
                    int[] location = new int[2];
                    settingImage.getLocationOnScreen(location);
                    popupWindow.showAtLocation(settingImage,Gravity.NO_GRAVITY,location[0]+settingImage.getWidth(),location[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * showCharging changes only the label. The checkbox always starts from
     * FunctionPrefKeys.isScreenSaverEnabled().
     */
    public final void showSettingPopup(boolean showCharging) {
        View float_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_popup_window, null);

        CheckBox check_charging = float_view.findViewById(R.id.charging_cb);
        TextView content_tv = float_view.findViewById(R.id.content_tv);
        if (showCharging) {
            content_tv.setText("充电保护");
        } else {
            content_tv.setText("智能屏保");
        }
        // The stored preference is set before the listener is attached, so filling in the initial
        // state does not trigger ScreenSaverSwitchListener.
        check_charging.setChecked(FunctionPrefKeys.isScreenSaverEnabled());
        check_charging.setOnCheckedChangeListener(new ScreenSaverSwitchListener(this));
        // A focusable content view inside a focusable popup lets key events reach float_view,
        // where ScreenSaverKeyListener receives them along with this activity.
        float_view.setFocusable(true);
        float_view.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(float_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        float_view.setOnKeyListener(new ScreenSaverKeyListener(this));
    }

    public final void updateTimeDisplay() {
        if(null == timeText) return;
        Calendar now = Calendar.getInstance();
        // Time is computed in the fixed GMT+8 zone, not the device's zone, so the clock ignores
        // the user's time zone setting.
        now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String hour;
        String min;
        hour = String.valueOf(now.get(Calendar.HOUR_OF_DAY));
        min = String.valueOf(now.get(Calendar.MINUTE));
        // A single digit gets a leading zero, so 9 hours and 5 minutes print as 09:05; HOUR_OF_DAY
        // makes the clock 24-hour.
        if (hour.length() == 1) {
            hour = StringUtils.concat("0", hour);
        }
        if (min.length() == 1) {
            min = StringUtils.concat("0", min);
        }
        timeText.setText(hour + ":" + min);

        String month;
        String day;
        String week;
        Calendar today = Calendar.getInstance();
        today.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH counts from zero, hence the +1, so the first month prints as 1.
        month = String.valueOf(today.get(Calendar.MONTH) + 1);
        day = String.valueOf(today.get(Calendar.DATE));
        week = String.valueOf(today.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is mapped to the weekday
        // characters, so 1 becomes 天 and reads as 星期天.
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        dateText.setText(month + "月" + day + "日  星期" + week);
    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onScreenOn() {
        // The network value, which itself defaults to true, serves as the fallback for the
        // FileHelper read of the same key. The ad also needs adCardRoot to have been found in the
        // layout.
        boolean adEnabledFromNetwork = NetworkConfig.getBoolean(AdConfig.PREF_NAME, AdConfig.screenSaverAdKey, true);
        if (FileHelper.getBoolean(AdConfig.PREF_NAME, AdConfig.screenSaverAdKey, adEnabledFromNetwork) && null != adCardRoot) {
            AdManager.loadAd("YOUR_AD_SLOT_ID", adCardRoot, this);
        }
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onPowerConnected() {

    }

    @Override
    public void onPowerDisconnected() {

    }

    //time tick 广播接受者
    class TimeTickReceiver extends BroadcastReceiver {
        /**
         * As a non-static inner class, it can read tag and refresh the enclosing activity.
         */
        public TimeTickReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The minute tick and a change of the system time refresh the clock.
            if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                //每分钟刷新时间显示
                Log.i(tag, "TimeTickReceiver ACTION_TIME_TICK");
                refreshClock(ScreenSaverActivity.this);
            }
        }
    }

    public static void refreshClock(ScreenSaverActivity activity) {
        activity.updateTimeDisplay();
    }

    /**
     * super is not called, so the back key leaves the activity open; the swipe on slide_view is
     * what finishes it.
     */
    @Override
    public void onBackPressed() {

    }
}
