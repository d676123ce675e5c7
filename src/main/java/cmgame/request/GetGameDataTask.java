/*
 * Background task that asks the game-info endpoint for a GameItemModel through
 * HttpClient.requestForObject, sending app_id, ver 0 and the uid from AppContextHolder. A null
 * result is logged together with the endpoint URL; exceptions end in the catch block and are only
 * logged.
 */
package cmgame.request;

import android.util.Log;

import app.model.GameItemModel;
import cmgame.util.AppContextHolder;
import cmgame.util.HttpClient;
import cmgame.util.Task;

import java.util.HashMap;
import java.util.Map;

public final class GetGameDataTask implements Task {

    @Override
    public String getTaskName() {
        return "getGameData";
    }

    @Override
    public void run() {
        try {
            // 构建请求
            Map<String, Object> params = new HashMap<>(3);
            params.put("app_id", AppContextHolder.APP_ID);
            params.put("ver", 0);
            params.put("uid", Long.toString(AppContextHolder.getUid()));

            // 发起请求
            GameItemModel response = HttpClient.requestForObject(GameConfigUrls.GAME_INFO_PATH, params, GameItemModel.class);
            if (response != null) {
                throw null;
            } else {
                Log.e("gamesdk_GameData", "Request " + GameConfigUrls.GAME_INFO_PATH + " error");
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetGameData error", e);
        }
    }
}
