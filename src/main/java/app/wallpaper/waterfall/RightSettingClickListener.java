package app.wallpaper.waterfall;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

import java.util.ArrayList;

/**
 * Handles the setting button under a row's right-hand image. It downloads the same wallpaper as
 * the image tap.
 */
public class RightSettingClickListener implements View.OnClickListener {
    public final WallpaperWaterfallView waterfall;
    public final String imageUrl;
    public final ArrayList wallpapers;
    public final int position;

    /**
     * imageUrl arrives as the complete image URL, and position is the odd list index of the right
     * item.
     */
    public RightSettingClickListener(WallpaperWaterfallView view, String imageUrl, ArrayList wallpapers, int position) {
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
