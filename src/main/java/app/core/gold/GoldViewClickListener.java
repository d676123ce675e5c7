/*
 * Holds the bubble it was made for and ignores the clicked view, so each bubble needs its own
 * listener. The task is read at tap time, so a task set after the listener was attached still
 * counts.
 */
package app.core.gold;

import android.view.View;

import com.pribeno.excitation.GoldView;
import com.pribeno.network.data.inspire.GoldTask;

/**
 * A tap on a home-screen coin bubble claims its task: the small bubbles that need no video through
 * claimTask, the others through requestReward. A bubble without a task does nothing.
 */
public class GoldViewClickListener implements View.OnClickListener {
    public final GoldView view;

    public GoldViewClickListener(GoldView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        GoldTask task = GoldView.goldTaskOf(view);
        if (task == null) {
            return;
        }
        // Every action type other than the no-video one takes the reward route.
        if (task.action_type == GoldTask.ACTION_NO_NEED_VIDEO) {
            GoldView.claimTask(view);
        } else {
            GoldView.requestRewardFor(view);
        }
    }
}
