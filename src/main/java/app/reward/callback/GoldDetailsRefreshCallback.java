/*
 * Receives the money-log list for the gold details screen, handing it to the activity before
 * asking for the money list refresh. A failure is only logged, with no delivery or refresh.
 */
package app.reward.callback;

import android.util.Log;

import app.network.ResultSubscriber;

import com.pribeno.excitation.activities.GoldDetailsActivity;
import com.pribeno.network.data.inspire.MoneyLog;

import java.util.List;

public class GoldDetailsRefreshCallback extends ResultSubscriber<List<MoneyLog>> {
    public final GoldDetailsActivity activity;

    public GoldDetailsRefreshCallback(GoldDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<MoneyLog> result) {
        GoldDetailsActivity.deliverMoneyLogs(activity, result);
        GoldDetailsActivity.refreshMoneyList(activity);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.i("GoldDetailsActivity", "Throwable " + throwable.toString());
    }
}
