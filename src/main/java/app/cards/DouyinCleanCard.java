/*
 * Card that shows Douyin cache sizes and a coin reward, and opens the rubbish scanning screen when
 * tapped. The constructor copies the given items, inflates rubbish_clean_card, applies the coin
 * state of task 20 and starts a thread with a loader runnable for this card. loadSizes swaps the
 * aggregate Douyin scan result for its children, sums cached sizes into video and other totals,
 * and posts them to a text updater on the UI thread.
 */
package app.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cleaner.CleanItem;
import app.cleaner.ScanResult;
import app.process.gold.GoldTaskManager;
import core.support.lang.text.StringUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.rubbish_clean.scanning.RubbishScanningActivity;

import java.util.LinkedList;
import java.util.List;

public class DouyinCleanCard extends RelativeLayout implements View.OnClickListener {

    public Context context;

    public Activity activity;

    public View rootView;

    /**
     * Own list; loadSizes removes the aggregate entry from it, not from the caller's list.
     */
    public List<CleanItem> items = new LinkedList<>();

    public DouyinCleanCard(Activity context, AttributeSet attrs, List<CleanItem> list, long goldTaskMaxTimeMS) {
        super(context, attrs);
        this.context = context;
        this.activity = context;
        // list must be non-null; an empty list leaves items empty, and loadSizes then does
        // nothing.
        if (list.size() > 0)
            items.addAll(list);
        rootView = LayoutInflater.from(context).inflate(R.layout.rubbish_clean_card, this);
        rootView.findViewById(R.id.rubbish_clean_btn).setOnClickListener(this);
        rootView.findViewById(R.id.rubbish_card).setOnClickListener(this);
        TextView desc_tv = rootView.findViewById(R.id.desc_tv);
        desc_tv.setText("");
        updateCoinState();
        // Started last, once the views and coin state are set up.
        Thread asyncLoadThread = new Thread(new DouyinSizeLoaderRunnable(this));
        asyncLoadThread.start();
    }

    public List<CleanItem> getItems() {
        return items;
    }

    /**
     * Totals are kept by index: 0 = sum, 1 = non-video, 2 = video, and 3 is never added to here,
     * so it stays zero.
     */
    public void loadSizes() {
        if (items != null && items.size() != 0) {
            if (items != null && items.size() != 0) {
                ScanResult scanResult = null;
                // expand the aggregate Douyin entry into its child items
                for (CleanItem i : items) {
                    String s = i.getType();
                    if ("TYPE_DOUYIN".equals(s) && (i instanceof ScanResult)) {
                        scanResult = (ScanResult) i;
                        // remove is followed at once by break; going on with the for-each after
                        // removing would throw ConcurrentModificationException.
                        items.remove(i);
                        break;
                    }
                }
                if (scanResult != null) {
                    // The aggregate entry is no longer in items, so its own cached size is not
                    // added in the loop below.
                    scanResult.loadChildren(true, new DouyinScanItemCollector(this));
                }
            }
            final long[] sizeArray = new long[4];
            for (CleanItem i : items) {
                if (i == null) continue;
                String s = i.getType();
                if (TextUtils.isEmpty(s)) continue;
                // Only the exact type TYPE_DOUYIN_VIDEO counts as video; null items and empty
                // types are skipped, any other type goes to index 1.
                if (s.compareTo("TYPE_DOUYIN_VIDEO") == 0)
                    sizeArray[2] += i.getCachedSize();
                else
                    sizeArray[1] += i.getCachedSize();
            }
            // Example: video 5 MB and other 2 MB give a sum of 7 MB.
            sizeArray[0] = sizeArray[1] + sizeArray[2] + sizeArray[3];
            // Views may only change on the UI thread, so the totals reach the updater through
            // runOnUiThread.
            activity.runOnUiThread(new DouyinSizeTextUpdater(this, sizeArray[0], sizeArray[1], sizeArray[2], sizeArray[3]));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rubbish_clean_btn:
            case R.id.rubbish_card:
                // Button and card both start the scan with function type 3 and coin task 20, the
                // task id updateCoinState reads.
                Intent intent = new Intent(context, RubbishScanningActivity.class);
                intent.putExtra(RubbishScanningActivity.EXTRA_FUNCTION_TYPE, 3);
                intent.putExtra(RubbishScanningActivity.EXTRA_COIN_TASK_ID, 20);
                context.startActivity(intent);
                break;

            default:
                break;
        }
    }


    public void updateCoinState() {
        int gold = GoldTaskManager.getInstance().getCoins(20);
        TextView tv_coin_num = rootView.findViewById(R.id.tv_coin_num);
        if (tv_coin_num != null) StringUtils.setTextWithNumber("", gold, tv_coin_num);

        // set fast ScanButton's state
        int coinState = GoldTaskManager.getInstance().getTaskStatus(20);
        // Status 1 empties the label and hides the coin block with INVISIBLE, which keeps its
        // space; status 3 gives a grey background with white text; other statuses change nothing.
        if (coinState == 1) {
            Button mFastClean = findViewById(R.id.rubbish_clean_btn);
            if (mFastClean != null)
                mFastClean.setText("");
            RelativeLayout layout_coin = findViewById(R.id.rl_coin_info);
            if (layout_coin != null)
                layout_coin.setVisibility(View.INVISIBLE);
        } else if (coinState == 3) {
            Button mFastClean = findViewById(R.id.rubbish_clean_btn);
            if (mFastClean != null) {
                mFastClean.setText("");
                mFastClean.setTextColor(getResources().getColor(R.color.white));
                mFastClean.setBackgroundResource(R.drawable.gray_shape_r40_bg);
            }
        }
    }

}
