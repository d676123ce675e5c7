/*
 * Handles a tap on one scratch card row. A type 1 card opens the scratch screen straight away. A
 * type 2 card first shows an ad and leaves the launch to ScratchResultListener.
 */
package app.scratch.adapter;

import android.view.View;

import ad.AdRuntime;
import ad.core.AdShowParams;

import com.pribeno.network.data.guagua.GuaCard;

public class CardClickListener implements View.OnClickListener {

    // 刮卡数据 adapter
    public final ScratchCardAdapter adapter;
    // 卡片数据
    public final GuaCard card;

    // 卡片回调
    public CardClickListener(ScratchCardAdapter adapter, GuaCard card){
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A gua_type other than 1 or 2 makes the tap do nothing.
        if (card.gua_type == 1) {
            ScratchCardAdapter.launchCard(adapter, card);
        } else if (card.gua_type == 2) {
            AdShowParams params = new AdShowParams();
            // 传入当前 Activity
            params.put(10, ScratchCardAdapter.getActivity(adapter));
            AdRuntime.getInstance().showAd("6688112", params, new ScratchResultListener(this));
        }
    }
}
