/*
 * Rx subscriber that passes completion, errors and items straight on to another subscriber; with a
 * null downstream every event is dropped, so the chain still ends without failing.
 */
package app.upgrade;

import rx.Subscriber;

public class ForwardingSubscriber extends Subscriber {

    public final Subscriber downstream;

    public ForwardingSubscriber(ApiClient apiClient, Subscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onCompleted() {
        if (downstream != null)
            downstream.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        if (downstream != null)
            downstream.onError(e);
    }

    @Override
    public void onNext(Object o) {
        if (downstream != null)
            downstream.onNext(o);
    }
}
