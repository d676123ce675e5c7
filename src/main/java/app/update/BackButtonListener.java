/*
 * Finishes the WebviewActivity when the clicked view has the id back_tv. Clicks on any other view
 * it is attached to are ignored.
 */
package app.update;

import android.view.View;

import com.feisuqingli.earnmoney.R;
import com.pribeno.setting.WebviewActivity;

public class BackButtonListener implements View.OnClickListener {

    public final WebviewActivity activity;

    public BackButtonListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_tv) {
            this.activity.finish();
        }
    }
}
