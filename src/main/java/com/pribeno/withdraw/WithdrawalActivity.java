/*
 * Lets the user pick a withdrawal amount from a list fetched from the server and request that
 * withdrawal to their WeChat account. onCreate takes a one-time snapshot of the balance, wires the
 * views, starts the list request with a WithdrawListCallback, and then wraps withdrawEntities in
 * the adapter. The withdraw button checks the adapter's selected position, the balance and the
 * WeChat ids before calling the withdraw API with a WithdrawResultCallback. The static accessors
 * return this activity's own fields, so callers share the same list, adapter and views.
 */
package com.pribeno.withdraw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.base.rx.helper.RxHelper;
import app.process.AppHolder;
import app.network.ApiClient;
import app.network.NetworkConfig;
import app.network.ResponseMapper;
import core.app.account.user.UserManager;
import app.core.withdraw.WithdrawLayoutManager;
import app.core.withdraw.WithdrawListCallback;
import app.core.withdraw.WithdrawResultCallback;
import app.core.withdraw.adapter.WithdrawAdapter;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.wechat.WechatData;
import com.pribeno.network.data.withdrawal.WithdrawEntity;
import com.pribeno.setting.WebviewActivity;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends Activity implements View.OnClickListener {

    public Context context;
    public RecyclerView withdrawList;
    /**
     * Set only in onClick, from the entry at the adapter's selected position.
     */
    public float selectedPrice;
    public int selectedId;
    /**
     * Read once in onCreate; nothing in this class refreshes it after a withdrawal.
     */
    public float balance;
    public TextView totalAmountView;
    public TextView withdrawButton;
    public WithdrawAdapter adapter;
    public List<WithdrawEntity> withdrawEntities = new ArrayList<>();

    public static Context getContext(WithdrawalActivity activity) {
        return activity.context;
    }

    /**
     * Returns the same list object the adapter wraps, as a raw List.
     */
    public static List getWithdrawEntities(WithdrawalActivity activity) {
        return activity.withdrawEntities;
    }

    public static WithdrawAdapter getAdapter(WithdrawalActivity activity) {
        return activity.adapter;
    }

    public static TextView getTotalAmountView(WithdrawalActivity activity) {
        return activity.totalAmountView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Window window = getWindow();
        window.setAttributes(window.getAttributes());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_withdrawal);
        balance = UserManager.getInstance().user.money;
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_desc).setOnClickListener(this);
        totalAmountView = findViewById(R.id.tv_total_amount);
        // Shows the float's default text form, so a balance of 10 appears as "10.0".
        totalAmountView.setText(balance + "");
        withdrawList = findViewById(R.id.rv_withdraw);
        withdrawButton = findViewById(R.id.btn_withdrawal);
        withdrawButton.setOnClickListener(this);
        getWithdrawDataFromServer();
        // The adapter is created after the request is issued and wraps the same withdrawEntities
        // instance.
        adapter = new WithdrawAdapter(this, withdrawEntities);
        withdrawList.setAdapter(adapter);
        withdrawList.setLayoutManager(new WithdrawLayoutManager(this,this, 3));
    }

    /**
     * 请求网络
     */
    private void getWithdrawDataFromServer() {
        // The callback receives this activity, so it can reach the fields exposed by the static
        // accessors.
        final WithdrawListCallback callback = new WithdrawListCallback(this);
        final String channel = ApiClient.getChannel(AppHolder.application);
        final String version = UMUtils.getAppVersionCode(AppHolder.application);
        final String sessionId = ApiClient.getSessionId();
        // The list response goes through ResponseMapper before reaching the callback; the withdraw
        // call below subscribes without it.
        ApiClient.subscribeTo(ApiClient.ClientHolder.client.apiService.getWithdrawInfo(sessionId, channel, version)
                .map(new ResponseMapper<>()), callback, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.btn_withdrawal:
                // Rejects both "nothing selected" (a negative index) and an index past the end of
                // the current list, showing a prompt to choose an amount.
                if (adapter.selectedPosition < 0 || adapter.selectedPosition >= withdrawEntities.size()) {
                    Toast.makeText(context, "请选择提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedPrice = withdrawEntities.get(adapter.selectedPosition).price;
                selectedId = withdrawEntities.get(adapter.selectedPosition).id;
                // Example: a balance of 5.0 and a chosen price of 10.0 show the
                // insufficient-balance toast and send no request.
                if (balance < selectedPrice) {
                    Toast.makeText(context, "账户余额不足无法提现", Toast.LENGTH_SHORT).show();
                    return;
                }
                final WechatData wechatData = UserManager.getInstance().user.wechat;
                // Without WeChat data the click silently does nothing.
                if (wechatData != null) {
                    WithdrawResultCallback callback = new WithdrawResultCallback(this);
                    float price = selectedPrice;
                    int id = selectedId;
                    String openid = wechatData.openid;
                    String unionid = wechatData.unionid;
                    // A price of zero or below, or an empty or missing openid or unionid, goes to
                    // the callback's onError instead of the network.
                    if (!(price <= 0.0F) && !ApiClient.isNullOrEmpty(openid) && !ApiClient.isNullOrEmpty(unionid)) {
                        String channel = ApiClient.getChannel(AppHolder.application);
                        String version = UMUtils.getAppVersionCode(AppHolder.application);
                        String sessionId = ApiClient.getSessionId();
                        // Sends the amount, the entry id and both WeChat ids, with an empty string
                        // as the last argument.
                        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.withdraw(sessionId, channel, version, price, id, openid, unionid, ""), callback, true);
                    } else {
                        callback.onError(new Exception("参数错误"));
                    }
                }
                break;
            case R.id.tv_withdraw_desc:
                // Opens the withdrawal-instructions page at the URL stored under withdraw_url in
                // the api config, with null as the fallback.
                WebviewActivity.start(WithdrawalActivity.this, "提现说明", NetworkConfig.getString("api", "withdraw_url", null));
                break;
        }

    }


}
