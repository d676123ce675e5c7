/*
 * Dialog button handler that reports a refused storage permission to the helper's host, reaching
 * the host through the static getHost accessor.
 */
package app.permission;

import android.content.DialogInterface;

public class CancelPermissionListener implements DialogInterface.OnClickListener {
    public final PermissionHelper helper;

    public CancelPermissionListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.getHost(this.helper).onPermissionDenied();
    }
}
