/*
 * Keeps one eager instance whose signinCount mirrors the size of the sign-in log list.
 * loadSigninLogs refreshes that count. signIn sends the sign-in, makes the answered user current,
 * requests the logs again, and then hands the answer to the caller.
 */
package app.signin;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.process.AppHolder;

import com.base.rx.helper.RxHelper;
import com.pribeno.network.data.Signin;
import com.pribeno.network.data.SigninLog;
import com.umeng.commonsdk.utils.UMUtils;

import core.app.account.user.UserManager;

import java.util.List;

/**
 * Daily sign-in: signinCount is the number of days signed in on the running cycle, from the
 * sign-in logs, loaded at start and again after each sign-in.
 */
public class SigninManager {
    public static final SigninManager INSTANCE = new SigninManager();

    /**
     * This is 0 until a log answer arrives. A null list sets it to 0, and an error keeps the
     * previous value.
     */
    public int signinCount;

    public static SigninManager getInstance() {
        return INSTANCE;
    }

    public void loadSigninLogs() {
        ApiClient.getSigninLogs(new ResultSubscriber<List<SigninLog>>() {
            @Override
            public void onResult(List<SigninLog> result) {
                signinCount = result == null ? 0 : result.size();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /** The answer's user becomes the current user, and the logs are loaded again. */
    public void signIn(final ResultSubscriber<Signin> callback) {
        String channel = ApiClient.getChannel(AppHolder.application);
        String version = UMUtils.getAppVersionCode(AppHolder.application);
        // The request carries the session id, the channel and the version code, and true goes to
        // RxHelper as isMainThread.
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getSignin(ApiClient.getSessionId(), channel, version),
                new ResultSubscriber<Signin>() {
                    @Override
                    public void onResult(Signin result) {
                        UserManager.getInstance().user = result.user;
                        // This only sends the log request; signinCount changes when the answer
                        // arrives, which may be after callback.onResult below has run.
                        loadSigninLogs();
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                }, true);
    }
}
