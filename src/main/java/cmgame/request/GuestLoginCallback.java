/*
 * Receives the guest-login result requested by GameSession.loginAsGuest. A respCommon ret of 0
 * hands the bean to GameSession.updateLoginInfo, whose own check rejects an empty token. Other
 * outcomes are logged and reported with first code 1, and second code 1 for a non-zero ret or 3
 * for a transport failure or a missing respCommon.
 */
package cmgame.request;

import android.util.Log;

import c.k.b.p;
import cmgame.report.StatsReporter;
import cmgame.util.HttpClient;

import com.cmcm.cmgame.bean.LoginInfoBean;

public class GuestLoginCallback implements HttpClient.HttpCallback {

    public final GameSession session;

    public GuestLoginCallback(GameSession session) {
        this.session = session;
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e("gamesdk_Request", "游客登录失败", e);
        new StatsReporter().report(1, 3, "请求异常");
    }

    @Override
    public void onSuccess(String json) {
        LoginInfoBean loginInfo = new p().a(json, LoginInfoBean.class);
        if (loginInfo.getRespCommon() != null) {
            int ret = loginInfo.getRespCommon().getRet();
            if (ret == 0) {
                Log.i("gamesdk_Request", "游客登录成功");
                session.updateLoginInfo(loginInfo);
            } else {
                Log.e("gamesdk_Request", "游客登录失败，ret：" + ret);
                new StatsReporter().report(1, 1, "请求失败");
            }
        } else {
            Log.e("gamesdk_Request", "游客登录数据异常");
            new StatsReporter().report(1, 3, "请求异常");
        }
    }

}
