/*
 * Card that shows the battery temperature and a coin reward, and opens the memory clean screen
 * when tapped. The constructor binds tempView, applies the coin state of task 18, then registers a
 * BatteryReceiver. That receiver writes one reading through getTempView and removes itself through
 * unregisterBatteryReceiver.
 */
package app.cards;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.process.gold.GoldTaskManager;
import core.support.lang.text.StringUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.memory_clean.MemoryCleanActivity;

public class TemperatureCleanCard extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public View rootView;
    public TextView tempView;
    /**
     * Created with this card as owner, so the receiver can reach tempView and unregister through
     * the card.
     */
    public BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    public Activity jumpActivity;

    public TextView getTempView() {
        return tempView;
    }

    public TemperatureCleanCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.temperature_clean_card, this);
        findViewById(R.id.down_btn).setOnClickListener(this);
        findViewById(R.id.temperature_card).setOnClickListener(this);
        tempView = findViewById(R.id.tem_num);
        updateCoinState();
        // Registered only after tempView is bound, since the sticky battery broadcast can be
        // delivered as soon as registration completes.
        registerBatteryReceiver();
    }

    public void setJumpFinishActivity(Activity activity){
        this.jumpActivity=activity;
    }

    public void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
    }

    public void unregisterBatteryReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a repeated call is caught and only logged.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same coin logic as the other clean cards, but for task 18 and the down button. Status 1
     * clears the label and hides the coin block, and status 3 turns the button grey with white
     * text.
     */
    public void updateCoinState() {
        int gold = GoldTaskManager.getInstance().getCoins(18);
        TextView tv_coin_num = rootView.findViewById(R.id.tv_coin_num);
        if (tv_coin_num != null) StringUtils.setTextWithNumber("", gold, tv_coin_num);

        // set fast ScanButton's state
        int coinState = GoldTaskManager.getInstance().getTaskStatus(18);
        if (coinState == 1) {
            Button mFastClean = findViewById(R.id.down_btn);
            if (mFastClean != null)
                mFastClean.setText("");
            RelativeLayout layout_coin = findViewById(R.id.rl_coin_info);
            if (layout_coin != null)
                layout_coin.setVisibility(View.INVISIBLE);
        } else if (coinState == 3) {
            Button mFastClean = findViewById(R.id.down_btn);
            if (mFastClean != null) {
                mFastClean.setText("");
                mFastClean.setTextColor(context.getResources().getColor(R.color.white));
                mFastClean.setBackgroundResource(R.drawable.gray_shape_r40_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.down_btn:
            case R.id.temperature_card:
                Intent intent = new Intent(context, MemoryCleanActivity.class);
                intent.putExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, 6);
                // Task id 18 matches the one updateCoinState reads.
                intent.putExtra(MemoryCleanActivity.EXTRA_COIN_TASK_ID, 18);
                context.startActivity(intent);
                // After starting the next screen, closes the activity given to
                // setJumpFinishActivity, if one was set.
                if (jumpActivity!=null)jumpActivity.finish();
                break;

            default:
                break;
        }
    }

}
