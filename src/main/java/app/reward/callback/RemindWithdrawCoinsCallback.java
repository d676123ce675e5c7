/*
 * Handles the coin reward answer on the withdraw reminder screen: success shows a toast and logs
 * the returned task_id under the activity's tag, while failure is only logged, so the user sees no
 * toast.
 */
package app.reward.callback;

import android.util.Log;

import app.network.ResultSubscriber;
import app.permission.AppUtils;

import com.pribeno.excitation.activities.RemindWithdrawActivity;
import com.pribeno.network.data.inspire.GoldTask;

public class RemindWithdrawCoinsCallback extends ResultSubscriber<GoldTask> {

    public final RemindWithdrawActivity activity;

    public RemindWithdrawCoinsCallback(RemindWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoldTask result) {
        AppUtils.showToast("金币已发送到账号");
        Log.i(RemindWithdrawActivity.getTag(activity), "onCompleted tasks " + result.task_id);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.i(RemindWithdrawActivity.getTag(activity), "Throwable " + throwable.toString());
    }
}
