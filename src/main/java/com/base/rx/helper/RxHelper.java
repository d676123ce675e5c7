/*
 * Mapping comes before subscribing, so callback receives the unwrapped T, and isMainThread goes
 * unchanged to ApiClient.subscribeTo.
 */
package com.base.rx.helper;

import app.network.ApiClient;
import app.network.ResponseMapper;
import app.network.ResultSubscriber;

import com.pribeno.network.data.MgResponse;

import rx.Observable;

/**
 * The one subscribe helper: unwraps the MgResponse through ResponseMapper (a non-zero ret becomes
 * an error), then subscribes the callback through ApiClient.subscribeTo.
 */
public class RxHelper {

    public static <T> void subscribe(Observable<MgResponse<T>> observable, ResultSubscriber<T> callback, boolean isMainThread) {
        Observable<T> mapped = observable.map(new ResponseMapper<T>());
        ApiClient.subscribeTo(mapped, callback, isMainThread);
    }
}
