/*
 * Builds a Retrofit instance whose OkHttp client reports download progress to the given
 * ProgressListener and adds auth headers to each request. Callers create service interfaces from
 * the public retrofit field, and the RxJava call adapter lets those service methods return
 * Observables.
 */
package app.upgrade;

import app.network.AuthHeaderInterceptor;
import app.upgrade.progress.ProgressInterceptor;
import app.upgrade.progress.ProgressListener;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public Retrofit retrofit;

    public ApiClient(String baseUrl, ProgressListener progressListener) {
        ProgressInterceptor progressInterceptor = new ProgressInterceptor(progressListener);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before the auth interceptor, so it is the outer one and wraps the body of the
        // response that returns after auth headers were applied.
        builder.addInterceptor(progressInterceptor);
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.addInterceptor(new AuthHeaderInterceptor());
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(okHttpClient);
        RxJavaCallAdapterFactory callAdapterFactory = RxJavaCallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        retrofit = retrofitBuilder.build();
    }
}
