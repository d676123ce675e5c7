/*
 * A clickable text span that paints its text in a fixed color, underlined or not, and does nothing
 * on click; subclasses supply the click action.
 */
package app.agreement;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredLinkSpan extends ClickableSpan {
  public int color;
  public boolean underlined;
    
  /**
   * The context argument is accepted but not stored.
   */
  public ColoredLinkSpan(Context context, int color, boolean underlined) {
    this.color = color;
    this.underlined = underlined;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(color);
    ds.setUnderlineText(underlined);
  }
    
  /**
   * Clicks on a plain span do nothing; PrivacyPolicySpan and UserAgreementSpan override this.
   */
  @Override
  public void onClick(View widget) {
  }
}
