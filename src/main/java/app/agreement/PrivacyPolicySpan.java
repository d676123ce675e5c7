/*
 * A colored link span that opens the privacy page in WebviewActivity when tapped, with a Chinese
 * title. The URL comes from NetworkConfig section "api", key "privacy_url", or the built-in
 * default.
 */
package app.agreement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.network.NetworkConfig;

import com.pribeno.setting.WebviewActivity;

public class PrivacyPolicySpan extends ColoredLinkSpan {
  public final Activity activity;
    
  public PrivacyPolicySpan(Activity activity, Context context, int color, boolean underlined) {
    super(context, color, underlined);
    this.activity = activity;
  }
    
  @Override
  public void onClick(View widget) {
    WebviewActivity.start(activity, "产品隐私说明", NetworkConfig.getString("api", "privacy_url", "https://api.sample.example/privacy.htm"));
  }
}
