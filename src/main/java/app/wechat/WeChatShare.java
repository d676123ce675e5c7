package app.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.permission.AppUtils;
import app.core.runtime.AdRuntime;
import c.o.a.a.d.e_2;
import c.o.a.a.d.j_2;
import c.o.a.a.d.l;
import c.o.a.a.f.b_2;
import c.o.a.a.f.c_2;

import com.feisuqingli.earnmoney.R;
import com.pribeno.SCApplication;

import java.io.ByteArrayOutputStream;

/**
 * Singleton that sends this app's id to WeChat once, when it is constructed, and then sends
 * webpage share requests through the same API object.
 */
public class WeChatShare {
    public c_2 wxApi = null;

    public WeChatShare() {
        String permission = null;
        wxApi = AppUtils.createWxApi(SCApplication.instance, AppUtils.getAppId(), true);
        c_2 api = wxApi;
        String appId = AppUtils.getAppId();
        // This cast assumes the factory returns a b_2. Any other implementation fails here with
        // ClassCastException.
        b_2 apiImpl = (b_2) api;
        // This throws instead of logging, so the constructor aborts and instance stays null. The
        // next getInstance call will try again.
        if (apiImpl.e) {
            throw new IllegalStateException("registerApp fail, WXMsgImpl has been detached");
        }
        // A failed signature check only logs. wxApi stays assigned, so shareImage still runs
        // later.
        if (!AppUtils.checkAppSignature(apiImpl.b, "com.tencent.mm", apiImpl.d)) {
            Log.e("MicroMsg.SDK.WXApiImplV10", "register app failed for wechat app signature check failed");
        } else {
            Log.d("MicroMsg.SDK.WXApiImplV10", "registerApp, appId = " + appId);
            if (appId != null) {
                apiImpl.c_4 = appId;
            }
            Log.d("MicroMsg.SDK.WXApiImplV10", "registerApp, appId = " + appId);
            if (appId != null) {
                apiImpl.c_4 = appId;
            }
            Log.d("MicroMsg.SDK.WXApiImplV10", "register app " + apiImpl.b.getPackageName());
            String content = "weixin://registerapp?appid=" + apiImpl.c_4;
            Context context = apiImpl.b;
            String error;
            if (context == null) {
                error = "send fail, invalid argument";
            } else {
                // The broadcast goes out only when this check returns false. A true result logs
                // the "action is null" error and sends nothing.
                if (!c.o.a.a.g.b_2.a("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER")) {
                    if (!c.o.a.a.g.b_2.a("com.tencent.mm")) {
                        // Permission stays null, so any receiver gets the broadcast, unless this
                        // second check is false. In that case only receivers holding the WeChat
                        // message permission get it.
                        permission = "com.tencent.mm" + ".permission.MM_MESSAGE";
                    }
                    // 向微信广播注册请求
                    Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
                    String packageName = context.getPackageName();
                    intent.putExtra("_mmessage_sdkVersion", 621085440);
                    intent.putExtra("_mmessage_appPackage", packageName);
                    intent.putExtra("_mmessage_content", content);
                    intent.putExtra("_mmessage_support_content_type", 0L);
                    // The checksum is built from the same content, version number and package name
                    // placed in the extras above, so all four must stay in step.
                    intent.putExtra("_mmessage_checksum", AppUtils.buildChecksum(content, 621085440, packageName));
                    context.sendBroadcast(intent, permission);
                    Log.d("MicroMsg.SDK.MMessage", "send mm message, intent=" + intent + ", perm=" + permission);
                    // Returning here skips the error log, which runs only when no broadcast was
                    // sent.
                    return;
                }
                error = "send fail, action is null";
            }
            Log.e("MicroMsg.SDK.MMessage", error);
        }
    }

    public static WeChatShare instance = null;

    /**
     * Creates the shared instance on first use. That first call also sends the registration
     * broadcast from the constructor.
     */
    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null)
                    instance = new WeChatShare();
            }
        }
        return instance;
    }

    public void shareImage(int targetScene) {
        // When the API is missing or b() returns false, the user is told WeChat is not installed
        // and nothing is sent.
        if (wxApi == null || !((b_2) wxApi).b()) {
            AppUtils.showToast("您还没有安装微信");
            return;
        }

        String titleStr = "【飞速清理大师】清理手机垃圾的同时还可以获取金币(可提现)";
        String desStr = "清理功能强大，还可免费收获金币提现到微信账号";
        String url = "https://www.share-page.example/";
        l webpage = new l();
        webpage.a = url;
        j_2 msg = new j_2(webpage);
        msg.b = titleStr;
        msg.c_4 = desStr;

        // If decoding returns null, compress throws inside the try below. The exception is logged
        // and the request is sent without a thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(AdRuntime.getInstance().appContext.getResources(), R.mipmap.app_logo);

        // 压缩为JPEG作为缩略图
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            msg.d = stream.toByteArray();
            // This is reached only when compression succeeds. Closing a ByteArrayOutputStream has
            // no effect.
            stream.close();
        } catch (Exception e) {
            Log.e("MicroMsg.SDK.WXMediaMessage", "setThumbImage exception:" + e.getMessage());
        }

        // 构造一个Req
        e_2 req = new e_2();
        // Timestamp in milliseconds as a string. Two requests built in the same millisecond carry
        // the same value.
        req.a = String.valueOf(System.currentTimeMillis());
        req.c_4 = msg;
        // The scene value is passed through unchecked.
        req.d = targetScene;
        // 调用api接口发送数据到微信，失败时再试一次
        if (!((b_2) wxApi).a(req)) {
            ((b_2) wxApi).a(req);
        }
    }
}
