/*
 * onCreate binds ScratchCardAdapter to the cards list and requests getGuaCards. On success, the
 * results are appended to that same list and the adapter is notified. On failure, the error text
 * is toasted and the list stays empty.
 */
package com.pribeno.scratch;

import android.os.Bundle;
import android.widget.ListView;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.AppHolder;
import app.process.base.BaseActivity;
import app.scratch.adapter.ScratchCardAdapter;
import com.base.rx.helper.RxHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.guagua.GuaCard;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The scratch cards from the server, one row each through ScratchCardAdapter; a row opens its card.
 */
public class ScratchListActivity extends BaseActivity {
    public ListView listView;
    /**
     * The adapter holds this same list object, so adding to it and notifying refreshes the rows,
     * while assigning a new list to the field would not.
     */
    public List<GuaCard> cards = new ArrayList<>();
    public ScratchCardAdapter adapter;

    @Override
    public String getPageName() {
        return "ScratchListActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_list);
        listView = findViewById(R.id.scratch_lv);
        adapter = new ScratchCardAdapter(cards, this);
        listView.setAdapter(adapter);
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getGuaCards(ApiClient.getSessionId(),
                ApiClient.getChannel(AppHolder.application), UMUtils.getAppVersionCode(AppHolder.application)),
                new ResultSubscriber<List<GuaCard>>() {
                    @Override
                    public void onResult(List<GuaCard> result) {
                        // Appends rather than replaces; the request is made once per onCreate, so
                        // the list starts empty.
                        cards.addAll(result);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(e.getMessage());
                    }
                }, true);
    }
}
