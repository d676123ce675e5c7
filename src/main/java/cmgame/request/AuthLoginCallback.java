/*
 * Receives the auth-login result requested by GameSession.authLogin. A respCommon ret of 0 with a
 * non-empty user token is passed to GameSession.updateLoginInfo. Every other outcome is logged and
 * reported with first code 4, and second code 1 for a non-zero ret, 2 for an empty token, or 3 for
 * a transport failure or a missing respCommon.
 */
package cmgame.request;

import android.util.Log;

import c.k.b.p;
import cmgame.report.StatsReporter;
import cmgame.util.HttpClient;

import com.cmcm.cmgame.bean.LoginInfoBean;

public class AuthLoginCallback implements HttpClient.HttpCallback {

    public final GameSession session;

    public AuthLoginCallback(GameSession session) {
        this.session = session;
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e("gamesdk_Request", "请求AuthLogin接口异常了：", e);
        new StatsReporter().report(4, 3, "请求异常");
    }

    @Override
    public void onSuccess(String json) {
        LoginInfoBean loginInfo = new p().a(json, LoginInfoBean.class);
        if (loginInfo.getRespCommon() != null) {
            int ret = loginInfo.getRespCommon().getRet();
            if (ret == 0) {
                Log.i("gamesdk_Request", "AuthLogin成功");
                // This check runs before updateLoginInfo, so an empty token is reported with first
                // code 4 rather than the 1 that updateLoginInfo's own check would use.
                if (loginInfo.getUserInfo().getToken().isEmpty()) {
                    Log.i("gamesdk_Request", "performAuthLogin，token为空");
                    new StatsReporter().report(4, 2, "请求到的数据为空");
                    return;
                }
                session.updateLoginInfo(loginInfo);
            } else {
                Log.e("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                new StatsReporter().report(4, 1, "请求失败");
            }
        } else {
            Log.e("gamesdk_Request", "AuthLogin数据异常");
            new StatsReporter().report(4, 3, "请求异常");
        }
    }

}
