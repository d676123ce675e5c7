/*
 * The request answers with the claimed GoldTask. Its task_id is checked against GoldTaskManager
 * and its task_coins go into the dialog's extras, while the bubble and atype come from whoever
 * builds the callback.
 */
package app.core.gold;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.network.ResultSubscriber;
import app.process.gold.GoldTaskManager;

import com.pribeno.excitation.GoldView;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.network.data.inspire.GoldTask;

/**
 * A small bubble's claim: the bubble goes when its task is used up for today, and the coin dialog
 * shows the coins with a video that doubles them through the task atype.
 */
public class ClaimCallback extends ResultSubscriber<GoldTask> {
    public final GoldView view;
    public final int atype;

    public ClaimCallback(GoldView view, int atype) {
        this.view = view;
        this.atype = atype;
    }

    @Override
    public void onResult(GoldTask result) {
        // The status is read after the claim, so a claim that used the last of today's count hides
        // the bubble at once.
        if (GoldTaskManager.getInstance().getTaskStatus(result.task_id) == 3) {
            view.setVisibility(View.GONE);
        }
        Intent intent = new Intent(GoldView.contextOf(view), ObtainGoldDialogActivity.class);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 3);
        // The task id extra carries atype from the constructor, not the result's task_id.
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, atype);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, result.task_coins);
        GoldView.contextOf(view).startActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed claim only logs; the bubble stays and no dialog opens.
        Log.i("GoldView", "Throwable " + throwable.toString());
    }
}
