/*
 * Shows the user's coin and money balances and two tabs listing task logs and money logs in one
 * shared ExpandableListView, grouped by the first ten characters of each log's create_time.
 * onCreate fills the header from the cached user, refreshes it from the server and starts the
 * task-log request. A tab click restyles the tabs, then redraws from cached groups or sends a new
 * request. The static helpers let outside code hand in log lists and trigger a redraw. The
 * grouping methods fill goldGroups and moneyGroups, and the show methods build a fresh adapter
 * from them.
 */
package com.pribeno.excitation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.process.AppHolder;
import core.app.account.user.UserManager;
import app.process.base.BaseActivity;
import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.gold.adapter.GoldDetailsAdapter;
import app.gold.adapter.MoneyGoldDetailsAdapter;
import app.reward.callback.GoldDetailsCallback;
import app.reward.callback.GoldDetailsRefreshCallback;
import app.reward.callback.NoOpGroupClickListener;
import app.logs.MoneyLogBatch;
import app.logs.TaskLogBatch;
import com.base.rx.helper.RxHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.inspire.MoneyLog;
import com.pribeno.network.data.inspire.TaskLog;
import com.pribeno.network.data.inspire.User;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailsActivity extends BaseActivity implements View.OnClickListener {
    public TextView                      goldTab;
    public TextView                      moneyTab;
    public RelativeLayout                leftUnderline;
    public RelativeLayout                rightUnderline;
    public TextView                      goldText;
    public TextView                      moneyText;
    public ExpandableListView            listView;
    public GoldDetailsAdapter goldAdapter;
    /**
     * Both group lists stay null until a non-empty log list has been grouped; onClick reads null
     * as not yet loaded and sends a request.
     */
    public ArrayList<TaskLogBatch> goldGroups;
    public ArrayList<MoneyLogBatch>      moneyGroups;
    public MoneyGoldDetailsAdapter moneyAdapter;

    /**
     * The list is raw, so its elements must be TaskLog instances or the grouping loop throws
     * ClassCastException when it reads them.
     */
    public static void deliverTaskLogs(GoldDetailsActivity activity, List list) {
        activity.groupTaskLogs(list);
    }

    public static void deliverMoneyLogs(GoldDetailsActivity activity, List list) {
        activity.groupMoneyLogs(list);
    }

    /**
     * Redraws the gold tab from goldGroups; it has no effect while they are null or empty.
     */
    public static void refreshGoldList(GoldDetailsActivity activity) {
        activity.showGoldList();
    }

    public static void refreshMoneyList(GoldDetailsActivity activity) {
        activity.showMoneyList();
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public String getPageName() {
        return "GoldDetailsActivity";
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.gold_detail_tv:
                setTabSelected(true);
                // Cached groups are reused without a request. An empty server result never sets
                // goldGroups, so every later tap sends the request again.
                if (this.goldGroups != null) {
                    this.showGoldList();
                } else {
                    this.fetchGoldLogs();
                }

                break;
            case R.id.money_detail_tv:
                setTabSelected(false);
                if (this.moneyGroups != null) {
                    this.showMoneyList();
                } else {
                    // Built the same way as fetchGoldLogs but asks for money logs, with a
                    // GoldDetailsRefreshCallback as listener.
                    GoldDetailsRefreshCallback requestListener = new GoldDetailsRefreshCallback(this);
                    String channel = ApiClient.getChannel(AppHolder.application);
                    String sessionId = ApiClient.getSessionId();
                    String versionCode = UMUtils.getAppVersionCode(AppHolder.application);
                    RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getMoneyLog(sessionId, channel, versionCode),
                            requestListener, true);
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gold_details);
        this.findViewById(R.id.back_tv).setOnClickListener(this);
        this.goldTab = this.findViewById(R.id.gold_detail_tv);
        this.moneyTab = this.findViewById(R.id.money_detail_tv);
        this.goldTab.setOnClickListener(this);
        this.moneyTab.setOnClickListener(this);
        this.leftUnderline = this.findViewById(R.id.rl_left_underline);
        this.rightUnderline = this.findViewById(R.id.rl_right_underline);
        this.goldText = this.findViewById(R.id.gold_tv);
        this.moneyText = this.findViewById(R.id.money_tv);
        this.listView = this.findViewById(R.id.list);
        User user = UserManager.getInstance().user;
        // With no cached user the header is left as it is until the server reply below fills it.
        if (user != null) {
            this.goldText.setText("" + user.coins);
            this.moneyText.setText("" + user.money);
        }
        // The header then shows what the server holds now.
        ApiClient.getUserInfo(new ResultSubscriber<User>() {
            @Override
            public void onResult(User result) {
                goldText.setText("" + result.coins);
                moneyText.setText("" + result.money);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the header keeps the cached values written above.
                e.printStackTrace();
            }
        });

        // Task logs are loaded up front so the first tab has content; money logs are requested
        // only on the money tab's first tap.
        this.fetchGoldLogs();
    }

    public final void fetchGoldLogs() {
        // Builds the request from the session id, the channel and the app version code, and
        // subscribes the callback to it through RxHelper.
        GoldDetailsCallback requestListener = new GoldDetailsCallback(this);
        String channel = ApiClient.getChannel(AppHolder.application);
        String sessionId = ApiClient.getSessionId();
        String versionCode = UMUtils.getAppVersionCode(AppHolder.application);
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getTaskLog(sessionId, channel, versionCode),
                requestListener, true);
    }

    // Groups logs by the first ten characters of create_time
    public final void groupTaskLogs(List<TaskLog> logList) {
        if (logList != null && !logList.isEmpty()) {
            // A fresh list replaces any earlier grouping, so a repeated response does not add to
            // old groups.
            this.goldGroups = new ArrayList();

            for (int i = 0; i < logList.size(); ++i) {
                TaskLog log = logList.get(i);
                // create_time must have at least ten characters, otherwise substring throws
                // StringIndexOutOfBoundsException.
                String label = log.create_time.substring(0, 10);
                boolean inList = false;

                // Linear search over the existing groups, so groups keep the order in which labels
                // first appear. For labels A, B, A the result is two groups: A holding the first
                // and third log, B holding the second.
                for (int j = 0; j < this.goldGroups.size(); ++j) {
                    TaskLogBatch batch = this.goldGroups.get(j);
                    String batchLabel = batch.label;
                    // Makes sure the batch has a list before a log can be added to it.
                    if (batch.taskLogs == null) {
                        batch.taskLogs = new ArrayList();
                    }

                    // Labels are compared without regard to case, so labels differing only in
                    // letter case share one group.
                    if (batchLabel.equalsIgnoreCase(label)) {
                        batch.taskLogs.add(log);
                        inList = true;
                        break;
                    }
                }

                if (!inList) {
                    TaskLogBatch grp = new TaskLogBatch();
                    grp.label = label;
                    grp.taskLogs = new ArrayList();
                    grp.taskLogs.add(log);
                    this.goldGroups.add(grp);
                }
            }
        }

    }

    public final void showGoldList() {
        // For null or empty groups the list view keeps whatever adapter it showed before, which
        // can be the other tab's logs.
        if (this.goldGroups != null && !this.goldGroups.isEmpty()) {
            this.goldAdapter = new GoldDetailsAdapter(this, this.goldGroups);
            this.listView.setAdapter(this.goldAdapter);

            // Every group is expanded so all log rows show without a tap.
            for (int i = 0; i < this.goldGroups.size(); ++i) {
                this.listView.expandGroup(i);
            }

            // Group clicks go to a NoOpGroupClickListener.
            this.listView.setOnGroupClickListener(new NoOpGroupClickListener(this));
        }
    }

    // Groups logs by the first ten characters of create_time
    public final void groupMoneyLogs(List<MoneyLog> moneyLogList) {
        if (moneyLogList != null && !moneyLogList.isEmpty()) {
            // As with the gold list, each non-empty response replaces the previous grouping.
            this.moneyGroups = new ArrayList();

            for (int i = 0; i < moneyLogList.size(); ++i) {
                MoneyLog log = moneyLogList.get(i);
                // Same ten-character requirement on create_time as for task logs.
                String label = log.create_time.substring(0, 10);
                boolean inList = false;

                for (int j = 0; j < this.moneyGroups.size(); ++j) {
                    MoneyLogBatch batch = this.moneyGroups.get(j);
                    String batchLabel = batch.label;
                    if (batch.moneyLogs == null) {
                        batch.moneyLogs = new ArrayList();
                    }

                    if (batchLabel.equalsIgnoreCase(label)) {
                        batch.moneyLogs.add(log);
                        inList = true;
                        break;
                    }
                }

                if (!inList) {
                    MoneyLogBatch grp = new MoneyLogBatch();
                    grp.label = label;
                    grp.moneyLogs = new ArrayList();
                    grp.moneyLogs.add(log);
                    this.moneyGroups.add(grp);
                }
            }

        }
    }

    public final void setTabSelected(boolean left) {
        // true styles the gold tab as selected and shows the left underline; false does the mirror
        // for the money tab. The hidden underline is INVISIBLE, so it still takes its space.
        if (left) {
            this.goldTab.setTextColor(this.getResources().getColor(R.color.detail_tab_select));
            this.moneyTab.setTextColor(this.getResources().getColor(R.color.gray_333333));
            this.leftUnderline.setVisibility(View.VISIBLE);
            this.rightUnderline.setVisibility(View.INVISIBLE);
        } else {
            this.moneyTab.setTextColor(this.getResources().getColor(R.color.detail_tab_select));
            this.goldTab.setTextColor(this.getResources().getColor(R.color.gray_333333));
            this.leftUnderline.setVisibility(View.INVISIBLE);
            this.rightUnderline.setVisibility(View.VISIBLE);
        }

    }

    public final void showMoneyList() {
        // Mirrors showGoldList for the money tab, with the same no-op behaviour on null or empty
        // groups.
        if (this.moneyGroups != null && !this.moneyGroups.isEmpty()) {
            this.moneyAdapter = new MoneyGoldDetailsAdapter(this, this.moneyGroups);
            this.listView.setAdapter(this.moneyAdapter);

            for (int i = 0; i < this.moneyGroups.size(); ++i) {
                this.listView.expandGroup(i);
            }

            this.listView.setOnGroupClickListener(new NoOpGroupClickListener(this));
        }
    }

}
