/*
 * After a user result arrives, this requests the task list for the delegate only when ApiClient
 * holds a non-empty session. A missing or empty session, or an upstream error, reaches the
 * delegate as an error. The user object itself is neither inspected nor passed on.
 */
package app.network;

import com.pribeno.network.data.inspire.User;

public final class SessionRefreshSubscriber extends ResultSubscriber<User> {
    public final ResultSubscriber delegate;

    public SessionRefreshSubscriber(ResultSubscriber delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(User user) {
        String sessionId = ApiClient.getSessionId();
        if (sessionId != null && !sessionId.isEmpty()) {
            ApiClient.getTaskList(delegate);
        } else {
            delegate.onError(new IllegalStateException("no session"));
        }
    }

    @Override
    public void onError(Throwable e) {
        delegate.onError(e);
    }
}
