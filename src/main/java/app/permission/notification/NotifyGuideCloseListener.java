/*
 * Click handler that closes the notification guide activity it was given by calling finish on it,
 * which ends that screen.
 */
package app.permission.notification;

import android.view.View;

import com.pribeno.single_permission.notification_open.NotifyGuidePermAct;

public class NotifyGuideCloseListener implements View.OnClickListener {
    public final NotifyGuidePermAct activity;

    public NotifyGuideCloseListener(NotifyGuidePermAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
