/*
 * Background task that exchanges a token for a game token. It posts the app id, the token and the
 * channel "cmcp" as JSON. On success it stores the returned game token and its expiry in Prefs and
 * stamps LoginManager.lastTokenTime. Each failure path (an unsuccessful response, no "cmcp" entry,
 * or an exception) calls LoginManager.onTokenFailed and reports with first code 3.
 */
package cmgame.request;

import android.util.Log;

import cmgame.sdk.core.GameSdk;
import cmgame.report.StatsReporter;
import cmgame.util.HttpClient;
import cmgame.util.Prefs;
import cmgame.util.Task;
import gamesdk.data.GameDataStore;

import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InitGameAccountTask implements Task {

    public final String token;

    /**
     * Only logged in this task; it changes neither the request nor what is stored.
     */
    public final boolean isTempGameToken;

    public InitGameAccountTask(String token, boolean isTempGameToken) {
        this.token = token;
        this.isTempGameToken = isTempGameToken;
    }

    @Override
    public String getTaskName() {
        return "initGameAccountInfo";
    }

    @Override
    public void run() {
        TokenGetBean tokenGetBean = new TokenGetBean();
        tokenGetBean.setApp_id(GameSdk.config.appId);
        tokenGetBean.setToken(token);
        List<String> channelIds = new ArrayList<>();
        // "cmcp" is requested here, then used as the key into the response map and as the Prefs
        // key, so all three must stay equal.
        channelIds.add("cmcp");
        tokenGetBean.setChannel_id(channelIds);
        String requestParams = GameDataStore.toJson(tokenGetBean);
        try {
            Log.d("gamesdk_token","getTokenUrl: "+"https://payment.example/v1/thirdgame/getToken");
            String response = HttpClient.request("https://payment.example/v1/thirdgame/getToken", null, requestParams);
            ResponseBean responseBean = GameDataStore.fromJson(new ResponseTypeToken(this), response);
            // A null bean, or isSuccess false, counts as a failed request and is reported with
            // second code 1.
            if (responseBean == null || !responseBean.isSuccess()) {

                Log.d("gamesdk_token","initGameAccountInfo fail2 response: "+response);
                LoginManager.onTokenFailed();
                new StatsReporter().report(3, 1, "请求失败");
            } else {
                GameTokenBean gameTokenBean = null;
                Map<String, GameTokenBean> map = responseBean.getData();
                if (map != null) {
                    gameTokenBean = map.get("cmcp");
                }
                // A successful response without a "cmcp" game token, including one with a null
                // data map, is reported with second code 2.
                if (gameTokenBean != null) {
                    long expire_time = gameTokenBean.getExpire_time();
                    Log.d("gamesdk_token","saveGameTokenToLocal isTempGameToken: "+isTempGameToken+" expire_time: "+expire_time);
                    Prefs.INSTANCE.putString("cmcp", gameTokenBean.getGame_token());
                    // The expiry is stored as returned, without conversion, while lastTokenTime is
                    // in milliseconds.
                    Prefs.INSTANCE.putLong("cmcp-expire-time", gameTokenBean.getExpire_time());
                    LoginManager.lastTokenTime = System.currentTimeMillis();
                }else {
                    Log.d("gamesdk_token","initGameAccountInfo fail response: "+response);
                    new StatsReporter().report(3, 2, "请求到的数据为空");
                    LoginManager.onTokenFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("gamesdk_token","initGameAccountInfo fail3 e: "+e.getMessage());
            LoginManager.onTokenFailed();
            new StatsReporter().report(3, 3, "请求异常");
        }
    }
}
