package app.reward.callback;

import com.pribeno.excitation.activities.ObtainGoldDialogActivity;

/**
 * Keeps the activity and code given at construction so startCountdown can receive them when run.
 */
public class DelayedGoldRunnable implements Runnable {
    public final ObtainGoldDialogActivity activity;
    public final int code;

    public DelayedGoldRunnable(ObtainGoldDialogActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        ObtainGoldDialogActivity.countdownFrom(activity, code);
    }
}
