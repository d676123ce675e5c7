/*
 * Robolectric tests of the wallpaper screen: its category tabs and list, setting a static or live
 * wallpaper, the task 17 reward, and the home cards built by CardFactory. Backend.start runs in
 * the class initializer, so api.base_url is set before ApiClient is built. Before each test,
 * Backend.startNewUser runs the app's start as a new user. The test then waits for task 17 to
 * report status 2, opens WallpaperTabLayoutActivity, and waits until its category fragment has
 * list rows. Results are read from ShadowWallpaperManager's system bitmap, the path stored under
 * StorageConfig, and GoldTaskManager's task status.
 */
package com.pribeno.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.await;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cards.WallpaperCardView;
import app.cards2.CardFactory;

import app.main.config.StorageConfig;
import app.main.wallpaper.category.WallpaperCategoryFragment;
import app.network.ApiClient;
import app.process.gold.GoldTaskManager;
import app.util.common.store.helper.FileHelper;
import app.wallpaper.waterfall.WallpaperWaterfallView;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.wallpaper.image_wallpaper.LiveWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.Backend;

/** The wallpaper screen against the stand-in server: categories, pictures, setting one, task 17. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTabLayoutActivityTest {

    static {
        Backend.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private WallpaperTabLayoutActivity activity;
    private WallpaperCategoryFragment fragment;

    @Before
    public void openScreen() {
        Backend.startNewUser();
        // The status must reach 2 before the screen opens. The live-wallpaper test expects it to
        // move to 3 once the reward is claimed.
        await(() -> GoldTaskManager.getInstance().getTaskStatus(17) == 2);
        activity = Robolectric.buildActivity(WallpaperTabLayoutActivity.class).setup().get();
        // The fragment is null until the activity's transaction has run, and the list has no child
        // views until its adapter has data and has been laid out. The lambda keeps polling until
        // both hold.
        await(() -> (fragment = (WallpaperCategoryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)) != null && fragment.listView.getChildCount() > 0);
    }

    @Test
    public void listsCategoriesAndATapSetsTheSystemWallpaper() {
        // The tab count and row count follow the categories and pictures the server returns.
        assertEquals(4, fragment.tabs.getChildCount());
        assertEquals("风景", ((TextView) fragment.tabs.getChildAt(0)).getText().toString());
        assertEquals(6, fragment.listView.getAdapter().getCount());

        // No live wallpaper is set yet, so image_left in the first row sets the system wallpaper
        // directly rather than opening a preview.
        fragment.listView.getChildAt(0).findViewById(R.id.image_left).performClick();
        await(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The live-wallpaper test checks the same 192 on the engine's bitmap, so both paths must
        // decode the picture to the same height.
        assertEquals(192, wallpaper.getHeight());
        // The picture is saved under filesDir/wallpaper_save/ and its path is stored. storedPath()
        // returns "" when nothing is stored, which fails here instead of throwing.
        assertTrue(storedPath().startsWith(app.getFilesDir() + "/wallpaper_save/"));
    }

    @Test
    public void liveWallpaperDrawsThePictureAndTask17PaysOnce() {
        // Registers an activity that matches ACTION_CHANGE_LIVE_WALLPAPER with the DEFAULT
        // category, so that the app's chooser intent resolves on Robolectric's package manager.
        ComponentName picker = new ComponentName("com.android.wallpaper.livepicker", "LiveWallpaperChange");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);

        fragment.listView.getChildAt(0).findViewById(R.id.setting_right).performClick();
        ShadowActivity screen = shadowOf(activity);
        // The chooser is started for a result, so it is taken from the for-result queue and not
        // from getNextStartedActivity.
        await(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        // The user picks LiveWallpaperService in the chooser.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LiveWallpaperService.class));
        screen.receiveResult(chooser.intent, Activity.RESULT_OK, null);

        // A new engine from the service must draw the chosen picture, which shows the picture
        // handed over before the chooser returned.
        LiveWallpaperService.WallpaperEngine engine = (LiveWallpaperService.WallpaperEngine)
                Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        assertEquals(192, engine.renderer.currentBitmap.getHeight());

        // Returning RESULT_OK makes the screen start ObtainGoldDialogActivity for task 17. If it
        // did not, getNextStartedActivity returns null and the next line throws.
        Intent reward = screen.getNextStartedActivity();
        assertEquals(ObtainGoldDialogActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(17, reward.getIntExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 0));
        // Building the dialog activity is what claims the reward, after which the task status
        // moves from 2 to 3.
        Robolectric.buildActivity(ObtainGoldDialogActivity.class, reward).setup();
        await(() -> GoldTaskManager.getInstance().getTaskStatus(17) == 3);
        // A delta of 0 makes coins equal exactly 100, so task 17 must have paid once. The call
        // blocks for the first response from the user-info endpoint.
        assertEquals(100, ApiClient.ClientHolder.client.apiService.getUserInfo(ApiClient.getSessionId(), null, null)
                .toBlocking().first().data.coins, 0);

        // With the live wallpaper set, a tap opens the preview, whose button sets it with no second reward.
        screen.clearNextStartedActivities();
        // With the live wallpaper now set, the same kind of tap opens WallpaperPreviewActivity
        // instead of setting the wallpaper.
        fragment.listView.getChildAt(1).findViewById(R.id.image_left).performClick();
        await(() -> screen.peekNextStartedActivity() != null);
        WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class,
                screen.getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn_setting).performClick();
        assertEquals(preview.imagePath, storedPath());
        assertTrue(preview.isFinishing());
        // Nothing may be started from the preview, which shows that setting the wallpaper a second
        // time shows no second reward dialog.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void homeCardsShowTheListAndATapSetsIt() {
        // A bare LinearLayout with the activity as its context holds the cards, so only
        // CardFactory's code adds children to it.
        LinearLayout cards = new LinearLayout(activity);
        WallpaperCardView card = CardFactory.addWallpaperCard(activity, cards);
        WallpaperWaterfallView waterfall = CardFactory.addWaterfallCard(activity, cards);
        // Both cards are added and loaded asynchronously, so the test waits until two children
        // exist and the wallpaper card has 5 image URLs.
        await(() -> cards.getChildCount() == 2 && card.imageUrls.size() == 5);
        assertEquals(5, waterfall.flowLayout.getChildCount());

        // The card's set_btn only opens the wallpaper screen. The waterfall's setting_left, by
        // contrast, sets the system wallpaper directly.
        card.findViewById(R.id.set_btn).performClick();
        assertEquals(WallpaperTabLayoutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waterfall.flowLayout.getChildAt(0).findViewById(R.id.setting_left).performClick();
        await(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    private static String storedPath() {
        // The default "" lets callers compare or call startsWith without a null check.
        return FileHelper.getString(StorageConfig.PREF_NAME, StorageConfig.PREF_KEY, "");
    }
}
