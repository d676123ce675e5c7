/*
 * Click handler that closes the charging guide activity it was given by calling finish on it,
 * which ends that screen.
 */
package app.permission.charging;

import android.view.View;

import com.pribeno.single_permission.charging.ChargingGuideActivity;

public class ChargingGuideCloseListener implements View.OnClickListener {
    public final ChargingGuideActivity activity;

    public ChargingGuideCloseListener(ChargingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
