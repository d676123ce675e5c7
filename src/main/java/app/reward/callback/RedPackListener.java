/*
 * Ad event callback for the newbie red pack screen: event 4 claims the bonus, event 1 opens the
 * obtain dialog, and any other event is ignored.
 */
package app.reward.callback;

import ad.core.AdEventCallback;

import com.pribeno.excitation.activities.Activity4NewBieRedPack;

public class RedPackListener implements AdEventCallback {
    public final Activity4NewBieRedPack activity;

    public RedPackListener(Activity4NewBieRedPack activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event) {
        if (event == 4) {
            Activity4NewBieRedPack.claimBonus(activity);
        } else if (event == 1) {
            Activity4NewBieRedPack.showObtainDialog(activity);
        }
    }
}
