/*
 * Builds the coin dialog's intent from the listener's activity and starts it for a result, so the
 * dialog's outcome returns to ScratchLotteryActivity under REQUEST_OBTAIN.
 */
package app.scratch;

import android.content.Intent;

import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.network.data.guagua.GuaInfo;
import com.pribeno.scratch.ScratchLotteryActivity;

/**
 * Runs on the UI thread once the card is revealed: opens the coin dialog, which claims the card's
 * task at once with the card's claim token.
 */
public class ScratchResultRunnable implements Runnable {
    public final ScratchCompleteListener listener;

    public ScratchResultRunnable(ScratchCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ScratchLotteryActivity activity = listener.activity;
        GuaInfo info = activity.guaInfo;
        Intent intent = new Intent(activity, ObtainGoldDialogActivity.class);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 0);
        // The dialog claims a card through obtainGuaGold doubled: it shows what is paid.
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, info.task.task_coins * 2);
        // The task id sent is the activity's taskId field, not info.task_id; the GuaInfo itself
        // goes along as its Gson string.
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, activity.taskId);
        intent.putExtra(ObtainGoldDialogActivity.EXTRA_GUA_INFO, info.toGsonString());
        activity.startActivityForResult(intent, ScratchLotteryActivity.REQUEST_OBTAIN);
    }
}
