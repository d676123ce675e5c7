/*
 * A colored link span that opens the user agreement in WebviewActivity when tapped, with a Chinese
 * title. The URL comes from NetworkConfig section "api", key "license_url", or the built-in
 * default.
 */
package app.agreement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.network.NetworkConfig;

import com.pribeno.setting.WebviewActivity;

public class UserAgreementSpan extends ColoredLinkSpan {
  public final Activity activity;
    
  public UserAgreementSpan(Activity activity, Context context, int color, boolean underlined) {
    super(context, color, underlined);
    this.activity = activity;
  }
    
  @Override
  public void onClick(View widget) {
    WebviewActivity.start(activity, "用户协议", NetworkConfig.getString("api", "license_url", "https://api.sample.example/license.htm"));
  }
}
