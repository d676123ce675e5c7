/*
 * Answers the reward request that a video bubble starts; the toast text is the coin count followed
 * by a fixed message.
 */
package app.core.gold;

import android.util.Log;
import android.view.View;

import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.gold.GoldTaskManager;

import com.pribeno.excitation.GoldView;
import com.pribeno.network.data.inspire.GoldTask;

/**
 * A bubble's reward: the coins are toasted and the bubble goes when its task is used up for today.
 */
public class RewardCallback extends ResultSubscriber<GoldTask> {
    public final GoldView view;

    public RewardCallback(GoldView view) {
        this.view = view;
    }

    @Override
    public void onResult(GoldTask result) {
        AppUtils.showToast(result.task_coins + "金币已到账");
        // Checked after the reward is granted, so the last reward of the day hides the bubble.
        if (GoldTaskManager.getInstance().getTaskStatus(result.task_id) == 3) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only logged, with no toast.
        Log.i("GoldView", "Throwable " + throwable.toString());
    }
}
