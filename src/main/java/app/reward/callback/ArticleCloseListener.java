/*
 * Click listener that closes the given article screen: any click on the view it is set on finishes
 * that activity.
 */
package app.reward.callback;

import android.view.View;

import com.pribeno.excitation.activities.AttentionArticleActivity;

public class ArticleCloseListener implements View.OnClickListener {
    public final AttentionArticleActivity activity;

    public ArticleCloseListener(AttentionArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
