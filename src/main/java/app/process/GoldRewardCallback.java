/*
 * Handles the server's answer to a gold reward request for task 23. On success it reports the
 * click, clears the pending-reward flag and opens the reward dialog; on failure it only logs the
 * error.
 */
package app.process;

import android.content.Intent;
import android.util.Log;

import core.support.lang.text.StringUtils;
import app.analytics.InspireTracker;
import app.process.gold.GoldTaskManager;
import app.network.ResultSubscriber;
import app.process.pref.GoldPrefKeys;

import com.pribeno.MainActivity;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.network.data.inspire.GoldTask;

public class GoldRewardCallback extends ResultSubscriber<GoldTask> {
    public final MainActivity activity;

    public GoldRewardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoldTask reward) {
        InspireTracker.reportClick(23);
        GoldPrefKeys.setRewardPending(false);
        // The coin amount shown is looked up from GoldTaskManager for task 23 rather than taken
        // from the returned reward.
        int coins = GoldTaskManager.getInstance().getCoins(23);
        Intent successIntent = new Intent(MainActivity.getContext(activity), ObtainGoldDialogActivity.class);
        successIntent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 2);
        successIntent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 23);
        successIntent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, coins);
        activity.startActivity(successIntent);
    }

    @Override
    public void onError(Throwable e) {
        // The pending flag is not cleared on error, so it keeps the value it had before the
        // request.
        Log.i("directGainUpdateCoin ", StringUtils.newBuilder("Throwable ").append(e.toString()).toString());
    }
}
