/*
 * Local broadcast receiver that hands progress intents to its UpgradeHelper; UpgradeHelper.start
 * registers it for BROADCAST_MESSAGE_PROGRESS only, and the action check here matches that filter.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProgressReceiver extends BroadcastReceiver {

    public final UpgradeHelper upgradeHelper;

    public ProgressReceiver(UpgradeHelper upgradeHelper) {
        this.upgradeHelper = upgradeHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(UpgradeHelper.BROADCAST_MESSAGE_PROGRESS)) {
            upgradeHelper.onProgressMessage(context, intent);
        }

    }
}
