/*
 * Handles the reply to a gold task request: on success it toasts the coin count of task 14, stores
 * the current time as the start time and only then starts the owner's countdown; on error it shows
 * a toast.
 */
package app.cards;

import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.gold.GoldTaskManager;
import app.process.pref.GoldPrefKeys;
import app.util.common.store.helper.FileHelper;

public class GoldTaskCallback extends ResultSubscriber {
    public final GoldCardView owner;

    public GoldTaskCallback(GoldCardView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(Object o) {
        int coins = GoldTaskManager.getInstance().getCoins(14);
        StringBuilder sb = new StringBuilder();
        sb.append(coins);
        AppUtils.showToast(sb.toString());
        FileHelper.putLong(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_START_TIME, System.currentTimeMillis());
        owner.startCountdown();
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.showToast("");
    }

}
