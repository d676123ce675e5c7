package app.wallpaper.waterfall;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

import java.util.ArrayList;

/**
 * Starts a download of the wallpaper shown in a row's left-hand image slot.
 */
public class LeftImageClickListener implements View.OnClickListener {
    public final WallpaperWaterfallView waterfall;
    public final String imageUrl;
    public final ArrayList wallpapers;
    /**
     * This is the index into the full wallpaper list, always even (row*2). imageUrl holds that
     * item's full URL.
     */
    public final int position;

    public LeftImageClickListener(WallpaperWaterfallView view, String imageUrl, ArrayList wallpapers, int position) {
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
