/*
 * Ends the newbie red-pack screen after a claim. On success it toasts the amount read from
 * GoldTaskManager's cache for task 201, on failure it shows a network-error toast, and it finishes
 * the activity either way.
 */
package app.reward.callback;

import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.gold.GoldTaskManager;

import com.pribeno.excitation.activities.Activity4NewBieRedPack;
import com.pribeno.network.data.inspire.GoldTask;

public class RedPackBonusCallback extends ResultSubscriber<GoldTask> {

    public final Activity4NewBieRedPack activity;

    public RedPackBonusCallback(Activity4NewBieRedPack activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoldTask result) {
        // Same scaling as RedPackRewardCallback but with argument 201. For example, 2500 shows
        // "2.5".
        String amount = String.valueOf(GoldTaskManager.getInstance().getCoins(201) / 1000.0F);
        AppUtils.showToast(amount + "元已到账");
        activity.finish();
    }

    /**
     * Unlike RedPackRewardCallback, failure also finishes the activity after the toast.
     */
    @Override
    public void onError(Throwable throwable) {
        AppUtils.showToast("网络异常，请稍后重试");
        activity.finish();
    }
}
