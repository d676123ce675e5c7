/*
 * Finishes the double reward screen once sign-in answers, either way: success passes the Signin
 * result to the activity for its coin toast, and failure shows a sign-in failed toast first.
 */
package app.reward.callback;

import app.network.ResultSubscriber;
import app.permission.AppUtils;

import com.pribeno.excitation.activities.Activity4DSDoubleReward;
import com.pribeno.network.data.Signin;

public class SignInCallback extends ResultSubscriber<Signin> {
    public final DoubleRewardListener listener;

    public SignInCallback(DoubleRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Signin result) {
        Activity4DSDoubleReward.dispatchCoinToast(listener.activity, result);
        listener.activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        AppUtils.showToast("签到失败");
        listener.activity.finish();
    }
}
