/*
 * Card that opens the share screen: the constructor inflates share_card and listens for clicks on
 * the gold card view and the finish button, and onClick starts Activity4Share from the hosting
 * activity for either id.
 */
package app.cards;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.feisuqingli.earnmoney.R;
import com.pribeno.share.Activity4Share;

public class ShareCard extends RelativeLayout  implements View.OnClickListener {
    public Activity activity;
    public View rootView;
    public ShareCard(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.share_card, this);
        rootView.findViewById(R.id.view_gold_card).setOnClickListener(this);
        rootView.findViewById(R.id.finish_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Other view ids match no case and do nothing.
        switch (v.getId()){
            case R.id.finish_btn:
            case R.id.view_gold_card:
                activity.startActivity(new Intent(activity, Activity4Share.class));
                break;
        }
    }
}
