/*
 * Builds a home-screen fragment whose tappable rows launch junk scanning, memory cleaning,
 * wallpaper and lottery screens, each tagged with a function type and a coin task id. onCreateView
 * inflates the layout once and appends cards and two empty slots to cardContainer. It then starts
 * a task-list request whose GoldTaskCallback fills goldTasks and calls updateGoldViews to bind up
 * to four GoldView entries. Usage-access and notification permission screens are opened with
 * request codes 3 and 2, and onActivityResult resumes the matching clean flow, reading
 * functionType to know which one. A click sets userClicked, which lets a later onResume insert one
 * ad view at the top of cardContainer, guarded by adFilled.
 */
package app.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import core.support.lang.text.StringUtils;
import app.util.common.store.helper.FileHelper;
import app.process.AppHolder;
import app.main.ad.AdManager;
import app.analytics.AnalyticsReporter;
import app.cards.DouyinCleanCard;
import app.main.cards.ExtraCardView;
import app.cards.NotificationCardView;
import app.cards.TemperatureCleanCard;
import app.cards.WallpaperCardView;
import app.cards.WechatCleanCard;
import app.process.config.AdConfig;
import app.process.config.FunctionPrefKeys;
import app.process.pref.GoldPrefKeys;
import app.process.gold.GoldTaskManager;
import app.cards2.CardFactory;
import app.network.ApiClient;
import app.network.NetworkConfig;
import app.network.ResultSubscriber;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.GoldView;
import com.pribeno.excitation.activities.Activity4NewBieRedPack;
import com.pribeno.lottery.Activity4Lottery;
import com.pribeno.memory_clean.MemoryCleanActivity;
import com.base.rx.helper.RxHelper;
import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.rubbish_clean.scanning.RubbishScanningActivity;
import com.pribeno.single_permission.notification_open.NotifyPermissionActivity;
import com.pribeno.single_permission.package_usage_stats.PackageUsagePermissionAct;
import com.pribeno.wallpaper.WallpaperTabLayoutActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 1主功能界面
 * 2扫描
 */
@SuppressLint("NewApi")
public class MainViewFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across view recreation so onCreateView can hand back the same hierarchy instead of
     * inflating and rewiring it again.
     */
    public View rootView = null;
    public RelativeLayout topAdLayout = null;
    public RelativeLayout bottomAdLayout = null;

    public boolean flagTop = false;
    public boolean flagBottom = false;
    /**
     * Set by every onClick and cleared again by the wallpaper entry; fillAdCard inserts an ad only
     * while this is true.
     */
    public boolean userClicked = false;
    /**
     * Becomes true once fillAdCard has inserted an ad view, so later onResume calls do not stack
     * more ad views into cardContainer.
     */
    public boolean adFilled = false;

    public NotificationCardView notificationCard = null;
    public WallpaperCardView wallpaperCard = null;
    public TemperatureCleanCard temperatureCard = null;
    public WechatCleanCard wechatCard = null;
    public DouyinCleanCard douyinCard = null;
    public RelativeLayout lotteryEntry = null;

    /**
     * Captured in onAttach and used for intents and permission checks; fragment methods that read
     * it assume the fragment is attached.
     */
    public Context context;
    public LinearLayout cardContainer;
    public TextView temperatureGoldTv, notiGoldTv;

    public GoldView goldView1, goldView4, goldView2, goldView3;
    /**
     * Filled in the order goldView1, goldView4, goldView2, goldView3, so task index 1 is shown by
     * goldView4, which gets the special animation in updateGoldViews.
     */
    public ArrayList<GoldView> goldViews;

    public final String TAG = MainViewFragment.class.getSimpleName();
    /**
     * Remembers the type last passed to checkUsagePermissionAndClean, so that onActivityResult
     * case 3 can resume the same flow after the usage-access screen returns; starts at 5.
     */
    public int functionType = 5;

    /**
     * Written only by the task-list request: cleared before it is sent, then replaced by
     * GoldTaskCallback with a non-empty result.
     */
    public List<GoldTask> goldTasks = new ArrayList<>();

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup runs only on the first call; later calls reuse rootView, so cards, listeners
        // and requests are not duplicated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_mainview_fragment, container, false);
            rootView.findViewById(R.id.clean_big_icon).setOnClickListener(this);
            rootView.findViewById(R.id.wechat_rl).setOnClickListener(this);
            rootView.findViewById(R.id.douyin_rl).setOnClickListener(this);
            rootView.findViewById(R.id.speed_rl).setOnClickListener(this);
            rootView.findViewById(R.id.temperature_rl).setOnClickListener(this);
            rootView.findViewById(R.id.temperature_right_img).setOnClickListener(this);
            rootView.findViewById(R.id.noti_rl).setOnClickListener(this);
            rootView.findViewById(R.id.notification_right_img).setOnClickListener(this);
            rootView.findViewById(R.id.software_rl).setOnClickListener(this);
            temperatureGoldTv = rootView.findViewById(R.id.temperature_gold_tv);
            notiGoldTv = rootView.findViewById(R.id.noti_gold_tv);
            // Both labels stay hidden until updateGoldViews receives a non-empty task list and the
            // gold-view switch is on.
            temperatureGoldTv.setVisibility(View.GONE);
            notiGoldTv.setVisibility(View.GONE);

            this.cardContainer = rootView.findViewById(R.id.card_view);

            goldView1 = rootView.findViewById(R.id.gold_view1);
            goldView2 = rootView.findViewById(R.id.gold_view2);
            goldView3 = rootView.findViewById(R.id.gold_view3);
            goldView4 = rootView.findViewById(R.id.gold_view4);
            lotteryEntry = rootView.findViewById(R.id.rl_lottery_entry);

            // The insertion order here fixes which GoldView shows which task index.
            goldViews = new ArrayList<>();
            goldViews.add(goldView1);
            goldViews.add(goldView4);
            goldViews.add(goldView2);
            goldViews.add(goldView3);

            // When the lottery is off the entry is hidden and gets no listener, so its onClick
            // case is never reached.
            if (FunctionPrefKeys.isLotteryEnabled()) {
                lotteryEntry.setOnClickListener(this);
            } else {
                lotteryEntry.setVisibility(View.GONE);
            }

            // This inserts nothing while userClicked is false, as it is on a new instance; the
            // insertion happens in onResume after a click.
            fillAdCard();

            FragmentActivity activity = this.getActivity();

            // Cards are appended in a fixed order: optional extra card, notification, wallpaper,
            // temperature, waterfall, then the two empty slots below.
            if (GoldPrefKeys.isExtraCardEnabled()) {
                cardContainer.addView(new ExtraCardView(activity, null));
            }
            notificationCard = CardFactory.addNotificationCard(activity, cardContainer);

            wallpaperCard = CardFactory.addWallpaperCard(activity, cardContainer);

            temperatureCard = CardFactory.addTemperatureCard(activity, cardContainer);

            CardFactory.addWaterfallCard(activity, cardContainer);
            // Two empty full-width slots go at the bottom of the container, and topAdLayout and
            // bottomAdLayout keep references to them.
            RelativeLayout topSlot = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardContainer.addView(topSlot, topParams);
            topAdLayout = topSlot;

            RelativeLayout bottomSlot = new RelativeLayout(getActivity());
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardContainer.addView(bottomSlot, bottomParams);
            bottomAdLayout = bottomSlot;

            // The NetworkConfig value is passed as the default for the FileHelper lookup under the
            // same preference name and key.
            boolean defaultEnabled = NetworkConfig.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_NEW_BIE_TASK, true);
            boolean newBieEnabled = FileHelper.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_NEW_BIE_TASK, defaultEnabled);
            if (newBieEnabled) {
                if (goldTasks == null) {
                    goldTasks = new ArrayList<>();
                }
                // Cleared before the request so that a successful reply fully replaces the list
                // rather than appending to it.
                goldTasks.clear();
                // The callback holds the fragment only weakly, so a slow reply neither keeps it
                // alive nor touches it once it is gone.
                RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getTaskListRequest(ApiClient.getSessionId(), ApiClient.getChannel(AppHolder.application), UMUtils.getAppVersionCode(AppHolder.application), 1), new GoldTaskCallback(this), true);
            }

            boolean redPackDefault = NetworkConfig.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_NEW_BIE_RED_PACK, false);
            boolean redPackEnabled = FileHelper.getBoolean(GoldPrefKeys.PREF_NAME, GoldPrefKeys.KEY_NEW_BIE_RED_PACK, redPackDefault);
            if (redPackEnabled) {
                // The red-pack screen opens only when task 200 reports status 2, and only on the
                // first onCreateView, because this sits inside the rootView == null branch.
                int taskStatus = GoldTaskManager.getInstance().getTaskStatus(200);
                Log.i("HAHA_DEBUG", "popNewBiRedPack.coinTaskId4NewBiRedPack taskStatus:" + taskStatus);
                if (taskStatus == 2) {
                    Activity4NewBieRedPack.start(getActivity());
                }
            }

        } else {
            // A reused rootView may still be attached to the old container; Android throws
            // IllegalStateException when a view that already has a parent is added again, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, including when the cached view is reused.
        AnalyticsReporter.reportSimpleEvent("main_display");
        return rootView;
    }

    /**
     * Opens the scanning screen with both ids as extras; for example, the big clean icon passes
     * type 1 with task 22.
     */
    public final void startRubbishScanning(int functionType, int coinTaskId) {
        Intent scanningIntent = new Intent(context, RubbishScanningActivity.class);
        scanningIntent.putExtra(RubbishScanningActivity.EXTRA_FUNCTION_TYPE, functionType);
        scanningIntent.putExtra(RubbishScanningActivity.EXTRA_COIN_TASK_ID, coinTaskId);
        startActivity(scanningIntent);
        getActivity().overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
    }

    /**
     * Asks for usage access only when some settings activity can handle the request and the
     * permission is missing; otherwise it starts cleaning at once.
     */
    public final void checkUsagePermissionAndClean(int type, int coinTaskId) {
        functionType = type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean needsUsagePermission = false;
            try {
                PackageManager packageManager = AppHolder.application.getPackageManager();
                Intent i = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                List<ResolveInfo> list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    needsUsagePermission = !AppUtils.hasUsageStatsPermission();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (needsUsagePermission) {
                // Request code 3 ties the result to the case in onActivityResult that resumes
                // cleaning with the stored functionType.
                startActivityForResult(new Intent(context, PackageUsagePermissionAct.class), 3);
            } else {
                startMemoryClean(type, coinTaskId);
            }
        } else {
            startMemoryClean(type, coinTaskId);
        }
    }

    /**
     * The coin task id is added only when it is positive, so callers that pass 0 or less send no
     * task extra.
     */
    public final void startMemoryClean(int functionType, int coinTaskId) {
        Intent memoryScanningIntent = new Intent(context, MemoryCleanActivity.class);
        memoryScanningIntent.putExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, functionType);
        if (coinTaskId > 0) {
            memoryScanningIntent.putExtra(MemoryCleanActivity.EXTRA_COIN_TASK_ID, coinTaskId);
        }
        startActivity(memoryScanningIntent);
        getActivity().overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
    }

    // Request code 2: notification permission screen, 3: usage access screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Case 3 always starts cleaning, while case 2 rechecks whether
        // notifications are enabled.
        switch (requestCode) {
            case 2:
                if (FileHelper.isNotificationEnabled(getActivity())) {
                    startMemoryClean(7, 16);
                }
                break;
            case 3:
                // Trace: tapping speed_rl stores 5 and returns here as startMemoryClean(5, 21);
                // tapping temperature stores 6 and gives (6, 18), the same pairs the clicks would
                // have used.
                startMemoryClean(functionType, functionType == 5 ? 21 : 18);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MainViewFragment.class.getSimpleName());
        // Keeps onResume from adding a second ad view after one has been inserted.
        if (!adFilled){
            fillAdCard();
        }
        // Exceptions from either refresh are caught so that the card refreshes below still run.
        try {
            refreshNotificationGold();
            refreshTemperatureGold();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each card field is checked for null because only some of them are assigned in
        // onCreateView.
        if (notificationCard != null) {
            notificationCard.refresh();
        }
        if (wallpaperCard != null) {
            wallpaperCard.updateCoinDisplay();
        }
        if (temperatureCard != null) {
            temperatureCard.updateCoinState();
        }
        if (wechatCard != null) {
            wechatCard.updateCoinState();
        }
        if (douyinCard != null) {
            douyinCard.updateCoinState();
        }
        Log.i("HAHA_DEBUG", "MainViewFragment.onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MainViewFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds an ad view only when the float-ad flag is on and a click has happened since the flag
     * was last cleared, then sets adFilled.
     */
    public final void fillAdCard() {
        boolean defaultEnabled = NetworkConfig.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_FLOAT_AD_ENABLED, true);
        boolean enabled = FileHelper.getBoolean(AdConfig.PREF_NAME, AdConfig.KEY_FLOAT_AD_ENABLED, defaultEnabled);
        if (enabled){
            if (userClicked){
                RelativeLayout btnRoot = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Index 0 places the ad above every card, unlike the two bottom slots.
                cardContainer.addView(btnRoot, 0, layoutParams);
                AdManager.loadAd("", btnRoot, getActivity());
                Log.i("HAHA_DEBUG", "after call add AdInit.fillAdCard POSID_MAIN_PAGE");
                adFilled = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Set before dispatch so that returning from most launched screens lets onResume insert
        // the ad.
        userClicked = true;
        switch (v.getId()) {
            case R.id.clean_big_icon:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "1");
                startRubbishScanning(1, 22);
                break;
            case R.id.temperature_rl:
            case R.id.temperature_right_img:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "8");
                checkUsagePermissionAndClean(6, 18);
                break;
            case R.id.noti_rl:
            case R.id.notification_li:
            case R.id.notification_right_img:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "9");
                // If notifications are off, the user goes to the permission screen first, and
                // cleaning resumes in onActivityResult case 2.
                if (FileHelper.isNotificationEnabled(context)) {
                    startMemoryClean(7, 16);
                } else {
                    startActivityForResult(new Intent(context, NotifyPermissionActivity.class), 2);
                }
                break;
            case R.id.speed_rl:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "6");
                checkUsagePermissionAndClean(5, 21);
                break;
            case R.id.wechat_rl:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "4");
                startRubbishScanning(2, 19);
                break;
            case R.id.douyin_rl:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "5");
                startRubbishScanning(3, 20);
                break;
            case R.id.software_rl:
                // Cleared after the blanket set above, so returning from the wallpaper screen does
                // not trigger an ad insertion.
                userClicked = false;
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "7");
                Intent intent = new Intent(context, WallpaperTabLayoutActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                break;
            case R.id.rl_lottery_entry:
                AnalyticsReporter.reportActivityItem(1, "MainViewFragment", "3");
                // Checked again at click time because the entry's listener was chosen from the
                // flag when the view was created.
                if (FunctionPrefKeys.isLotteryEnabled()) {
                    startActivity(new Intent(context, Activity4Lottery.class));
                }
                break;
        }
    }

    /**
     * Shows the coin count for task 16 and restyles its button by task status; statuses other than
     * 1 and 3 leave the views unchanged.
     */
    public final void refreshNotificationGold() {
        int gold = GoldTaskManager.getInstance().getCoins(16);
        TextView gold_Tv = rootView.findViewById(R.id.noti_gold_tv);
        if(gold_Tv != null)
            StringUtils.setTextWithNumber("", gold, gold_Tv);
        int taskStatus = GoldTaskManager.getInstance().getTaskStatus(16);
        switch (taskStatus) {
            case 1:
                Button noti_Bt = rootView.findViewById(R.id.notification_right_img);
                if(noti_Bt != null) {
                    noti_Bt.setText("");
                }
                TextView noti_Tv = rootView.findViewById(R.id.noti_gold_tv);
                if(noti_Tv != null) {
                    // INVISIBLE rather than GONE keeps the label's space, so the row layout does
                    // not shift.
                    noti_Tv.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                Button noti_Button = rootView.findViewById(R.id.notification_right_img);
                if(noti_Button != null) {
                    noti_Button.setText("");
                    noti_Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                    noti_Button.setBackgroundResource(R.drawable.gray_shape_r40_bg);
                }
                break;
        }
    }

    /**
     * Works like refreshNotificationGold but for task 18 and the temperature views.
     */
    public final void refreshTemperatureGold() {
        int gold = GoldTaskManager.getInstance().getCoins(18);
        TextView gold_Tv = rootView.findViewById(R.id.temperature_gold_tv);
        if(gold_Tv != null)
            StringUtils.setTextWithNumber("", gold, gold_Tv);
        int taskStatus = GoldTaskManager.getInstance().getTaskStatus(18);
        switch (taskStatus) {
            case 1:
                Button temperature_Bt = rootView.findViewById(R.id.temperature_right_img);
                if(temperature_Bt != null) {
                    temperature_Bt.setText("");
                }
                TextView temperature_Tv = rootView.findViewById(R.id.temperature_gold_tv);
                if(temperature_Tv != null) {
                    temperature_Tv.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                Button temperature_Button = rootView.findViewById(R.id.temperature_right_img);
                if(temperature_Button != null) {
                    temperature_Button.setText("");
                    temperature_Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                    temperature_Button.setBackgroundResource(R.drawable.gray_shape_r40_bg);
                }
                break;
        }
    }

    /**
     * Static with a weak reference so the pending request holds no strong link to the fragment.
     */
    private static class GoldTaskCallback extends ResultSubscriber<List<GoldTask>> {
        private WeakReference<MainViewFragment> mFragmentRef;

        GoldTaskCallback(MainViewFragment fragment) {
            this.mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onResult(List<GoldTask> result) {
            // A null or empty result leaves the already cleared list empty and the gold views
            // untouched.
            if (result != null && !result.isEmpty()) {
                MainViewFragment fragment = mFragmentRef.get();
                if (fragment != null) {
                    fragment.goldTasks.clear();
                    fragment.goldTasks.addAll(result);
                    updateGoldViews(fragment);
                }
            }
        }

        /**
         * On failure the gold views keep their layout state and the coin labels stay hidden.
         */
        @Override
        public void onError(Throwable tr) {
            // do nothing
        }
    }

    /**
     * Shows the gold views only when tasks exist and the gold-view switch is on. Otherwise it
     * hides all four and leaves the coin labels hidden.
     */
    public static void updateGoldViews(MainViewFragment fragment) {
        List<GoldTask> goldTasks = fragment.goldTasks;
        boolean canAccess = goldTasks != null && !goldTasks.isEmpty();
        if (canAccess) {
            canAccess = NetworkConfig.getBoolean(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_GOLD_VIEW_ENABLED, true);
        }

        if (!canAccess) {
            fragment.goldView1.setVisibility(View.GONE);
            fragment.goldView2.setVisibility(View.GONE);
            fragment.goldView3.setVisibility(View.GONE);
            fragment.goldView4.setVisibility(View.GONE);
        } else {
            // One Animation object is shared by goldView1 to goldView3, so those three animate in
            // step.
            Animation transferAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.gold_view_transfer);
            fragment.goldView1.setAnimation(transferAnimation);
            fragment.goldView2.setAnimation(transferAnimation);
            fragment.goldView3.setAnimation(transferAnimation);
            // goldView4 and the lottery entry share a second, special animation.
            Animation transferAnimation2 = AnimationUtils.loadAnimation(fragment.context, R.anim.gold_view_transfer_special);
            fragment.goldView4.setAnimation(transferAnimation2);
            if (fragment.lotteryEntry != null && FunctionPrefKeys.isLotteryEnabled()) {
                fragment.lotteryEntry.setAnimation(transferAnimation2);
            }
            // At most four gold views are shown
            for (int i = 0; i < fragment.goldTasks.size(); i++) {
                // Only the first four tasks are bound, one for each GoldView; with six tasks,
                // indexes 4 and 5 are ignored.
                if (i == 4) {
                    break;
                }

                // A task with status 3 has its view's animation stopped and the view hidden.
                if (GoldTaskManager.getInstance().getTaskStatus(fragment.goldTasks.get(i).task_id) == 3) {
                    fragment.goldViews.get(i).clearAnimation();
                    fragment.goldViews.get(i).setVisibility(View.GONE);
                }

                GoldView goldView = fragment.goldViews.get(i);
                GoldTask goldTask = fragment.goldTasks.get(i);
                int taskType = goldTask.task_type;
                // Assumes each GoldView sits in a RelativeLayout; both sides are set to 40 dp,
                // converted for the screen density.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) goldView.getLayoutParams();
                lp.width = AppUtils.dpToPx(fragment.getActivity(), 40);
                lp.height = AppUtils.dpToPx(fragment.getActivity(), 40);
                goldView.setLayoutParams(lp);
                goldView.setGoldTask(goldTask);
            }

            // Both labels first show task 11's coins; the refresh calls below then overwrite them
            // with task 18 and task 16 counts and apply each button's status.
            int gold = GoldTaskManager.getInstance().getCoins(11);
            fragment.temperatureGoldTv.setVisibility(View.VISIBLE);
            fragment.notiGoldTv.setVisibility(View.VISIBLE);
            StringUtils.setTextWithNumber("", gold, fragment.temperatureGoldTv);
            StringUtils.setTextWithNumber("", gold, fragment.notiGoldTv);
            try {
                fragment.refreshTemperatureGold();
                fragment.refreshNotificationGold();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
