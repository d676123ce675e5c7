/*
 * Key listener that dismisses the charging activity's popup window on the back key and consumes
 * that event by returning true; any other key returns false, so normal handling goes on.
 */
package app.charging;

import android.view.KeyEvent;
import android.view.View;

import com.pribeno.charging.ChargingActivity;

public class ChargingKeyListener implements View.OnKeyListener {

    public final ChargingActivity activity;

    public ChargingKeyListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ChargingActivity.getPopupWindow(activity).dismiss();
            return true;
        } else {
            return false;
        }
    }
}
