/*
 * Builds its children once in the constructor, stacked top to bottom in the order they are added.
 * Each card gets the activity and null attributes, and this view adds no logic of its own.
 */
package app.main.cards;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.cards.GoldCardView;
import app.cards.ScratchCard;
import app.cards.ShareCard;

/**
 * The home screen's coin cards, shown when the coin config allows them: the video card (task 14),
 * the scratch card and the share card.
 */
public class ExtraCardView extends LinearLayout {

    public ExtraCardView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        setOrientation(VERTICAL);
        addView(new GoldCardView(activity, null));
        addView(new ScratchCard(activity, null));
        addView(new ShareCard(activity, null));
    }
}
