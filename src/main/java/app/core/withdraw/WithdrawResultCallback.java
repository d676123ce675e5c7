/*
 * Answers a submitted withdrawal request. On success the whole User object from the server
 * replaces UserManager's, so other screens read the new balance too.
 */
package app.core.withdraw;

import android.widget.Toast;

import app.network.ResultSubscriber;
import core.app.account.user.UserManager;

import com.pribeno.network.data.inspire.User;
import com.pribeno.withdraw.WithdrawalActivity;

/**
 * A submitted withdrawal: the user that the server answers, with the lowered money, is kept and
 * shown; a refusal shows the server's message.
 */
public class WithdrawResultCallback extends ResultSubscriber<User> {
    public final WithdrawalActivity activity;

    public WithdrawResultCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(User result) {
        UserManager.getInstance().user = result;
        // Money is shown in its plain string form, with no formatting.
        WithdrawalActivity.getTotalAmountView(activity).setText(result.money + "");
        Toast.makeText(WithdrawalActivity.getContext(activity), "提现申请已提交", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable's message is shown as it is, so its wording comes from whoever raised it.
        Toast.makeText(WithdrawalActivity.getContext(activity), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
