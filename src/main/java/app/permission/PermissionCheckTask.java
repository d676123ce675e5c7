/*
 * Runnable that carries a helper and a dialog flag so that checkPermissionDelayed can run a
 * storage permission check later.
 */
package app.permission;

public class PermissionCheckTask implements Runnable {
    public final PermissionHelper helper;
    public final boolean showDialog;

    public PermissionCheckTask(PermissionHelper helper, boolean showDialog) {
        this.helper = helper;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        this.helper.checkPermission(this.showDialog);
    }
}
