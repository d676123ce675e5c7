/*
 * Dismisses the screen saver activity's popup window when the back key reaches the view, returning
 * true to consume it. Every other key returns false, so normal handling continues.
 */
package app.screensaver.listener;

import android.view.KeyEvent;
import android.view.View;

import com.pribeno.screensaver.ScreenSaverActivity;

public class ScreenSaverKeyListener implements View.OnKeyListener {

    public final ScreenSaverActivity activity;

    public ScreenSaverKeyListener(ScreenSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ScreenSaverActivity.getPopupWindow(activity).dismiss();
            return true;
        }
        return false;
    }
}
