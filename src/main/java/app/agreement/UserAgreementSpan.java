package app.agreement;

import android.content.Context;
import android.view.View;

import com.pribeno.permission.AgreementActivity;
import com.pribeno.setting.WebviewActivity;

/**
 * Link span that opens the user agreement in the in-app web view, titled "用户协议".
 */
public class UserAgreementSpan extends ColoredLinkSpan {
  public final AgreementActivity activity;
    
  public UserAgreementSpan(AgreementActivity activity, Context context, int color, boolean underlined) {
    super(context, color, underlined);
    this.activity = activity;
  }
    
  @Override
  public void onClick(View widget) {
    WebviewActivity.start(activity, "用户协议", "https://api.sample.example/license.htm");
  }
}
