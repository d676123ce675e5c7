/*
 * Receives the task-log list for the gold details screen. On success it logs the count, hands the
 * list to the activity, then asks the activity to refresh the gold list. Errors are only logged,
 * so nothing is delivered or refreshed.
 */
package app.reward.callback;

import android.util.Log;

import app.network.ResultSubscriber;

import com.pribeno.excitation.activities.GoldDetailsActivity;
import com.pribeno.network.data.inspire.TaskLog;

import java.util.List;

public class GoldDetailsCallback extends ResultSubscriber<List<TaskLog>> {
    public final GoldDetailsActivity activity;

    public GoldDetailsCallback(GoldDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<TaskLog> result) {
        Log.i("GoldDetailsActivity", "tasks " + result.size());
        GoldDetailsActivity.deliverTaskLogs(activity, result);
        GoldDetailsActivity.refreshGoldList(activity);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.i("GoldDetailsActivity", "Throwable " + throwable.toString());
    }
}
