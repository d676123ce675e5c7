/*
 * On a tap, writes true under key agreement in the agreement store, then hands the given activity
 * to PermissionActivity's permission check.
 */
package core.app.agreement;

import android.view.View;

import app.util.common.store.helper.FileHelper;

import com.pribeno.permission.PermissionActivity;

/**
 * The agree button of the permission screen: stores the agreement flag, then checks the
 * permissions, which leads on to the main screen.
 */
public class AgreeClickListener implements View.OnClickListener {
  public final PermissionActivity activity;

  public AgreeClickListener(PermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Written before the check so that the check and any splash started after it already see the
    // user as agreed.
    FileHelper.putBoolean("agreement", "agreement", true);
    PermissionActivity.runPermissionCheck(activity);
  }
}
