/*
 * Declares the HTTP endpoints as a Retrofit interface. Relative paths resolve against the base URL
 * set in ApiClient, absolute @GET URLs go to the WeChat OAuth API, and @Url methods take a full
 * address at call time. Each method returns a cold rx Observable, so nothing is sent until it is
 * subscribed. Most app-server calls return MgResponse, whose ret code ResponseMapper checks, and
 * most signed-in calls carry session, channel and version as query parameters.
 */
package app.network;

import com.pribeno.network.data.MgResponse;
import com.pribeno.network.data.Signin;
import com.pribeno.network.data.SigninLog;
import com.pribeno.network.data.UpgradeConfig;
import com.pribeno.network.data.WallpaperCategory;
import com.pribeno.network.data.WallpaperWrap;
import com.pribeno.network.data.guagua.GuaCard;
import com.pribeno.network.data.guagua.GuaInfo;
import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.network.data.inspire.MoneyLog;
import com.pribeno.network.data.inspire.TaskLog;
import com.pribeno.network.data.inspire.User;
import com.pribeno.network.data.luckdraw.LuckDraw;
import com.pribeno.network.data.luckdraw.LuckDrawW;
import com.pribeno.network.data.wechat.Wechat;
import com.pribeno.network.data.wechat.WechatData;
import com.pribeno.network.data.wechat.WxAccessToken;
import com.pribeno.network.data.wechat.WxRefreshToken;
import com.pribeno.network.data.wechat.WxUserInfo;
import com.pribeno.network.data.withdrawal.WithdrawEntity;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    @GET("action/wallpaper.php?action=category")
    Observable<MgResponse<List<WallpaperCategory>>> getWallpaperCategories();

    /**
     * For example, cateId 3, page 1 and limit 20 request
     * action/wallpaper.php?action=list&cateId=3&page=1&limit=20.
     */
    @GET("action/wallpaper.php?action=list")
    Observable<MgResponse<WallpaperWrap>> getWallpaperList(@Query("cateId") int cateId,
                                                           @Query("page") int page, @Query("limit") int limit);


    @GET
    @Streaming
    Observable<ResponseBody> downloadUrl(@Url String fileUrl);

    /**
     * ApiClient.completeTask calls this with double_coin already turned into 1 or 0.
     */
    @GET("action/taskcomp.php")
    Observable<MgResponse<GoldTask>> completeTaskRequest(@Query("session") String session,
                                                         @Query("task_id") int task_id,
                                                         @Query("double_coin") int double_coin,
                                                         @Query("claim_token") String claim_token,
                                                         @Query("channel") String channel,
                                                         @Query("version") String version);

    /**
     * Returns the raw body rather than MgResponse, so checking ret and parsing are left to the
     * caller, for example ResponseMapper.parseJson.
     */
    @GET("action/config.php")
    Observable<ResponseBody> getConfig(@Query("channel") String channel,
                                       @Query("version") String version);

    @GET("action/task_log.php")
    Observable<MgResponse<List<TaskLog>>> getTaskLog(@Query("session") String session,
                                                     @Query("channel") String channel,
                                                     @Query("version") String version);

    /**
     * withdrawmoney is a float written with its string form, so 1.5f is sent as 1.5 and 2f as 2.0.
     */
    @GET("action/withdraw.php")
    Observable<MgResponse<User>> withdraw(@Query("session") String session,
                                          @Query("channel") String channel,
                                          @Query("version") String version,
                                          @Query("withdrawmoney") float withdrawmoney,
                                          @Query("withdraw_id") int withdraw_id,
                                          @Query("openid") String openid,
                                          @Query("unionid") String unionid,
                                          @Query("re_user_name") String re_user_name);


    /**
     * display is an int flag; ApiClient always sends 0.
     */
    @GET("action/tasklist.php")
    Observable<MgResponse<List<GoldTask>>> getTaskListRequest(@Query("session") String session,
                                                @Query("channel") String channel,
                                                @Query("version") String version,
                                                @Query("display") int display);


    /**
     * The parameter codeId is sent under the name gua_id.
     */
    @GET("action/guagua/info.php")
    Observable<MgResponse<GuaInfo>> getGuaInfo(@Query("gua_id") String codeId,
                                                 @Query("session") String session,
                                                 @Query("channel") String channel,
                                                 @Query("version") String version);


    /**
     * This is the only app-server call here without a session parameter. ApiClient.login maps its
     * result through ResponseMapper.
     */
    @GET("action/login.php")
    Observable<MgResponse<User>> loginRequest(
            @Query("device_id") String deviceId,
            @Query("channel") String channel,
            @Query("version") String version,
            @Query("brand") String brand,
            @Query("model") String model);

    /**
     * Although this is a POST, every field travels in the query string and the request has no
     * body.
     */
    @POST("action/wechat_userinfo.php")
    Observable<MgResponse<WechatData>> updateWechatUserInfo(
            @Query("session") String session,
            @Query("channel") String channel,
            @Query("version") String version,
            @Query("app_id") String app_id,
            @Query("openid") String openid,
            @Query("unionid") String unionid,
            @Query("nickname") String nickname,
            @Query("headimgurl") String headimgurl,
            @Query("sex") int sex,
            @Query("country") String country,
            @Query("province") String province,
            @Query("city") String city
    );

    /**
     * Also a query-only POST: the two expiry values are ints, and overwrite is passed as a string.
     */
    @POST("action/wechat.php")
    Observable<MgResponse<Wechat>> bindWechat(
            @Query("session") String session,
            @Query("channel") String channel,
            @Query("version") String version,
            @Query("app_id") String app_id,
            @Query("openid") String openid,
            @Query("unionid") String unionid,
            @Query("access_token") String access_token,
            @Query("refresh_token") String refresh_token,
            @Query("scope") String scope,
            @Query("access_expires_in") int access_expires_in,
            @Query("refresh_expires_in") int refresh_expires_in,
            @Query("brand") String brand,
            @Query("model") String model,
            @Query("overwrite") String overwrite
    );

    /**
     * The caller supplies the full upgrade-config address.
     */
    @GET
    Observable<MgResponse<UpgradeConfig>> getUpgradeConfig(@Url String url);

    /**
     * This and the next two calls use absolute URLs and bypass the base URL. They return WeChat's
     * own JSON types rather than MgResponse, so ResponseMapper does not apply to them.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token?grant_type=refresh_token")
    Observable<WxRefreshToken> refreshWxToken(@Query("refresh_token") String refresh_token,
                                              @Query("appid") String appid);

    /**
     * grant_type is fixed in the path; code, secret and appid are appended after it.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code")
    Observable<WxAccessToken> getWxAccessToken(@Query("code") String code,
                                               @Query("secret") String secret, @Query("appid") String appid);

    /**
     * Takes the access token and openid obtained from getWxAccessToken or refreshWxToken.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WxUserInfo> getWxUserInfo(@Query("access_token") String token,
                                         @Query("openid") String openid);


    /**
     * The fixed luckdraw=v2 query sits in the path, and session, channel and version follow it.
     */
    @GET("action/luckdraw.php?luckdraw=v2&")
    Observable<MgResponse<LuckDraw>> getLuckDraw(@Query("session") String session,
                                                 @Query("channel") String channel,
                                                 @Query("version") String version);

    @GET("action/signin.php")
    Observable<MgResponse<Signin>> getSignin(@Query("session") String session,
                                             @Query("channel") String channel,
                                             @Query("version") String version);


    /**
     * ApiClient.getUserInfo calls this without checking the session first.
     */
    @GET("action/userinfo.php")
    Observable<MgResponse<User>> getUserInfo(@Query("session") String session,
                                             @Query("channel") String channel,
                                             @Query("version") String version);


    /**
     * ApiClient.getSigninLogs calls this only once a non-empty session is stored.
     */
    @GET("action/signin_log.php")
    Observable<MgResponse<List<SigninLog>>> getSigninLogRequest(@Query("session") String session,
                                                                @Query("channel") String channel,
                                                                @Query("version") String version);


    @GET("action/withdraw_info.php")
    Observable<MgResponse<List<WithdrawEntity>>> getWithdrawInfo(@Query("session") String session,
                                                                 @Query("channel") String channel,
                                                                 @Query("version") String version);


    /**
     * Sends no amount or item id, only session, channel and version.
     */
    @GET("action/exchange.php")
    Observable<MgResponse<User>> exchange(@Query("session") String session,
                                          @Query("channel") String channel,
                                          @Query("version") String version);

    @GET("action/money_log.php")
    Observable<MgResponse<List<MoneyLog>>> getMoneyLog(@Query("session") String session,
                                                       @Query("channel") String channel,
                                                       @Query("version") String version);


    /**
     * Uses the same fixed luckdraw=v2 query as getLuckDraw, but the result is wrapped in
     * LuckDrawW.
     */
    @GET("action/luckdrawlist.php?luckdraw=v2&")
    Observable<MgResponse<LuckDrawW>> getLuckDrawList(@Query("session") String session,
                                                      @Query("channel") String channel,
                                                      @Query("version") String version);


    /**
     * Lists GuaCard items; getGuaInfo fetches a single one by gua_id.
     */
    @GET("action/guagua/list.php")
    Observable<MgResponse<List<GuaCard>>> getGuaCards(@Query("session") String session,
                                                      @Query("channel") String channel,
                                                      @Query("version") String version);


}
