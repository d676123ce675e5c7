/*
 * Passes the wallpaper API result to the card: it casts the result to WallpaperWrap, stores its
 * URLs on the card, then loads the thumbnails, while errors are only printed.
 */
package app.cards;

import app.network.ResultSubscriber;

import com.pribeno.network.data.WallpaperWrap;

public class WallpaperSubscriber extends ResultSubscriber {

    public final WallpaperCardView card;

    public WallpaperSubscriber(WallpaperCardView card) {
        this.card = card;
    }

    @Override
    public void onResult(Object data) {
        WallpaperWrap wrap = (WallpaperWrap) data;

        WallpaperCardView.applyWallpaperWrap(card, wrap);
        WallpaperCardView.loadThumbnailsOf(card);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
