/*
 * Handles the agree button on the agreement screen. It stores the consent flag under the key pair
 * "agreement"/"agreement", disables the button, starts SplashActivity and finishes the agreement
 * activity.
 */
package app.agreement;

import android.content.Intent;
import android.view.View;

import app.util.common.store.helper.FileHelper;

import com.pribeno.permission.AgreementActivity;
import com.pribeno.splash.SplashActivity;

public class AgreeClickListener implements View.OnClickListener {
  public final AgreementActivity activity;
    
  public AgreeClickListener(AgreementActivity activity) {
    this.activity = activity;
  }
    
  @Override
  public void onClick(View v) {
    // agree to the privacy policy.
    FileHelper.putBoolean("agreement", "agreement", true);
    // The button is disabled before the splash screen starts, so further taps while the activity
    // finishes do nothing.
    AgreementActivity.getAgreeButton(activity).setEnabled(false);
    Intent intent = new Intent(activity, SplashActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
