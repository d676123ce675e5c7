package app.upgrade;

import app.network.AuthHeaderInterceptor;
import app.upgrade.progress.ProgressInterceptor;
import app.upgrade.progress.ProgressListener;

import f.OkHttpClient;

import k.CallAdapter;
import k.Retrofit;
import k.Utils;
import k.a.a.RxJavaCallAdapterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    public Retrofit retrofit;

    public ApiClient(String baseUrl, ProgressListener progressListener) {
        ProgressInterceptor progressInterceptor = new ProgressInterceptor(progressListener);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(progressInterceptor);
        builder.f_3 = true;
        builder.a(15, TimeUnit.SECONDS);
        builder.a(new AuthHeaderInterceptor());
        OkHttpClient okHttpClient = new OkHttpClient(builder);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.a(baseUrl);
        retrofitBuilder.a(okHttpClient);
        RxJavaCallAdapterFactory callAdapterFactory = new RxJavaCallAdapterFactory(null, false);
        List<CallAdapter.Factory> callAdapterFactories = retrofitBuilder.e;
        Utils.a(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        retrofit = retrofitBuilder.a();
    }
}
