/*
 * Handles the disagree button by showing a long toast saying the service needs agreement first; it
 * leaves the activity open and stores nothing.
 */
package app.agreement;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public class DisagreeClickListener implements View.OnClickListener {
  public final Activity activity;
    
  public DisagreeClickListener(Activity activity) {
    this.activity = activity;
  }
    
  @Override
  public void onClick(View v) {
    // disagree to the privacy policy.
    Toast.makeText(activity, "您需要同意后才可以继续使用\"示例应用\"提供的服务。", Toast.LENGTH_LONG).show();
        
  }
}
