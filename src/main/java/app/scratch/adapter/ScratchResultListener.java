/*
 * Receives event ids from the ad shown for a type 2 card. On id 1 or 3 it opens that card's
 * scratch screen through ScratchCardAdapter.launchCard, and id 3 first shows a toast. All other
 * ids are ignored.
 */
package app.scratch.adapter;

import ad.core.AdEventCallback;

import app.permission.AppUtils;

public class ScratchResultListener implements AdEventCallback {

    // 卡片点击回调
    public final CardClickListener cardClickHandler;

    public ScratchResultListener(CardClickListener handler) {
        this.cardClickHandler = handler;
    }

    @Override
    public void onEvent(int eventId) {
        switch (eventId) {
            case 1:
                ScratchCardAdapter.launchCard(cardClickHandler.adapter, cardClickHandler.card);
                break;
            case 3:
                AppUtils.showToast("欢迎");
                ScratchCardAdapter.launchCard(cardClickHandler.adapter, cardClickHandler.card);
                break;
        }
    }
}
