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
    public void onResult(User inspiredResult) {
        if (null == inspiredResult) {
            onError(new IllegalStateException("no user"));
            return;
        }
        FileHelper.putString("default", "user_session", inspiredResult.session);
        UserManager.getInstance().user = inspiredResult;
        if (null != delegate) {
            delegate.result = inspiredResult;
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
