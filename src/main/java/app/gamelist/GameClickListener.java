/*
 * Click handler for a game row. It hands the row's game id to the click callback held by the list
 * controller's router, and does nothing if there is no select listener or no callback set.
 */
package app.gamelist;

import android.view.View;

import cmgame.sdk.core.GameListController;
import cmgame.sdk.core.GameRouter;

public class GameClickListener implements View.OnClickListener {

    public final GameListAdapter.GameSelectListener listener;
    public final String gameId;

    public GameClickListener(GameListAdapter.GameSelectListener listener, String gameId) {
        this.listener = listener;
        this.gameId = gameId;
    }

    /**
     * The holder argument is ignored.
     */
    public GameClickListener(GameListAdapter.DefaultHolder holder, GameListAdapter.GameSelectListener listener, String gameId) {
        this(listener, gameId);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The select listener must be a GameListController, or this cast throws.
            GameListController controller = (GameListController) listener;
            if (GameRouter.getGameClickListener(controller.router) != null) {
                GameRouter.getGameClickListener(controller.router).onGameClick(gameId);
            }
        }
    }
}
