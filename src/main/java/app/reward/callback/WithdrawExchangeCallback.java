/*
 * Handles the exchange answer on the withdraw reminder screen; on failure it only shows a toast,
 * leaving the screen open and canWithdraw untouched.
 */
package app.reward.callback;

import app.network.ResultSubscriber;
import app.permission.AppUtils;
import core.app.account.user.UserManager;

import com.pribeno.excitation.activities.RemindWithdrawActivity;
import com.pribeno.network.data.inspire.User;

public class WithdrawExchangeCallback extends ResultSubscriber<User> {

    public final RemindWithdrawActivity activity;

    public WithdrawExchangeCallback(RemindWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the answered user, clears canWithdraw and toasts, then finishes the screen.
     */
    @Override
    public void onResult(User result) {
        // Replaces the shared user field held by the UserManager singleton, so later reads of that
        // field get the returned user.
        UserManager.getInstance().user = result;
        RemindWithdrawActivity.setCanWithdraw(activity, false);
        AppUtils.showToast("兑换成功");
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        AppUtils.showToast("兑换失败，请稍后重试");
    }
}
