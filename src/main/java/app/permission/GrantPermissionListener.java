/*
 * Dialog button handler that starts the system storage permission request through the helper it
 * holds, using that helper's request code.
 */
package app.permission;

import android.content.DialogInterface;

public class GrantPermissionListener implements DialogInterface.OnClickListener {
    public final PermissionHelper helper;

    public GrantPermissionListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.requestPermission(this.helper);
    }
}
