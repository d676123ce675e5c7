/*
 * Shares a fixed web page link to WeChat through its open SDK, with a title, a description and the
 * app logo as a JPEG thumbnail. A single lazily created instance owns the API object, which its
 * constructor creates and registers with the app id. The caller picks the target scene.
 */
package app.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.permission.AppUtils;
import ad.AdRuntime;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.feisuqingli.earnmoney.R;
import com.pribeno.SCApplication;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
    public IWXAPI wxApi = null;

    public WeChatShare() {
        wxApi = WXAPIFactory.createWXAPI(SCApplication.instance, AppUtils.getAppId(), true);
        wxApi.registerApp(AppUtils.getAppId());
    }

    public static WeChatShare instance = null;

    /**
     * The null check is repeated inside the class lock, so two threads racing on first use create
     * only one instance.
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

    public void shareWebpage(int targetScene) {
        // When the API is missing or isWXAppInstalled() returns false, the user is told WeChat is
        // not installed and nothing is sent.
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            AppUtils.showToast("您还没有安装微信");
            return;
        }

        String titleStr = "【飞速清理大师】清理手机垃圾的同时还可以获取金币(可提现)";
        String desStr = "清理功能强大，还可免费收获金币提现到微信账号";
        String url = "https://www.share-page.example/";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = titleStr;
        msg.description = desStr;

        Bitmap bmp = BitmapFactory.decodeResource(AdRuntime.getInstance().appContext.getResources(), R.mipmap.app_logo);

        // 压缩为JPEG作为缩略图
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality is 85 out of 100, and thumbData takes the raw compressed bytes. A failure
            // here leaves the message without a thumbnail.
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            msg.thumbData = stream.toByteArray();
            stream.close();
        } catch (Exception e) {
            Log.e("MicroMsg.SDK.WXMediaMessage", "setThumbImage exception:" + e.getMessage());
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so it is unique for
        // requests made in different milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // targetScene comes straight from the caller and selects where WeChat posts the message,
        // such as a chat or the timeline, using SendMessageToWX.Req constants.
        req.scene = targetScene;
        // 调用api接口发送数据到微信，失败时再试一次
        if (!wxApi.sendReq(req)) {
            wxApi.sendReq(req);
        }
    }
}
