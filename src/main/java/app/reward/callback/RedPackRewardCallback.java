/*
 * Handles the red pack reward answer: on success it toasts the amount and swaps the folded layout
 * for the unfolded one; on failure it only shows a network-error toast.
 */
package app.reward.callback;

import android.view.View;

import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.gold.GoldTaskManager;

import com.pribeno.excitation.activities.Activity4NewBieRedPack;
import com.pribeno.network.data.inspire.GoldTask;

public class RedPackRewardCallback extends ResultSubscriber<GoldTask> {

    public final Activity4NewBieRedPack activity;

    public RedPackRewardCallback(Activity4NewBieRedPack activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoldTask result) {
        // The coin count is divided as a float, so 300 gives "0.3" and 1500 gives "1.5".
        String amount = String.valueOf(GoldTaskManager.getInstance().getCoins(200) / 1000.0F);
        AppUtils.showToast(amount + "元已到账");
        Activity4NewBieRedPack.unfoldedLayoutOf(activity).setVisibility(View.VISIBLE);
        Activity4NewBieRedPack.foldedLayoutOf(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        AppUtils.showToast("网络异常，请稍后重试");
    }
}
