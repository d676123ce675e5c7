/*
 * Click handler for the right image of a waterfall row. It keeps the view, the full image URL and
 * the item's odd list index, and on click starts the view's download of that URL.
 */
package app.wallpaper.waterfall;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

import java.util.ArrayList;

public class RightImageClickListener implements View.OnClickListener {
    public final WallpaperWaterfallView waterfall;
    public final String imageUrl;
    public final ArrayList wallpapers;
    public final int position;

    public RightImageClickListener(WallpaperWaterfallView view, String imageUrl,
                                   ArrayList wallpapers, int position) {
        waterfall = view;
        this.imageUrl = imageUrl;
        this.wallpapers = wallpapers;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Wallpaper wallpaper = ((Wallpaper) wallpapers.get(position));
        WallpaperWaterfallView.startDownload(waterfall, imageUrl, wallpaper.getPath());
    }
}
