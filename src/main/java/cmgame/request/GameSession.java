/*
 * Keeps the single in-memory login session and drives three account requests: guest login, auth
 * login with a restore payload, and token refresh. Each request posts the JSON from
 * buildRequestBody, signed by buildSignedHeaders, and its callback feeds results back into
 * updateLoginInfo or the setters here. The current user is guarded by lock, and its token, uid and
 * restore payload are also mirrored into Prefs.
 */
package cmgame.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import c.k.b.x;
import cmgame.sdk.core.StringListener;
import cmgame.report.StatsReporter;
import cmgame.util.AppContextHolder;
import cmgame.util.DeviceInfo;
import cmgame.util.HttpClient;
import cmgame.util.Prefs;
import textutil.StringUtils;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.gm.commonlib.gpvm;

import f.C;
import f.N;

import java.util.Random;

public class GameSession {
    /**
     * Guards userInfo. updateLoginInfo holds it for the whole update, including the listener and
     * LoginManager.onLoginSuccess calls, so other threads reading the user wait until those calls
     * return.
     */
    public final Object lock = new Object();
    public UserInfoBean userInfo;

    /**
     * Lazy holder: INSTANCE, and with it the native library load in the private constructor, is
     * created once, the first time SessionHolder is touched.
     */
    public static final class SessionHolder {
        public static final GameSession INSTANCE = new GameSession();
    }

    private GameSession() {
        System.loadLibrary("native-gamesdk");
    }

    public String tmpRestorePayload;

    public final UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    public final void setUserInfo(UserInfoBean userInfo) {
        synchronized (lock) {
            this.userInfo = userInfo;
        }
    }

    public long getUid() {
        if (getUserInfo() != null) {
            return getUserInfo().getUid();
        }
        Prefs.INSTANCE.getLong("key_user_id_cache", 0L);
        return 0L;
    }

    public String getToken() {
        if (getUserInfo() != null) {
            return getUserInfo().getToken();
        }
        Prefs.INSTANCE.getString("key_biz_token_cache", "");
        return "";
    }

    public String getRestorePayload() {
        if (getUserInfo() != null) {
            return getUserInfo().getRestorePayLoad();
        }
        return Prefs.INSTANCE.getString("key_restore_payload_cache", "");
    }

    /**
     * True only when an in-memory user has a non-empty token, because getToken yields "" when
     * there is no user.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public void logout() {
        LoginManager.logout();
    }


    public final void loginAsGuest() {
        Log.d("gamesdk_Request","get tourist account");
        String url = GameUrls.TOURIST_LOGIN_URL;
        // The URL must be non-empty and start with http: or https:; otherwise the request is
        // dropped after a log line.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "guestLogin error and url: " + url);
            return;
        }

        // The same json string is both signed and sent. echo_token and request_id change on every
        // buildRequestBody call, so building the body a second time would sign a different text.
        String json = buildRequestBody();
        C headers = buildSignedHeaders(json);
        N body = N.create(HttpClient.MEDIA_TYPE, json);
        HttpClient.requestAsync(url, headers, body, new GuestLoginCallback(this));
    }


    public final void updateLoginInfo(LoginInfoBean loginInfo) {
        synchronized (lock) {
            UserInfoBean userInfoBean = loginInfo.getUserInfo();
            // An absent user or an empty token leaves the session and Prefs untouched and reports
            // first code 1 with second code 2.
            if (userInfoBean == null || userInfoBean.getToken().isEmpty()) {
                Log.e("gamesdk_Request", "更新用户数据，token为空");
                new StatsReporter().report(1, 2, "请求到的数据为空");
                return;
            }
            Log.i("gamesdk_Request", "updateLoginInfo loginInfo: " + userInfoBean.getRestorePayLoad());

            // The user is set in memory first, then each field is mirrored into Prefs, where
            // getRestorePayload reads it when no user is loaded.
            setUserInfo(userInfoBean);

            String userBizToken = userInfoBean.getToken();
            Prefs.INSTANCE.putString("key_biz_token_cache", userBizToken);

            long userId = userInfoBean.getUid();
            Prefs.INSTANCE.putLong("key_user_id_cache", userId);

            String restorePayLoad = userInfoBean.getRestorePayLoad();
            Prefs.INSTANCE.putString("key_restore_payload_cache", restorePayLoad);

            Prefs.INSTANCE.putBoolean("key_account_is_login", true);

            StringListener listener = AppContextHolder.STRING_LISTENER;
            if (!TextUtils.isEmpty(userInfoBean.getRestorePayLoad()) && listener != null) {
                listener.onStringReceived(userInfoBean.getRestorePayLoad());
            }

            LoginManager.onLoginSuccess();
        }
    }

    /**
     * Writes the payload to the current user, if there is one, and always to Prefs, so
     * getRestorePayload returns it whether or not a user is loaded.
     */
    public final void performSaveRestorePayload(String restorePayload) {
        if (getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayload);
        }

        Prefs.INSTANCE.putString("key_restore_payload_cache", restorePayload);
    }

    public void refreshToken() {
        if (!isLoggedIn()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        Prefs.INSTANCE.getLong("key_last_refresh_token", 0L);

        Log.i("gamesdk_Request", "开始刷新token");

        String url = GameUrls.REFRESH_TOKEN_URL;
        if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "performRefreshToken error and url: " + url);
            return;
        }

        String json = buildRequestBody();
        C headers = buildSignedHeaders(json);
        N body = N.create(HttpClient.MEDIA_TYPE, json);
        HttpClient.requestAsync(url, headers, body, new RefreshTokenCallback(this));
    }

    public void authLogin() {
        if (SessionHolder.INSTANCE.isLoggedIn()) {
            return;
        }

        // The user's or cached restore payload wins. If it is empty, tmpRestorePayload is saved
        // first, so that buildRequestBody, which reads getRestorePayload, puts it into
        // restore_payload. For example, with nothing cached and tmpRestorePayload "abc", Prefs
        // gets "abc" and the body carries "abc".
        String restorePayLoad = getRestorePayload();
        Log.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + restorePayLoad + " tmpRestorePayLoad: " + tmpRestorePayload);
        String payload = "";

        if (TextUtils.isEmpty(restorePayLoad)) {
            if (!TextUtils.isEmpty(tmpRestorePayload)) {
                performSaveRestorePayload(tmpRestorePayload);
                payload= tmpRestorePayload;
            } else {
                payload = "";
            }
        }else {
            payload = restorePayLoad;
        }
        if (!TextUtils.isEmpty(payload)) {
            Log.i("gamesdk_Request", "开始AuthLogin");

            String url = GameUrls.AUTH_LOGIN_URL;
            // An unusable URL ends the call here, without falling back to guest login.
            if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
                Log.i("gamesdk_Request", "performAuthLogin error and url: " + url);
                return;
            }

            String json = buildRequestBody();
            C headers = buildSignedHeaders(json);
            N body = N.create(HttpClient.MEDIA_TYPE, json);
            HttpClient.requestAsync(url, headers, body, new AuthLoginCallback(this));
            return;

        }
            // Reached only when no restore payload exists anywhere, so a guest account is
            // requested instead.
            SessionHolder.INSTANCE.loginAsGuest();
    }

    /**
     * Returns {"common":…}, where the inner object is common.toString() holding app, device,
     * client version, install id, token, uid, restore payload, a seconds timestamp, the access key
     * and a request_id.
     */
    public final String buildRequestBody() {

        // 构建json数据
        StringBuilder jsonBuilder = StringUtils
                .newBuilder("{\"common\":");
        x common = new x();
        Context context = AppContextHolder.CONTEXT;
        common.a("app_id", AppContextHolder.APP_ID);
        common.a("device_id", DeviceInfo.getDeviceId(context));
        PackageInfo packageInfo;
        // If the package lookup throws, an empty PackageInfo is used, and its versionCode 0 gives
        // client_ver "0".
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable t) {
            packageInfo = new PackageInfo();
        }
        common.a("client_ver", Integer.toString(packageInfo.versionCode));
        common.a("client_cn", "");
        common.a("client_iid", AppContextHolder.getIid());
        common.a("token", SessionHolder.INSTANCE.getToken());
        common.a("uid", Long.toString(AppContextHolder.getUid()));
        common.a("restore_payload", SessionHolder.INSTANCE.getRestorePayload());
        common.a("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        common.a("access_key", "ACCESS_KEY_PLACEHOLDER");
        // The millis in hex, a dash, then a random int in [0, Integer.MAX_VALUE) in hex: 255000 ms
        // and 255 give "3e418-ff".
        String request_id = Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));
        common.a("request_id", request_id);

        return StringUtils.concat(jsonBuilder, common.toString(), "}");
    }

    /**
     * The headers carry the native gpvm.stringFromJNI result over the exact body text and its
     * length, the app id joined to the access key by a colon, seconds since the epoch, the app id
     * and the uid.
     */
    public final C buildSignedHeaders(String signData) {
        C.a_2 builder = new C.a_2();
        String md5Secret = gpvm.stringFromJNI(signData, signData.length());
        String accessKey = StringUtils.concatAll(new StringBuilder(), AppContextHolder.APP_ID, ":", "ACCESS_KEY_PLACEHOLDER");
        builder.a("X-Md5-Secret", md5Secret);
        builder.a("X-Access-Key", accessKey);
        long current = System.currentTimeMillis();
        builder.a("X-Ts", Long.toString(current / 1000));
        builder.a("X-Cf-Appid", AppContextHolder.APP_ID);
        builder.a("X-Cf-Uid", Long.toString(AppContextHolder.getUid()));

        return builder.a();
    }
}
