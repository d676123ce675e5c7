/*
 * Receives the refresh-token result requested by GameSession.refreshToken. On ret 0 with a
 * non-empty refresh token, it replaces the business token on the current user and in Prefs,
 * records the refresh time, and saves and announces any new restore payload. Other outcomes are
 * reported with first code 2.
 */
package cmgame.request;

import android.text.TextUtils;
import android.util.Log;

import c.k.b.p;
import cmgame.sdk.core.StringListener;
import cmgame.report.StatsReporter;
import cmgame.util.AppContextHolder;
import cmgame.util.HttpClient;
import cmgame.util.Prefs;

import com.cmcm.cmgame.bean.RefreshTokenBean;

public class RefreshTokenCallback implements HttpClient.HttpCallback {

    public final GameSession session;

    public RefreshTokenCallback(GameSession session) {
        this.session = session;
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e("gamesdk_Request", "请求刷新token接口异常了：", e);
        new StatsReporter().report(2, 3, "请求异常");
    }

    @Override
    public void onSuccess(String json) {
        RefreshTokenBean refreshTokenInfo = new p().a(json, RefreshTokenBean.class);
        // A missing respCommon reports second code 1, a non-zero ret second code 3, and ret 0
        // without a refresh token second code 2, the last one without any log line.
        if (refreshTokenInfo.getRespCommon() != null) {
            int ret = refreshTokenInfo.getRespCommon().getRet();
            if (ret == 0) {
                if (!TextUtils.isEmpty(refreshTokenInfo.getRefreshToken())) {
                    Log.i("gamesdk_Request", "刷新token成功");
                    String refreshToken = refreshTokenInfo.getRefreshToken();
                    // With no in-memory user only Prefs changes, so getToken keeps returning ""
                    // until a login sets userInfo.
                    if (session.getUserInfo() != null) {
                        session.getUserInfo().setToken(refreshToken);
                    }
                    Prefs.INSTANCE.putString("key_biz_token_cache", refreshToken);
                    long currentMills = System.currentTimeMillis();
                    // Stored as System.currentTimeMillis(), so the value is in milliseconds.
                    Prefs.INSTANCE.putLong("key_last_refresh_token", currentMills);
                    // An empty restore payload leaves the saved one as it is. A non-empty one goes
                    // through performSaveRestorePayload, which updates the user and Prefs, before
                    // the listener is told.
                    if (!TextUtils.isEmpty(refreshTokenInfo.getRestorePayload())) {
                        session.performSaveRestorePayload(refreshTokenInfo.getRestorePayload());
                        StringListener listener = AppContextHolder.STRING_LISTENER;
                        if (listener != null) {
                            listener.onStringReceived(refreshTokenInfo.getRestorePayload());
                        }
                    }
                } else {
                    new StatsReporter().report(2, 2, "请求到的数据为空");
                }
            } else {
                Log.e("gamesdk_Request", "刷新token失败，ret：" + ret);
                new StatsReporter().report(2, 3, "请求异常");
            }
        } else {
            Log.e("gamesdk_Request", "刷新token数据异常");
            new StatsReporter().report(2, 1, "请求失败");
        }
    }

}
