/*
 * Lucky-draw page. onCreate builds a grid of prize names and calls loadChances, which fetches the
 * LuckDrawW list and the remaining-chance count and refills the adapter. A click asks the server
 * for a draw. On success, the returned luck_index is checked in the grid, loadChances runs again
 * to refresh the count, and ApiClient.completeTask claims the prize with its task_id and
 * claim_token. Every request goes through RxHelper.subscribe with a ResultSubscriber that toasts
 * the error message on failure.
 */
package com.pribeno.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.AppHolder;
import app.process.base.BaseActivity;
import com.base.rx.helper.RxHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.network.data.luckdraw.LuckDraw;
import com.pribeno.network.data.luckdraw.LuckDrawW;
import com.umeng.commonsdk.utils.UMUtils;

/**
 * The lucky draw: the prizes and today's chances from the server; a draw uses a chance, marks the
 * prize won and claims it with the prize's claim token.
 */
public class Activity4Lottery extends BaseActivity implements View.OnClickListener {
    public TextView chanceView;
    public GridView prizeGrid;
    public ArrayAdapter<String> prizeAdapter;
    public LuckDrawW luckDraws = null;
    /**
     * Held in a field so the completeTask callback can name the prize in its toast.
     */
    public LuckDraw prize = null;

    @Override
    public String getPageName() {
        return "Activity4Lottery";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        chanceView = findViewById(R.id.chance_tv);
        prizeGrid = findViewById(R.id.prize_gv);
        // The activated list-item layout highlights a checked row, which is how the drawn prize is
        // marked.
        prizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1);
        prizeGrid.setAdapter(prizeAdapter);
        // Only the draw button is wired to this listener, so onClick needs no id check.
        findViewById(R.id.draw_btn).setOnClickListener(this);
        loadChances();
    }

    public void loadChances() {
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getLuckDrawList(ApiClient.getSessionId(),
                ApiClient.getChannel(AppHolder.application), UMUtils.getAppVersionCode(AppHolder.application)),
                new ResultSubscriber<LuckDrawW>() {
                    @Override
                    public void onResult(LuckDrawW result) {
                        luckDraws = result;
                        chanceView.setText("今日剩余抽奖次数：" + result.chance_left);
                        // Cleared before adding, so the reload after each draw does not append a
                        // second copy of the names; grid positions follow the server's list order.
                        prizeAdapter.clear();
                        for (LuckDraw item : result.list) {
                            prizeAdapter.add(item.name);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(e.getMessage());
                    }
                }, true);
    }

    @Override
    public void onClick(View v) {
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getLuckDraw(ApiClient.getSessionId(),
                ApiClient.getChannel(AppHolder.application), UMUtils.getAppVersionCode(AppHolder.application)),
                new ResultSubscriber<LuckDraw>() {
                    @Override
                    public void onResult(LuckDraw result) {
                        prize = result;
                        // setItemChecked takes a grid position, so luck_index 2 checks the third
                        // name loaded from the list.
                        prizeGrid.setItemChecked(result.luck_index, true);
                        // Reloaded so the chance count shown drops after the draw.
                        loadChances();
                        // The claim is sent only after the draw succeeds, and the success toast
                        // fires only when the claim succeeds, not when the draw does.
                        ApiClient.completeTask(new ResultSubscriber<GoldTask>() {
                            @Override
                            public void onResult(GoldTask task) {
                                AppUtils.showToast("恭喜获得" + prize.name);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppUtils.showToast(e.getMessage());
                            }
                        }, result.task_id, false, result.claim_token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(e.getMessage());
                    }
                }, true);
    }
}
