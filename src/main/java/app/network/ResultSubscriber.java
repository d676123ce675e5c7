/*
 * Keeps the last onNext value and passes it to onResult on completion; when nothing was emitted,
 * onResult gets null.
 */
package app.network;

import rx.Subscriber;

public abstract class ResultSubscriber<T> extends Subscriber<T> {
    public T result = null;

    @Override
    public final void onCompleted() {
        onResult(result);
    }

    public abstract void onResult(T result);

    @Override
    public final void onNext(T t) {
        result = t;
    }
}
