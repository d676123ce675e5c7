/*
 * Walks the scratch-card and lucky-draw flows against the Backend server, with a fresh user for
 * each test. The scratch test opens a card from the list, swipes across the whole cover, and lets
 * the card screen start the coin dialog. It then checks the doubled payout and that a second claim
 * with the same token is refused. Finally it plays the video round that issues a new card with a
 * new token. Native graphics mode makes Robolectric draw to the bitmaps for real, so the scratched
 * cover actually changes as it is drawn on.
 */
package com.pribeno.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.process.gold.GoldTaskManager;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.Activity4ScratchAgain;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.lottery.Activity4Lottery;
import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.scratch.view.ScratchView;

import core.app.account.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Scratch cards and the lucky draw against the stand-in server, as a new user each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    static {
        Backend.start();
    }

    @Before
    public void start() {
        Backend.startNewUser();
        // Task 30 pays the scratch card, so its status of 2 and a loaded user are awaited before
        // any test clicks.
        await(() -> GoldTaskManager.getInstance().getTaskStatus(30) == 2 && UserManager.getInstance().user != null);
    }

    @Test
    public void scratchedCardIsClaimedOnceWithItsToken() {
        ScratchListActivity list = Robolectric.buildActivity(ScratchListActivity.class).setup().get();
        // The first of three cards is opened by building its row view directly and clicking its
        // button.
        await(() -> list.listView.getCount() == 3);
        list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.finish_btn).performClick();
        // The window gets focus once shown, and the view prepares its cover then.
        ScratchLotteryActivity card = Robolectric.buildActivity(ScratchLotteryActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        ScratchView view = card.scratchView;
        await(view::isScratchEnabled);
        long t = SystemClock.uptimeMillis();
        // Swipes full-width rows 100 px apart. A 300 px view gets rows at y = 0, 100, 200 and 300,
        // and the extra 50 makes sure the bottom edge is reached.
        for (int y = 0; y < view.getHeight() + 50; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        }
        // A dialog or the shade taking focus keeps what was scratched.
        Bitmap scratched = ScratchView.getCoverBitmap(view);
        view.dispatchWindowFocusChanged(false);
        // Must be the same bitmap object, not a redrawn cover, or the scratched area would be
        // lost.
        assertSame(scratched, ScratchView.getCoverBitmap(view));
        await(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent obtain = shadowOf(card).getNextStartedActivity();
        ObtainGoldDialogActivity dialog = Robolectric.buildActivity(ObtainGoldDialogActivity.class, obtain).setup().get();
        await(() -> dialog.resultShown);
        // Task 30's 100 coins, doubled as the dialog claims a card.
        assertEquals(200, coins());
        assertEquals("200", dialog.noMoneyText.getText().toString());

        Claim again = new Claim();
        // Claims again with the dialog's guaInfo, whose token was already used.
        GoldTaskManager.getInstance().obtainGuaGold(again, dialog.guaInfo, true);
        await(() -> again.error != null);
        assertEquals("奖励已领取，不能重复领取", again.error.getMessage());
        // The refused claim leaves the balance at 200.
        assertEquals(200, coins());

        // After the dialog a video offers another round: a new card with a new token.
        shadowOf(card).receiveResult(obtain, Activity.RESULT_CANCELED, null);
        Intent againIntent = shadowOf(card).getNextStartedActivity();
        Activity4ScratchAgain round = Robolectric.buildActivity(Activity4ScratchAgain.class, againIntent).setup().get();
        round.findViewById(R.id.show_video).performClick();
        await(round::isFinishing);
        // Passing the round's result code back to the card makes it fetch a new card, whose token
        // differs from the dialog's.
        shadowOf(card).receiveResult(againIntent, shadowOf(round).getResultCode(), null);
        await(() -> !dialog.guaInfo.claim_token.equals(card.guaInfo.claim_token) && view.isScratchEnabled());
    }

    @Test
    public void drawUsesAChanceAndPaysItsPrize() {
        Activity4Lottery lottery = Robolectric.buildActivity(Activity4Lottery.class).setup().get();
        await(() -> lottery.luckDraws != null);
        // Records the chances left before the draw, so the decrease by one can be checked
        // afterwards.
        int chances = lottery.luckDraws.chance_left;
        lottery.findViewById(R.id.draw_btn).performClick();
        await(() -> lottery.prize != null && ("恭喜获得" + lottery.prize.name).equals(ShadowToast.getTextOfLatestToast()));
        // The highlighted cell in the grid is the prize's luck_index.
        assertEquals(lottery.prize.luck_index, lottery.prizeGrid.getCheckedItemPosition());
        // The new user had no coins, so the balance equals the prize task's coin amount.
        assertEquals(lottery.prize.task.task_coins, coins());
        await(() -> lottery.luckDraws.chance_left == chances - 1);
    }

    static int coins() {
        // Blocks on the first emission of the server's user info and truncates its coins to an
        // int.
        return (int) ApiClient.ClientHolder.client.apiService.getUserInfo(ApiClient.getSessionId(), null, null)
                .toBlocking().first().data.coins;
    }

    /**
     * Keeps the error from a claim so the test can poll for it. Successful results are ignored.
     */
    static class Claim extends ResultSubscriber<GoldTask> {
        /**
         * Volatile, so a value written by whichever thread delivers the error is seen by the
         * test's polling check.
         */
        volatile Throwable error;

        @Override
        public void onResult(GoldTask result) {
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }
}
