/*
 * Card that promotes scratch cards and opens the scratch list screen when tapped. The constructor
 * inflates scratch_card, listens for clicks on the card and its finish button, and fills three
 * text views with a random number, a random amount and a random entry from texts.
 */
package app.cards;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.scratch.ScratchListActivity;

public class ScratchCard extends RelativeLayout implements View.OnClickListener {
    public Activity activity;

    public TextView subtitleView;

    public TextView moneyView;

    public TextView idiomView;

    /**
     * Pool of 24 entries; the constructor shows one picked by randomIndex over the array's length.
     */
    public String[] texts = new String[]{"", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", ""};

    public ScratchCard(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        LayoutInflater.from(context).inflate(R.layout.scratch_card, this);
        findViewById(R.id.scratch_card).setOnClickListener(this);
        findViewById(R.id.finish_btn).setOnClickListener(this);

        subtitleView = findViewById(R.id.subtitle_tv);

        moneyView = findViewById(R.id.money_tv);

        idiomView = findViewById(R.id.idiom_tv);

        // Drawn once per construction, so each new card shows new figures.
        int subtitleNumber = AppUtils.randomInRange(5000, 20000);
        int money = AppUtils.randomInRange(20, 1000);
        subtitleView.setText(subtitleNumber+"");
        moneyView.setText(money+"");
        idiomView.setText(""+texts[AppUtils.randomIndex(texts.length)]);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views match no case and are ignored.
        switch (v.getId()){
            case R.id.finish_btn:
            case R.id.scratch_card:
                Intent intent = new Intent(activity, ScratchListActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
