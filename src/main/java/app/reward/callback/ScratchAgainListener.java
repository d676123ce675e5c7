package app.reward.callback;

import ad.core.AdEventCallback;

import com.pribeno.excitation.activities.Activity4ScratchAgain;

public class ScratchAgainListener implements AdEventCallback {
    public final Activity4ScratchAgain activity;

    public ScratchAgainListener(Activity4ScratchAgain activity) {
        this.activity = activity;
    }

    /**
     * Only event 1 is handled. setAgainResult runs first, then the activity is finished.
     */
    @Override
    public void onEvent(int event) {
        if (event == 1) {
            Activity4ScratchAgain.setAgainResult(activity);
            activity.finish();
        }
    }
}
