/*
 * Broadcast receiver tied to one classify view. It reloads the view's data only when the stored
 * game SDK info reports that it came from a remote source, and ignores other broadcasts.
 */
package cmgame.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;

import cmgame.gamedata.local.file.store.GameDataStore;

public class GameListRemoteReceiver extends BroadcastReceiver {

    public final GameInfoClassifyView view;

    public GameListRemoteReceiver(GameInfoClassifyView view) {
        super();
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GameDataStore.gameSdkInfo.isFromRemote()) {
            GameInfoClassifyView.reloadData(view);
        }
    }
}
