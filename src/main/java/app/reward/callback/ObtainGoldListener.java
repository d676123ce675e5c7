/*
 * Ad event callback for the gold dialog: event 1 shows a toast with the activity's coin count,
 * event 4 asks the activity to retry the reward request, and other events are ignored.
 */
package app.reward.callback;

import ad.core.AdEventCallback;
import app.permission.AppUtils;

import com.pribeno.excitation.activities.ObtainGoldDialogActivity;

public class ObtainGoldListener implements AdEventCallback {
    public final ObtainGoldDialogActivity activity;

    public ObtainGoldListener(ObtainGoldDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event) {
        if (event == 1) {
            AppUtils.showToast(ObtainGoldDialogActivity.getCoins(activity) + "金币已到账");
        } else if (event == 4) {
            ObtainGoldDialogActivity.retryRequestReward(activity);
        }
    }
}
