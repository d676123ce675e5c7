/*
 * Stores a signed-in user and then hands it on. The session string is written under user_session
 * in the default store, and the user is set on the UserManager singleton. The delegate then
 * receives the user through its result field and onResult. A null user is routed to onError
 * instead, and a null delegate skips the hand-off.
 */
package app.network;

import app.util.common.store.helper.FileHelper;
import core.app.account.user.UserManager;

import com.pribeno.network.data.inspire.User;

public final class UserSessionSubscriber extends ResultSubscriber<User> {
    public final ResultSubscriber delegate;

    public UserSessionSubscriber(ResultSubscriber delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(User user) {
        if (null == user) {
            onError(new IllegalStateException("no user"));
            return;
        }
        FileHelper.putString("default", "user_session", user.session);
        UserManager.getInstance().user = user;
        if (null != delegate) {
            delegate.result = user;
        }
        if (null != delegate) {
            delegate.onResult(delegate.result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (null != delegate) {
            delegate.onError(e);
        }
    }
}
