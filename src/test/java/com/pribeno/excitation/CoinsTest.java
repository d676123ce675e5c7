/*
 * Drives the app's coin and reward screens under Robolectric against the server that Backend runs,
 * and checks balances through direct API calls. Backend.start() runs once when the class loads.
 * Backend.startNewUser() then gives each test a fresh account, so balances begin at zero. Each
 * test opens a screen, clicks its button, waits with await until the asynchronous work has landed,
 * and then reads the user back from the server with user(). Some tests first build up coins or
 * money with direct calls such as completeTaskRequest and exchange.
 */
package com.pribeno.excitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;
import static server.Backend.call;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.network.ApiService;
import app.process.AppBaseProcess;
import app.process.gold.GoldTaskManager;

import com.feisuqingli.earnmoney.R;
import com.pribeno.MainActivity;
import com.pribeno.excitation.activities.Activity4DSDoubleReward;
import com.pribeno.excitation.activities.Activity4NewBieRedPack;
import com.pribeno.excitation.activities.AttentionArticleActivity;
import com.pribeno.excitation.activities.GoldDetailsActivity;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.excitation.activities.RemindReceiveGold;
import com.pribeno.excitation.activities.RemindWithdrawActivity;
import com.pribeno.lottery.Activity4Lottery;
import com.pribeno.network.data.inspire.User;
import com.pribeno.setting.WebviewActivity;
import com.pribeno.withdraw.WithdrawalActivity;

import core.app.account.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Coins and rewards, each from its screen against the stand-in server, as a new user each test. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    static {
        // Runs once when the class loads, so the server is already up when the first @Before and
        // the field initializers touch the network client.
        Backend.start();
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Goes through the client the app itself uses, so direct calls carry the same session as the
     * screens do.
     */
    final ApiService api = ApiClient.ClientHolder.client.apiService;

    @Before
    public void start() {
        Backend.startNewUser();
        // Waits until task 200 reports status 2 and the user is loaded, so no test clicks before
        // the new account's task list and profile have arrived.
        await(() -> GoldTaskManager.getInstance().getTaskStatus(200) == 2 && UserManager.getInstance().user != null);
    }

    @Test
    public void dialogClaimRaisesCoinsOnce() {
        // Action 0 with task 11 and 50 coins. The click further down should credit exactly those
        // 50 coins to the zero balance.
        Intent intent = new Intent(app, ObtainGoldDialogActivity.class).putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 0)
                .putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 11).putExtra(ObtainGoldDialogActivity.EXTRA_COINS, 50);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Gives every data source an empty MediaInfo, so the shadow player accepts whatever sound
        // file the dialog sets and does not fail when it prepares.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ObtainGoldDialogActivity dialog = Robolectric.buildActivity(ObtainGoldDialogActivity.class, intent).setup().get();
        // The one player the dialog makes, for obtain_gold.mp3, plays the reward sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The claim button is clicked only after the result is shown. A claim before that would
        // not yet reflect the server's answer.
        await(() -> dialog.resultShown);
        dialog.findViewById(R.id.show_video).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(50, user().coins, 0);
    }

    @Test
    public void homeBubbleClaimsItsTaskThenTheDoubleAfterAVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bubble index 1 is expected to carry task 2 once the home screen's task list has loaded.
        GoldView bubble = main.mainFragment.goldViews.get(1);
        await(() -> bubble.task != null);
        assertEquals(2, bubble.task.task_id);
        bubble.performClick();
        Intent[] dialog = new Intent[1];
        // Each getNextStartedActivity call takes one started activity off the queue, so other
        // screens are skipped until the dialog shows up. The one-element array lets the lambda
        // hand back the intent it found.
        await(() -> (dialog[0] = shadowOf(main).getNextStartedActivity()) != null
                && dialog[0].getComponent().getClassName().equals(ObtainGoldDialogActivity.class.getName()));
        // The bubble's claim alone lifts the new user from 0 to 10 coins, before any doubling.
        assertEquals(10, user().coins, 0);
        // The dialog carries task 32, the follow-up double task, rather than the bubble's task 2.
        assertEquals(32, dialog[0].getIntExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 0));
        ObtainGoldDialogActivity doubled = Robolectric.buildActivity(ObtainGoldDialogActivity.class, dialog[0]).setup().get();
        doubled.findViewById(R.id.show_video).performClick();
        await(() -> doubled.resultShown);
        assertEquals("10金币已翻倍到账", doubled.noMoneyText.getText().toString());
        // Doubling adds another 10 to the 10 already claimed, so the balance is 20.
        assertEquals(20, user().coins, 0);
    }

    @Test
    public void redPacketGives200Then201() {
        Activity4NewBieRedPack redPack = Robolectric.buildActivity(Activity4NewBieRedPack.class).setup().get();
        redPack.findViewById(R.id.center_rl_fold).performClick();
        await(() -> redPack.unfoldedLayout.getVisibility() == View.VISIBLE);
        // Opening the red packet claims task 200 for 1000 coins.
        assertEquals(1000, user().coins, 0);
        redPack.findViewById(R.id.btn_double).performClick();
        // Task 201 reaching status 3 marks the double as done. Only after that can the balance of
        // 2000 (1000 + 1000) be read.
        await(() -> GoldTaskManager.getInstance().getTaskStatus(201) == 3);
        assertEquals(2000, user().coins, 0);
        Intent dialog = shadowOf(redPack).getNextStartedActivity();
        assertEquals(201, dialog.getIntExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 0));
    }

    @Test
    public void exchangeTurnsCoinsIntoMoney() {
        // Claiming task 200 directly gives the 1000 coins that the exchange below spends.
        call(api.completeTaskRequest(ApiClient.getSessionId(), 200, 0, null, null, null));
        Intent intent = new Intent(app, RemindWithdrawActivity.class).putExtra("show_type", "show_exchange")
                .putExtra("show_exchange_coins_number", 1000f);
        RemindWithdrawActivity remind = Robolectric.buildActivity(RemindWithdrawActivity.class, intent).setup().get();
        remind.findViewById(R.id.show_video_rl).performClick();
        await(remind::isFinishing);
        // 1000 coins become 1 unit of money, which leaves 0 coins.
        assertEquals(0, user().coins, 0);
        assertEquals(1, user().money, 0);
        // The app's cached user must also show the new money, not only the server's record.
        assertEquals(1, UserManager.getInstance().user.money, 0);
    }

    @Test
    public void aLaterStartLoadsTheKeptSessionsUserForTheWithdrawalScreen() {
        call(api.completeTaskRequest(ApiClient.getSessionId(), 200, 0, null, null, null));
        call(api.exchange(ApiClient.getSessionId(), null, null));
        // Clearing the cached user forces the restarted process to load it again through the kept
        // session.
        UserManager.getInstance().user = null;
        new AppBaseProcess(app, app).start();
        await(() -> UserManager.getInstance().user != null);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // The loaded user's money of 1 is shown as "1.0".
        assertEquals("1.0", withdrawal.totalAmountView.getText().toString());
    }

    @Test
    public void withdrawalLowersMoneyAndOnePastTheBalanceIsRefused() {
        String session = ApiClient.getSessionId();
        call(api.completeTaskRequest(session, 200, 0, null, null, null));
        call(api.exchange(session, null, null));
        // Binds a WeChat account to the session before the withdrawal screen is opened, giving the
        // withdrawals below a bound account.
        call(api.bindWechat(session, null, null, "wx", "open1", "union1", "t", "r", "snsapi_userinfo", 7200, 7200, null, null, null));
        // Puts the server's current user, with money 1 and the binding, into the cache that the
        // withdrawal screen reads.
        UserManager.getInstance().user = user();
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // Waits for all six options to load before picking one by position.
        await(() -> withdrawal.adapter.getItemCount() == 6);
        withdraw(withdrawal, 0);
        // Option 0 takes 0.3 of the balance of 1, which leaves 0.7.
        await(() -> "0.7".equals(withdrawal.totalAmountView.getText().toString()));
        withdraw(withdrawal, 1);
        await(() -> "账户余额不足，无法提现".equals(ShadowToast.getTextOfLatestToast()));
        // Option 1 asks for more than the remaining 0.7, so the server refuses it and the balance
        // stays at 0.7.
        assertEquals(0.7, user().money, 0.001);
        withdrawal.findViewById(R.id.tv_withdraw_desc).performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the option at the position in the shown grid, then the withdraw button. */
    static void withdraw(WithdrawalActivity withdrawal, int position) {
        RecyclerView list = withdrawal.withdrawList;
        // Without a measure and layout pass the RecyclerView has bound no view holders, so
        // findViewHolderForAdapterPosition would return null. The sizes are arbitrary but large
        // enough to fit the grid.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        withdrawal.findViewById(R.id.btn_withdrawal).performClick();
    }

    @Test
    public void historyListsWhatWasDone() {
        call(api.completeTaskRequest(ApiClient.getSessionId(), 200, 0, null, null, null));
        call(api.exchange(ApiClient.getSessionId(), null, null));
        GoldDetailsActivity details = Robolectric.buildActivity(GoldDetailsActivity.class).setup().get();
        await(() -> details.goldAdapter != null);
        assertEquals(1, details.goldAdapter.getGroupCount());
        assertEquals("金币兑换零钱 -1000", row(details, 0));
        // Rows in today's group are newest first: the exchange's -1000 comes before the red
        // packet's +1000 that paid for it.
        assertEquals("新人红包 +1000", row(details, 1));
        details.findViewById(R.id.money_detail_tv).performClick();
        await(() -> details.moneyAdapter != null);
        // The money tab lists the exchange's +1.00 as today's only row.
        assertEquals("金币兑换 +1.00", row(details, 0));
    }

    @Test
    public void signInIsDoubledAfterAVideo() {
        // The sign-in call pays 20 coins, which the screen then offers to double.
        call(api.getSignin(ApiClient.getSessionId(), null, null));
        Activity4DSDoubleReward reward = Robolectric.buildActivity(Activity4DSDoubleReward.class).setup().get();
        reward.findViewById(R.id.show_video).performClick();
        await(reward::isFinishing);
        assertEquals("20)已发送到账号", ShadowToast.getTextOfLatestToast());
        // The video doubles the sign-in's 20 coins, so the balance becomes 20 + 20 = 40.
        assertEquals(40, user().coins, 0);
    }

    @Test
    public void remindReceiveGoldOpensTheDrawAndTheArticleCloses() {
        RemindReceiveGold remind = Robolectric.buildActivity(RemindReceiveGold.class).setup().get();
        remind.findViewById(R.id.obtain_tv).performClick();
        // The obtain button opens the lucky draw and closes the reminder in the same click.
        assertEquals(Activity4Lottery.class.getName(), shadowOf(remind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(remind.isFinishing());
        AttentionArticleActivity article = Robolectric.buildActivity(AttentionArticleActivity.class).setup().get();
        article.findViewById(R.id.back_tv).performClick();
        assertTrue(article.isFinishing());
    }

    /** The name and amount that the shown list's row of today says. */
    static String row(GoldDetailsActivity details, int index) {
        // Group 0 is today. Passing a null convertView makes the adapter build a fresh row for the
        // given child index.
        View row = details.listView.getExpandableListAdapter().getChildView(0, index, false, null, details.listView);
        return ((TextView) row.findViewById(R.id.task_name)).getText() + " " + ((TextView) row.findViewById(R.id.gold_str)).getText();
    }

    /**
     * Reads the user from the server rather than from UserManager's cache, so the assertions check
     * what the server recorded.
     */
    User user() {
        return call(api.getUserInfo(ApiClient.getSessionId(), null, null));
    }
}
