/*
 * Broadcast receiver tied to one classify view. On every broadcast, whatever its intent, it
 * empties that view's adapter data and then asks the view to refresh starting from zero.
 */
package cmgame.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyDataReceiver extends BroadcastReceiver {

    public final GameInfoClassifyView view;

    public ClassifyDataReceiver(GameInfoClassifyView view) {
        super();
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameInfoClassifyView.getAdapter(view).clearData();
        GameInfoClassifyView.refreshData(view, 0);
    }
}
