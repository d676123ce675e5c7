package app.cards;

import ad.core.AdEventCallback;

public class TaskCallback implements AdEventCallback {

    public final GoldCardView owner;

    public TaskCallback(GoldCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int message_type) {
        if (message_type == 1) {
            owner.handler.sendEmptyMessageDelayed(3, 500L);
        } else if (message_type == 4) {
            owner.requestGoldStatus();
        }
    }
}
