/*
 * An OkHttp interceptor that stamps app identity on every outgoing request as headers. These are
 * the version code, channel, package name, current session id and process name. The first four are
 * set only when non-null, so a missing value drops that header instead of sending it empty.
 */
package app.network;

import app.util.common.store.helper.FileHelper;

import app.process.AppHolder;

import com.umeng.commonsdk.utils.UMUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String version = UMUtils.getAppVersionCode(AppHolder.application);
        String channel = ApiClient.getChannel(AppHolder.application);
        String packageName = AppHolder.application.getPackageName();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (version != null) {
            builder.header("appVersion", version);
        }
        if (channel != null) {
            builder.header("appChannel", channel);
        }
        if (packageName != null) {
            builder.header("appPackage", packageName);
        }
        String sessionId = ApiClient.getSessionId();
        if (sessionId != null) {
            builder.header("appSession", sessionId);
        }
        // appProcess is set unconditionally. Request.Builder.header replaces any same-named header
        // already on the request.
        builder.header("appProcess", FileHelper.getProcessName());
        request = builder.build();

        return chain.proceed(request);
    }
}
