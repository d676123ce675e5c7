/*
 * Adapts the waterfall view's callback to a LinearLayout. The view is appended to the held
 * container only when addViewIf receives true, and a false call leaves the layout unchanged.
 */
package app.cards2;

import android.widget.LinearLayout;

import app.wallpaper.waterfall.WallpaperWaterfallView;

public final class CardListenerAdapter implements WallpaperWaterfallView.WaterfallCallback {
    public final LinearLayout container;

    public CardListenerAdapter(LinearLayout linearLayout) {
        this.container = linearLayout;
    }

    @Override
    public final void addViewIf(boolean needCheck, WallpaperWaterfallView wallpaperWaterfallView) {
        if(needCheck) {
            this.container.addView(wallpaperWaterfallView);
        }
    }
}
