/*
 * Robolectric tests of the app's start sequence against Backend, each on a fresh random device id.
 * newDevice resets static state that would survive an earlier test and stores that id. start runs
 * AppBaseProcess.start and waits until a usable session is stored, and the tests then call the API
 * with it or inspect the managers the start filled. The Result subscriber records value, error and
 * completion so tests can wait on them with await.
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;
import static server.Backend.call;

import android.Manifest;
import android.app.Application;

import app.analytics.DeviceIdUtil;

import app.network.ApiClient;
import app.network.NetworkConfig;
import app.network.ResultSubscriber;
import app.network.UserSessionSubscriber;
import app.process.gold.GoldTaskManager;
import app.signin.SigninManager;
import app.util.common.store.helper.FileHelper;

import com.pribeno.network.data.Signin;
import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.network.data.inspire.User;

import core.app.account.user.UserManager;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import server.Backend;

/** The app's start (AppBaseProcess.start) against the stand-in server, on a new device each test. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseProcessTest {

    static {
        Backend.start();
    }

    /**
     * A new random id per test instance, so no two tests log in with the same device id.
     */
    private final String deviceId = UUID.randomUUID().toString();

    @Before
    public void newDevice() {
        // Statics outlive a test under Robolectric: let this test's start make them again.
        GoldTaskManager.instance = null;
        // Zeroing the last fetch time and clearing the in-progress flag let this test's start
        // fetch the config again instead of skipping it.
        NetworkConfig.lastFetchTime = 0;
        NetworkConfig.isFetching = false;
        // Stored before start so the start reads this id rather than deriving one.
        FileHelper.putString("default", "SP_DEVICES_ID", deviceId);
    }

    /** The app's start, then the session that it stores. */
    private static String start() {
        Application app = RuntimeEnvironment.getApplication();
        new AppBaseProcess(app, app).start();
        // Waits for a session that is neither empty nor "expired", since one test plants "expired"
        // as the stored session before login replaces it.
        await(() -> !ApiClient.isNullOrEmpty(ApiClient.getSessionId()) && !"expired".equals(ApiClient.getSessionId()));
        return ApiClient.getSessionId();
    }

    @Test
    public void loginStoresTheDevicesSession() {
        // The user fetched with the started session must carry this test's device id, and
        // UserManager must hold the same session.
        User user = call(ApiClient.ClientHolder.client.apiService.getUserInfo(start(), null, null));
        assertEquals(deviceId, user.device_id);
        assertEquals(user.session, UserManager.getInstance().user.session);
    }

    @Test
    public void configIsFetchedAndReadBack() {
        start();
        // The expected value is built from the api.base_url system property, so it follows
        // whatever base address the run is configured with.
        String url = System.getProperty("api.base_url") + "upgrade_config.txt";
        await(() -> url.equals(NetworkConfig.getString("api", "upgrade_config", null)));
    }

    @Test
    public void taskListReachesGoldTaskManager() {
        List<GoldTask> tasks = call(ApiClient.ClientHolder.client.apiService.getTaskListRequest(start(), null, null, 0));
        // Waits until task 17 shows status 2, then compares every fetched task's coins with what
        // GoldTaskManager holds.
        await(() -> GoldTaskManager.getInstance().getTaskStatus(17) == 2);
        for (GoldTask task : tasks) {
            assertEquals(task.task_coins, GoldTaskManager.getInstance().getCoins(task.task_id));
        }
    }

    @Test
    public void claimAddsCoinsAndUsesUpTheTask() {
        start();
        // The claim is made only after task 17 shows status 2; afterwards it must show 3, and the
        // server's coin total must equal that task's coins with zero tolerance.
        await(() -> GoldTaskManager.getInstance().getTaskStatus(17) == 2);
        Result<GoldTask> claim = new Result<>();
        GoldTaskManager.getInstance().requestTask(claim, 17);
        await(() -> claim.done);
        assertEquals(3, GoldTaskManager.getInstance().getTaskStatus(17));
        User user = call(ApiClient.ClientHolder.client.apiService.getUserInfo(ApiClient.getSessionId(), null, null));
        assertEquals(GoldTaskManager.getInstance().getCoins(17), user.coins, 0);
    }

    @Test
    public void signInRecordsADay() {
        start();
        Result<Signin> signin = new Result<>();
        SigninManager.getInstance().signIn(signin);
        await(() -> signin.done);
        // The count is awaited rather than asserted, since it may change after onResult has
        // returned.
        assertEquals(Signin.CODE_SIGNIN_MONEY, signin.value.code);
        await(() -> SigninManager.getInstance().signinCount == 1);
    }

    @Test
    public void sessionInvalidAnswerLogsInAgain() {
        // The server answers -3 to the start's calls with this session; the app logs in again.
        FileHelper.putString("default", "user_session", "expired");
        User user = call(ApiClient.ClientHolder.client.apiService.getUserInfo(start(), null, null));
        assertEquals(deviceId, user.device_id);
    }

    @Test
    public void loginThatAnswersNoUserReportsAnError() {
        Result<User> login = new Result<>();
        // An empty Observable completes without an item; the subscriber must turn that into
        // onError rather than staying silent.
        ApiClient.subscribeTo(Observable.<User>empty(), new UserSessionSubscriber(login), false);
        await(() -> login.error != null);
    }

    @Test
    public void deviceWithoutImeiOrMacGetsAnIdOfItsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the stored id cleared and phone-state permission granted, DeviceIdUtil has to
        // compute an id itself.
        FileHelper.putString("default", "SP_DEVICES_ID", null);
        // The MD5 of the text "null", which every such device got.
        assertNotEquals("37a6259cc0c1dae299a7866489dff0bd", DeviceIdUtil.getDeviceId(app));
    }

    private static class Result<T> extends ResultSubscriber<T> {
        /**
         * volatile because the fields may be written on a subscriber thread while await polls them
         * from the test thread.
         */
        volatile boolean done;
        volatile T value;
        volatile Throwable error;

        @Override
        public void onResult(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            // onError leaves done false, so a test waiting on done never passes on an error.
            error = e;
        }
    }
}
