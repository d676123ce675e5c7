/*
 * Handles the reward request answer for the gold dialog. On success it first has the activity show
 * the doubled result, then logs the returned task_id under the activity's tag. On failure it only
 * logs the error, without any toast.
 */
package app.reward.callback;

import android.util.Log;

import app.network.ResultSubscriber;

import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.network.data.inspire.GoldTask;

public class ObtainGoldTaskCallback extends ResultSubscriber<GoldTask> {

    public final ObtainGoldDialogActivity activity;

    public ObtainGoldTaskCallback(ObtainGoldDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoldTask result) {
        ObtainGoldDialogActivity.displayDoubledResult(activity);
        Log.i(ObtainGoldDialogActivity.getTag(activity), "onCompleted tasks " + result.task_id);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.i(ObtainGoldDialogActivity.getTag(activity), "Throwable " + throwable.toString());
    }
}
