/*
 * Background task that requests the classify-tab endpoint through HttpClient.requestForObject,
 * sending app_id, ver 0 and the uid from AppContextHolder, and expecting a GameListItemModel. A
 * null result is logged together with the endpoint URL. Exceptions stop at the catch block and are
 * only logged.
 */
package cmgame.request;

import android.util.Log;

import app.model.GameListItemModel;
import cmgame.util.AppContextHolder;
import cmgame.util.HttpClient;
import cmgame.util.Task;

import java.util.HashMap;
import java.util.Map;

public final class GetGameClassifyDataTask implements Task {

    @Override
    public String getTaskName() {
        return "getGameClassifyData";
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
            GameListItemModel response = HttpClient.requestForObject(GameConfigUrls.CLASSIFY_TABS_PATH, params, GameListItemModel.class);
            if (response != null) {
                throw null;
            } else {
                Log.e("gamesdk_GameData", "Request " + GameConfigUrls.CLASSIFY_TABS_PATH + " error");
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
        }
    }
}
