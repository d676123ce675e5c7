/*
 * Runs messages for a GoldCardView on the thread that created the handler: what 2 sets the finish
 * button text from the owner's ready flag and timeText, and what 3 opens the gold dialog, which
 * TaskCallback posts.
 */
package app.cards;

import android.os.Handler;
import android.os.Message;

public class CardMessageHandler extends Handler {
    public final GoldCardView owner;

    public CardMessageHandler(GoldCardView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (owner.ready) {
                    owner.finishButton.setText("");
                } else {
                    owner.finishButton.setText(owner.timeText);
                }
                break;
            case 3:
                owner.openObtainGoldDialog();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
