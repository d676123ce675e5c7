package app.upgrade.progress;

import f.Interceptor;
import f.Request;
import f.Response;
import f.a.d.RealInterceptorChain;

public class ProgressInterceptor implements Interceptor {

    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response a(Interceptor.Chain chain) {
        RealInterceptorChain chain1 = (RealInterceptorChain) chain;
        Request request = chain1.f;
        chain1 = (RealInterceptorChain) chain;
        Response originalResponse = chain1.a(request);

        Response.Builder builder = originalResponse.g();
        builder.g = new ProgressResponseBody(originalResponse.h, listener);
        return builder.a();

    }
}
