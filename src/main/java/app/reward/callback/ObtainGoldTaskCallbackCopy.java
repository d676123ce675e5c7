package app.reward.callback;

import android.util.Log;

import app.network.ResultSubscriber;

import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.network.data.inspire.GoldTask;

public class ObtainGoldTaskCallbackCopy extends ResultSubscriber<GoldTask> {

    public final ObtainGoldDialogActivity activity;

    public ObtainGoldTaskCallbackCopy(ObtainGoldDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Behaves exactly like ObtainGoldTaskCallback: shows the doubled result, then logs the task
     * id.
     */
    @Override
    public void onResult(GoldTask result) {
        ObtainGoldDialogActivity.displayDoubledResult(activity);
        Log.i(ObtainGoldDialogActivity.getTag(activity), "onCompleted tasks " + result.task_id);
    }

    /**
     * Failure is only logged under the activity's tag, with no toast.
     */
    @Override
    public void onError(Throwable throwable) {
        Log.i(ObtainGoldDialogActivity.getTag(activity), "Throwable " + throwable.toString());
    }
}
