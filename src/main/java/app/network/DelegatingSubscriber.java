/*
 * Forwards results and errors unchanged to a wrapped ResultSubscriber. When the delegate is null,
 * both are dropped silently, so callers may pass no subscriber.
 */
package app.network;

public final class DelegatingSubscriber extends ResultSubscriber<Object> {
    public final ResultSubscriber delegate;

    public DelegatingSubscriber(ResultSubscriber resultSubscriber) {
        delegate = resultSubscriber;
    }

    @Override
    public void onResult(Object result) {
        if(null != this.delegate) {
            this.delegate.onResult(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(null != this.delegate) {
            this.delegate.onError(e);
        }
    }
}
