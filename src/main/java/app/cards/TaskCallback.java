/*
 * Maps ad events to card actions: event 1 posts message 3 to the owner's handler after 500 ms,
 * which opens the gold dialog, and event 4 requests the gold status again.
 */
package app.cards;

import ad.core.AdEventCallback;

public class TaskCallback implements AdEventCallback {

    public final GoldCardView owner;

    public TaskCallback(GoldCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int event) {
        if (event == 1) {
            owner.handler.sendEmptyMessageDelayed(3, 500L);
        } else if (event == 4) {
            owner.requestGoldStatus();
        }
    }
}
