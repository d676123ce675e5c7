package app.process;

import android.app.Activity;

import app.permission.PermissionHelper;

import com.pribeno.MainActivity;

/**
 * Mirrors show and dismiss events from PermissionHelper into MainActivity's dialog-visible state,
 * and supplies the activity as host.
 */
public class DialogListener implements PermissionHelper.PermissionHost {
    public final MainActivity activity;

    public DialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismissed() {
        MainActivity.setDialogVisible(this.activity, false);
    }

    @Override
    public void onDialogShown() {
        MainActivity.setDialogVisible(this.activity, true);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
