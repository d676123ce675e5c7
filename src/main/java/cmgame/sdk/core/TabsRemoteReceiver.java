/*
 * Broadcast receiver tied to one classify view. It reloads the view only when the stored classify
 * tab info says it came from a remote source, so that info must be non-null when a broadcast
 * arrives.
 */
package cmgame.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;

import cmgame.gamedata.local.file.store.GameDataStore;

public class TabsRemoteReceiver extends BroadcastReceiver {

    public final GameInfoClassifyView view;

    public TabsRemoteReceiver(GameInfoClassifyView view) {
        super();
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GameDataStore.classifyTabsInfo.isFromRemote()) {
            GameInfoClassifyView.reloadData(view);
        }
    }
}
