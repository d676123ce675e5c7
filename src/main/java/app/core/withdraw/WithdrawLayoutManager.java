/*
 * A plain GridLayoutManager with the column count from the caller; only vertical scrolling is
 * changed.
 */
package app.core.withdraw;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribeno.withdraw.WithdrawalActivity;

/**
 * The grid of withdrawal amounts: a fixed number of columns, laid out whole inside the screen, so
 * it does not scroll on its own.
 */
public class WithdrawLayoutManager extends GridLayoutManager {
    public final WithdrawalActivity activity;

    public WithdrawLayoutManager(Context context, WithdrawalActivity activity, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        // With false the list does not scroll by itself, so all rows must fit in the height it is
        // given.
        return false;
    }
}
