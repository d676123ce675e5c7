/*
 * Ad event callback that reacts only to event 4 by starting a sign-in; the SignInCallback it
 * passes reaches the activity back through this listener's field.
 */
package app.reward.callback;

import ad.core.AdEventCallback;
import app.signin.SigninManager;

import com.pribeno.excitation.activities.Activity4DSDoubleReward;

public class DoubleRewardListener implements AdEventCallback {
    public final Activity4DSDoubleReward activity;

    public DoubleRewardListener(Activity4DSDoubleReward activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event) {
        if (event == 4)
            SigninManager.getInstance().signIn(new SignInCallback(this));
    }
}
