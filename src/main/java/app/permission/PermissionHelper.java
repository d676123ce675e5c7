/*
 * Checks and requests one storage permission for a host activity and reports outcomes through the
 * host's granted or denied callbacks. checkPermission reads the current state. If the permission
 * is missing and a dialog is wanted, showPermissionDialog builds an explanation dialog whose
 * buttons either call requestPermission or report denial. The host must forward the system answer
 * to onRequestPermissionsResult, which checks the stored request code before reporting.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static PermissionHost getHost(PermissionHelper helper) {
        return helper.host;
    }

    public interface PermissionHost {
        Activity getActivity();

        void onPermissionGranted();

        void onPermissionDenied();
    }

    public PermissionHost host = null;
    public int requestCode = 0x00;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;

    public PermissionHelper(PermissionHost host, int requestCode) {
        this.host = host;
        this.requestCode = requestCode;
    }

    /**
     * Only the first entry is checked, but the whole array is requested.
     */
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Returns true at once, and the real result reaches the host about 1000 ms later through its
     * callbacks. new Handler() uses the calling thread's Looper.
     */
    public boolean checkPermissionDelayed(boolean showDialog) {
        new Handler().postDelayed(new PermissionCheckTask(this, showDialog), 1000);
        return true;
    }

    /**
     * Below API 23 permissions are granted at install, so the host is told granted. Any exception
     * is logged and reported as denied with false.
     */
    public boolean checkPermission(boolean showDialog) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int granted = ContextCompat.checkSelfPermission(this.host.getActivity(),
                        storagePermissions[0]);
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    // With showDialog false, denial is reported now. With true, the host hears
                    // nothing until a dialog button is pressed or the request result arrives.
                    if (showDialog) {
                        this.showPermissionDialog();
                    } else {
                        this.host.onPermissionDenied();
                    }
                    return false;
                } else {
                    this.host.onPermissionGranted();
                    return true;
                }
            } else {
                this.host.onPermissionGranted();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.host.onPermissionDenied();
            return false;
        }
    }

    /**
     * isDestroyed exists only from API 17, so older versions check isFinishing alone.
     */
    public static boolean isActivityAlive(Activity activity) {
        return (activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()));
    }

    public void dismissDialog() {
        try {
            if (this.dialogBuilder != null) {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    dialogBuilder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @android.annotation.TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showPermissionDialog() {
        if (this.host == null) return;

        try {
            Activity activity = this.host.getActivity();
            if (activity != null && activity.getParent() != null)
                activity = activity.getParent();

            // Nothing is built for a null, finishing or destroyed activity, and the host then gets
            // no callback.
            if (!PermissionHelper.isActivityAlive(activity))
                return;

            this.dialogBuilder = new AlertDialog.Builder(activity);
            this.dialogBuilder.setTitle("存储权限不可用");
            this.dialogBuilder.setMessage(
                    "由于扫描清理垃圾需要获取存储空间权限");
            this.dialogBuilder.setPositiveButton("立即开启", new GrantPermissionListener(this));
            this.dialogBuilder.setNegativeButton("取消", new CancelPermissionListener(this));
            // Back presses and outside taps cannot close the dialog, which leaves only the two
            // buttons.
            this.dialogBuilder.setCancelable(false);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                this.dialog = this.dialogBuilder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system answer arrives in the activity's onRequestPermissionsResult, which has to pass it
     * on to this helper.
     */
    public static void requestPermission(PermissionHelper helper) {
        ActivityCompat.requestPermissions(helper.host.getActivity(), PermissionHelper.storagePermissions,
                helper.requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes are ignored, so helpers that share an activity need distinct codes.
        // An empty grantResults array counts as denied.
        if (this.requestCode == requestCode) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.host.onPermissionGranted();
                } else {
                    this.host.onPermissionDenied();
                }
            } else {
                this.host.onPermissionGranted();
            }
        }
    }

}
