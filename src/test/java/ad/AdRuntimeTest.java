/*
 * Robolectric tests that drive the ad code from the screens that use it. They check the outcome
 * through the events collected in MobclickAgent.events and through the views. The reward test
 * clicks the prompt's button and steps the main looper one task at a time. The banner test opens a
 * result screen and counts its container's children, and two more tests call the reward listener
 * and the round-robin fetcher directly.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import ad.core.AdRequestParams;
import ad.core.RoundRobinFetcher;
import ad.toutiao.RewardAdListener;

import com.feisuqingli.earnmoney.R;
import com.pribeno.funcation_window.ResultPageVideoWindow;
import com.pribeno.rubbish_clean.result.CleanResultActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** The ad pipeline from the screens that start it: a reward video and a banner. */
@RunWith(RobolectricTestRunner.class)
public class AdRuntimeTest {
    static {
        // Runs once when the class loads, before any test builds a screen that talks to the
        // server.
        Backend.start();
    }

    /**
     * True if any recorded event has a value equal to the fixed prefix plus the status. The list
     * is locked while scanned, since events can be added as it is read.
     */
    private static boolean reported(String status) {
        synchronized (MobclickAgent.events) {
            for (Map.Entry<String, Map<String, String>> e : MobclickAgent.events) {
                if (e.getValue().containsValue("6688100_" + status)) return true;
            }
        }
        return false;
    }

    @Test
    public void rewardVideoVerifiesThenClosesTheResultPagePrompt() {
        // Cleared first so events left by an earlier test cannot satisfy the checks below.
        MobclickAgent.events.clear();
        ResultPageVideoWindow window = Robolectric.buildActivity(ResultPageVideoWindow.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(R.id.encourage_btn).performClick();
        // One task at a time: event 1 (closed) finishes the prompt, and by then event 4 (reward
        // verified) has been reported.
        for (int i = 0; i < 1000 && !window.isFinishing() && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(window.isFinishing());
        assertTrue(reported("ad_show_success"));
        assertTrue(reported("ad_rewardverify"));
    }

    @Test
    public void resultBannerFillsItsContainer() {
        // Built with both extras so the result screen's onCreate has the values it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanResultActivity.class)
                .putExtra(CleanResultActivity.EXTRA_FROM_WHERE, 5)
                .putExtra(CleanResultActivity.EXTRA_CLEAN_NUMBER, 30L);
        CleanResultActivity activity = Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is the first child of cardView; it counts as filled when it holds exactly one
        // view.
        ViewGroup banner = (ViewGroup) activity.cardView.getChildAt(0);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void unverifiedRewardRaisesNoRewardEvent() {
        MobclickAgent.events.clear();
        List<Integer> events = new ArrayList<>();
        // A listener built with a null first argument and the reward slot's config is told the
        // reward was not verified; events::add collects anything it would pass on.
        new RewardAdListener(null, AdRuntime.getInstance().getSlotConfig("reward"), events::add).onRewardVerify(false, 0, "", 0, "");
        assertTrue(events.isEmpty());
        assertFalse(reported("ad_rewardverify"));
    }

    @Test
    public void roundRobinLoadForASlotWithoutConfigGives105() {
        // load must return 105 for a slot name that has no configuration.
        assertEquals(105, new RoundRobinFetcher("no_such_slot").load(new AdRequestParams(), null));
    }
}
