/*
 * Wraps one Retrofit-backed ApiService in static helpers that gather the channel, app version
 * code, stored session and device details and send them with each request. Signed-in calls read
 * the session id from the "default" preference store. When it is empty, getSigninLogs and
 * getTaskList run login first and hand their callback to a wrapper subscriber. Results reach
 * callers through ResultSubscriber, either via subscribeTo or via RxHelper.subscribe.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.process.AppHolder;
import app.analytics.DeviceIdUtil;
import com.base.rx.helper.RxHelper;
import com.google.gson.Gson;
import app.util.common.store.helper.FileHelper;

import com.pribeno.network.data.MgResponse;
import com.pribeno.network.data.SigninLog;
import com.pribeno.network.data.WallpaperWrap;
import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.network.data.inspire.User;
import com.pribeno.network.data.wechat.WechatData;
import com.umeng.commonsdk.utils.UMUtils;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {

    /**
     * Holder idiom: the JVM builds the client the first time ClientHolder.client is read, so every
     * static helper shares one OkHttp client and one ApiService.
     */
    public static class ClientHolder {
        public static final ApiClient client = new ApiClient();
    }


    /**
     * Set once in the constructor, but public and non-final, so reassigning it changes the service
     * used by every helper.
     */
    public ApiService apiService = null;

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect phase is bounded at 10 seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.addInterceptor(new AuthHeaderInterceptor());
        OkHttpClient client = builder.build();
        // At most four asynchronous calls run at once on this client; further calls wait in the
        // dispatcher queue.
        client.dispatcher().setMaxRequests(4);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);

        // The system property api.base_url points the client at another server.
        retrofitBuilder.baseUrl(System.getProperty("api.base_url", "https://api.appserver.example/"));

        Gson gson = new Gson();

        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        apiService = retrofitBuilder.build().create(ApiService.class);

    }

    /**
     * The mapped Observable emits the User when ret is 0 and fails with ApiException otherwise.
     * ResponseMapper also calls this with a null callback after a ret of -3.
     */
    public static final void login(final ResultSubscriber<User> callback) {
        String deviceId = DeviceIdUtil.getDeviceId(AppHolder.application);
        String channel = getChannel(AppHolder.application);
        String version = UMUtils.getAppVersionCode(AppHolder.application);

        Observable<User> observable =
                ClientHolder.client.apiService.loginRequest(deviceId, channel, version, Build.BRAND, Build.MODEL)
                .map(new ResponseMapper<User>());

        // false keeps delivery on the io scheduler instead of the main thread.
        subscribeTo(observable, new UserSessionSubscriber(callback), false);
    }

    /** Loads the signed-in user's userinfo into UserManager, then hands it to the callback, which may be null. */
    public static final void getUserInfo(final ResultSubscriber<User> callback) {
        // There is no empty-session check here, and Retrofit leaves a null session out of the
        // query string.
        String channel = getChannel(AppHolder.application);
        String version = UMUtils.getAppVersionCode(AppHolder.application);
        // The raw MgResponse observable goes to RxHelper without ResponseMapper; true asks for
        // main-thread delivery.
        RxHelper.subscribe(ClientHolder.client.apiService.getUserInfo(getSessionId(), channel, version),
                new UserSessionSubscriber(callback), true);
    }

    public static final void getSigninLogs(final ResultSubscriber<List<SigninLog>> callback) {
        String channel = getChannel(AppHolder.application);
        String version = UMUtils.getAppVersionCode(AppHolder.application);

        String sessionId = getSessionId();
        // Both null and "" mean no session, and ResponseMapper stores "" after a ret of -3, so the
        // empty case must be covered.
        if (!TextUtils.isEmpty(sessionId)) {
            Observable<MgResponse<List<SigninLog>>> observable = ClientHolder.client.apiService.getSigninLogRequest(sessionId, channel, version);
            RxHelper.subscribe(observable, callback, true);
        } else {
            // No sign-in-log request is sent here; the callback is wrapped in
            // SessionRetrySubscriber, which receives the login result.
            login(new SessionRetrySubscriber(callback));
        }
    }

    public static final void getTaskList(final ResultSubscriber<List<GoldTask>> callback) {
        String channel = getChannel(AppHolder.application);
        String version = UMUtils.getAppVersionCode(AppHolder.application);

        String sessionId = getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            Observable<MgResponse<List<GoldTask>>> observable = ClientHolder.client.apiService.getTaskListRequest(sessionId, channel, version, 0);
            RxHelper.subscribe(observable, callback, true);
        } else {
            // Same login-first path as getSigninLogs, but the wrapper is SessionRefreshSubscriber.
            login(new SessionRefreshSubscriber(callback));
        }
    }

    /**
     * For example, doubleCoin true with taskId 7 sends task_id=7&double_coin=1. The session is not
     * checked first.
     */
    public static final void completeTask(final ResultSubscriber<GoldTask> callback,
                                          int taskId, boolean doubleCoin,
                                          String claimToken) {
        String channel = getChannel(AppHolder.application);
        String version = UMUtils.getAppVersionCode(AppHolder.application);

        String sessionId = getSessionId();
        Observable<MgResponse<GoldTask>> observable = ClientHolder.client.apiService
                .completeTaskRequest(sessionId, taskId, doubleCoin ? 1 : 0, claimToken, channel, version);
        RxHelper.subscribe(observable, callback, true);
    }

    /**
     * Returns the channel from UMUtils, falling back to the UMENG_CHANNEL manifest meta-data. The
     * result is still null or empty if neither is set.
     */
    public static String getChannel(Context context) {
        String ret = UMUtils.getChannel(context);
        if (ret == null || ret.isEmpty()) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares none; the NullPointerException is
                // caught below and the first empty value is returned.
                ret = appInfo.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * A null argument deletes the user_wechat entry; otherwise the Gson JSON is stored under that
     * key. commit writes synchronously on the calling thread.
     */
    public static final void saveWechatData(WechatData data) {
        if (data == null) {
            SharedPreferences.Editor editor = FileHelper.getEditor("default");
            editor.remove("user_wechat");
            editor.commit();
            return;
        }
        try {
            Gson gson = new Gson();
            String uinfo = gson.toJson(data);
            SharedPreferences.Editor editor = FileHelper.getEditor("default");
            editor.putString("user_wechat", uinfo);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null if no session was ever stored, and "" after ResponseMapper clears it.
     */
    public static final String getSessionId() {
        return FileHelper.getString("default", "user_session", null);
    }

    /**
     * The request and its unsubscription run on io; isMainThread picks whether
     * DelegatingSubscriber is called on the Android main thread or stays on io.
     */
    public static <T> void subscribeTo(Observable<T> observable, ResultSubscriber<T> callback, boolean isMainThread) {
        DelegatingSubscriber subscriber = new DelegatingSubscriber(callback);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(isMainThread ?
                        AndroidSchedulers.mainThread() :
                        Schedulers.io())
                .subscribe(subscriber);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Needs no session, channel or version; cateId, page and limit go straight into the query.
     */
    public static final void getWallpapers(ResultSubscriber<WallpaperWrap> callback,
                                           int cateId, int page, int limit) {

        Observable<MgResponse<WallpaperWrap>> observable = ClientHolder.client.apiService.getWallpaperList(cateId, page, limit);
        RxHelper.subscribe(observable, callback, true);
    }

    public interface Callback {}
}
