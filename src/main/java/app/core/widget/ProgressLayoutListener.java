/*
 * Registered on the bar's ViewTreeObserver, it copies the measured size into the bar's width and
 * height fields the first time layout completes.
 */
package app.core.widget;

import android.view.ViewTreeObserver;

import com.pribeno.customviews.RectProgressBar;

/**
 * Reads the bar's size once it is laid out, so that it draws before its window has focus; then
 * stops listening.
 */
public class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RectProgressBar bar;

    public ProgressLayoutListener(RectProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts do not overwrite the stored size.
        bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        bar.width = bar.getMeasuredWidth();
        bar.height = bar.getMeasuredHeight();
    }
}
