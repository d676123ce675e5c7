/*
 * Passes the permission outcome into MainActivity.setDialogVisible and gives PermissionHelper the
 * activity it works with.
 */
package app.process;

import android.app.Activity;

import app.permission.PermissionHelper;

import com.pribeno.MainActivity;

/**
 * Mirrors PermissionHelper's outcome into MainActivity's dialog-visible state (set while the storage
 * permission is refused),
 * and supplies the activity as host.
 */
public class MainPermissionHost implements PermissionHelper.PermissionHost {
    public final MainActivity activity;

    public MainPermissionHost(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // Clearing the flag also makes setDialogVisible post MainDataRefresher, so each grant
        // starts both scans.
        MainActivity.setDialogVisible(this.activity, false);
    }

    @Override
    public void onPermissionDenied() {
        // A refusal only sets the flag; no scan is posted.
        MainActivity.setDialogVisible(this.activity, true);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
