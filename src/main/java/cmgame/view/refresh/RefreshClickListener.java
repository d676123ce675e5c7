/*
 * Click handler that calls H5GameActivity.refreshGame with the activity held by target, and does
 * nothing when target is null. target must be a RefreshNotifyHolder, since it is cast, and the
 * constructor's view argument is ignored.
 */
package cmgame.view.refresh;

import android.view.View;

import cmgame.ui.RefreshNotifyHolder;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;

public class RefreshClickListener implements View.OnClickListener {

    public final RefreshNotifyView.RefreshCallback target;

    public RefreshClickListener(RefreshNotifyView view, RefreshNotifyView.RefreshCallback target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (target != null) {
            H5GameActivity.refreshGame(((RefreshNotifyHolder) target).activity);
        }
    }

}
