package app.reward.callback;

import com.pribeno.excitation.activities.ObtainGoldDialogActivity;

/**
 * Keeps the activity and the seconds left so startCountdown can receive them when run.
 */
public class DelayedGoldRunnable implements Runnable {
    public final ObtainGoldDialogActivity activity;
    public final int seconds;

    public DelayedGoldRunnable(ObtainGoldDialogActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        ObtainGoldDialogActivity.countdownFrom(activity, seconds);
    }
}
