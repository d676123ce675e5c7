package app.wallpaper.waterfall;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

import java.util.ArrayList;

/**
 * Handles the setting button under a row's left-hand image. It downloads the same wallpaper as
 * tapping the image.
 */
public class LeftSettingClickListener implements View.OnClickListener {
    public final WallpaperWaterfallView waterfall;
    public final String imageUrl;
    public final ArrayList wallpapers;
    public final int position;

    /**
     * imageUrl is the full image URL of the left item, and position is its even index in the list.
     */
    public LeftSettingClickListener(WallpaperWaterfallView waterfallView, String imageUrl,
                                    ArrayList wallpapers, int position) {
        waterfall = waterfallView;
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
