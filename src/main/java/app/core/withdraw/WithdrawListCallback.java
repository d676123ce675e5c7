/*
 * Answers the request for withdrawal options and writes them into the screen's list in place.
 */
package app.core.withdraw;

import android.widget.Toast;

import app.network.ResultSubscriber;

import com.pribeno.network.data.withdrawal.WithdrawEntity;
import com.pribeno.withdraw.WithdrawalActivity;

import java.util.List;

/**
 * Fills the screen's withdrawal list (the list its adapter wraps) with the server's options.
 */
public class WithdrawListCallback extends ResultSubscriber<List<WithdrawEntity>> {
    public final WithdrawalActivity activity;

    public WithdrawListCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<WithdrawEntity> result) {
        List<WithdrawEntity> entities = WithdrawalActivity.getWithdrawEntities(activity);
        // Cleared and refilled in place rather than replaced, because WithdrawAdapter keeps this
        // same list object; a null result leaves the list empty.
        entities.clear();
        if (result != null) {
            entities.addAll(result);
        }
        WithdrawalActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the old list stays as it was and a network-error toast shows.
        Toast.makeText(WithdrawalActivity.getContext(activity), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
