/*
 * Subclasses steer the window and tracking by overriding small hook methods. onCreate reads the
 * orientation, immersive, transparency and status-bar hooks once, and onResume and onPause pair
 * Umeng page start and end events under getPageName. trackAction sends the page type along with
 * the page name and the action.
 */
package app.process.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsReporter;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: window style from the hooks below, and page tracking by page name.
 * Screens set their own content view.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * These are the page types that trackAction reports; subclasses pick one by overriding
     * getPageType, which defaults to PAGE_TYPE_NORMAL.
     */
    public static final int PAGE_TYPE_NORMAL = 1;
    public static final int PAGE_TYPE_PERMISSION = 2;
    public static final int PAGE_TYPE_SETTING = 3;

    public static final int layoutId = 0;
    public static final int emptyLayoutId = 0;
    public static final int defaultLayoutId = 0;
    public static final int screenModeDefault = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public static final int screenModeAlternate = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static final int statusBarColor = Color.TRANSPARENT;
    /**
     * This stays 0 unless a subclass assigns it; getScanType returns it unchanged.
     */
    public int scanType;

    public abstract String getPageName();

    /**
     * This overrides the platform's Activity.isImmersive, so screens that keep this default also
     * report false through that platform method.
     */
    @Override
    public boolean isImmersive() {
        return false;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getLayoutId() {
        return defaultLayoutId;
    }

    public boolean isTransparent() {
        return false;
    }

    public int getScreenMode() {
        return screenModeDefault;
    }

    public boolean shouldTrack() {
        return true;
    }

    public int getPageType() {
        return PAGE_TYPE_NORMAL;
    }

    public boolean canSwipeBack() {
        return false;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * Reports a user action on this page, e.g. "1" for the video button.
     */
    public void trackAction(String action) {
        AnalyticsReporter.reportActivityItem(getPageType(), getPageName(), action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is set right after super.onCreate so the requested orientation applies from the first
        // layout; the default SCREEN_ORIENTATION_UNSPECIFIED leaves the choice to the system.
        setRequestedOrientation(getScreenMode());
        // Immersive screens lay out under the status bar; they and transparent ones tint it.
        if (isImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (isImmersive() || isTransparent()) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause checks shouldTrack again, so both calls must give the same answer and
        // getPageName must not change in between, or a page start has no matching end.
        if (shouldTrack()) {
            MobclickAgent.onPageStart(getPageName());
            AnalyticsReporter.reportActivityShown(getPageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shouldTrack()) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }
}
