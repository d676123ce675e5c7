/*
 * Ad event callback for the withdraw reminder: event 4 requests the video reward, event 1 opens
 * the gold dialog and then finishes this screen, and other events are ignored.
 */
package app.reward.callback;

import ad.core.AdEventCallback;

import com.pribeno.excitation.activities.RemindWithdrawActivity;

public class RemindWithdrawListener implements AdEventCallback {
    public final RemindWithdrawActivity activity;

    public RemindWithdrawListener(RemindWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event) {
        if (event == 4)
            RemindWithdrawActivity.requestVideoReward(activity);
        else if (event == 1) {
            RemindWithdrawActivity.launchObtainGoldDialog(activity);
            activity.finish();
        }
    }
}
