/*
 * Swallows group header clicks: returning true marks each click as handled, so the list skips its
 * own expand or collapse. The activity argument is ignored.
 */
package app.reward.callback;

import android.view.View;
import android.widget.ExpandableListView;

import com.pribeno.excitation.activities.GoldDetailsActivity;

public class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public NoOpGroupClickListener(GoldDetailsActivity goldDetailsActivity) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
