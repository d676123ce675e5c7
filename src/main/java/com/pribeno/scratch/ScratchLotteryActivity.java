/*
 * Drives one scratch card. The intent supplies the card id, task id, title and money. loadCard
 * fetches GuaInfo and fills the idiom text under the ScratchView, and ScratchCompleteListener
 * reacts when scratching completes. Results come back through onActivityResult, and static helpers
 * let outside code read resultList and set resultShown.
 */
package com.pribeno.scratch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.permission.AppUtils;
import app.process.AppHolder;
import app.process.base.BaseActivity;
import app.scratch.ScratchCompleteListener;
import com.base.rx.helper.RxHelper;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.Activity4ScratchAgain;
import com.pribeno.network.data.guagua.GuaInfo;
import com.pribeno.network.data.guagua.IdiomPair;
import com.pribeno.scratch.view.ScratchView;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One scratch card: loads its GuaInfo, shows the idioms under the ScratchView's cover and, once the
 * cover is scratched away, opens ObtainGoldDialogActivity to claim the card with its claim token.
 * Afterwards Activity4ScratchAgain offers another round (result 3).
 */
public class ScratchLotteryActivity extends BaseActivity {
    public static final int REQUEST_OBTAIN = 1;
    public static final int REQUEST_AGAIN = 2;

    public int cardId;
    public int taskId;
    public GuaInfo guaInfo = null;
    // The card's idioms, not yet shown as its result
    public List<IdiomPair> resultList = new ArrayList<>();
    public boolean resultShown = false;
    public ScratchView scratchView;
    public TextView idiomView;

    public static List<IdiomPair> getResultList(ScratchLotteryActivity activity) {
        // Once the result has been shown, callers get a new empty list, so the same idioms aren't
        // handed out twice; loadCard clears the flag for the next card.
        return activity.resultShown ? new ArrayList<IdiomPair>() : activity.resultList;
    }

    public static void setResultShown(ScratchLotteryActivity activity, boolean shown) {
        activity.resultShown = shown;
    }

    public static void finishScratch(ScratchLotteryActivity activity) {
        activity.finish();
    }

    @Override
    public String getPageName() {
        return "ScratchLotteryActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_lottery);
        Intent intent = getIntent();
        // 0 when the extra is absent; it is still sent, as a string, to getGuaInfo.
        cardId = intent.getIntExtra("key_card_id", 0);
        taskId = intent.getIntExtra("key_card_taskid", 0);
        ((TextView) findViewById(R.id.title_tv)).setText(intent.getStringExtra("key_card_title"));
        ((TextView) findViewById(R.id.money_tv)).setText(intent.getIntExtra("key_card_money", 0) + "元");
        idiomView = findViewById(R.id.idiom_tv);
        scratchView = findViewById(R.id.scratch_view);
        // Registered before loadCard, but scratching is enabled only once a card arrives.
        scratchView.setCallback(new ScratchCompleteListener(this));
        loadCard();
    }

    /** Asks for the card's GuaInfo (a new claim token each time); scratching starts once it is here. */
    public void loadCard() {
        RxHelper.subscribe(ApiClient.ClientHolder.client.apiService.getGuaInfo(String.valueOf(cardId), ApiClient.getSessionId(),
                ApiClient.getChannel(AppHolder.application), UMUtils.getAppVersionCode(AppHolder.application)),
                new ResultSubscriber<GuaInfo>() {
                    @Override
                    public void onResult(GuaInfo result) {
                        guaInfo = result;
                        // Replaced by the new card's idioms; the previous list is not kept.
                        resultList = result.idiomlist;
                        // Reset so getResultList hands out the new idioms.
                        resultShown = false;
                        StringBuilder words = new StringBuilder();
                        for (IdiomPair pair : resultList) {
                            words.append(pair.word).append("\n");
                        }
                        // One idiom per line; trim drops the final newline.
                        idiomView.setText(words.toString().trim());
                        // Called only here, so nothing can be scratched before the card's data
                        // arrives.
                        scratchView.enableScratching();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(e.getMessage());
                        // Without a card there is nothing to scratch, so the page closes.
                        finish();
                    }
                }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the claim screen, cancel included, leads to the play-again offer.
        if (requestCode == REQUEST_OBTAIN) {
            startActivityForResult(new Intent(this, Activity4ScratchAgain.class), REQUEST_AGAIN);
        } else if (requestCode == REQUEST_AGAIN && resultCode == 3) {
            // Reset before the new card loads, and enableScratching is called again when its data
            // arrives.
            scratchView.reset();
            loadCard();
        } else if (requestCode == REQUEST_AGAIN) {
            // Any other answer from the play-again offer ends this card page.
            finishScratch(this);
        }
    }
}
