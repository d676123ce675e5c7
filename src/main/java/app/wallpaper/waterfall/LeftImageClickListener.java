package app.wallpaper.waterfall;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

import java.util.ArrayList;

/**
 * Starts a download of the wallpaper shown in a row's left-hand image slot.
 */
public class LeftImageClickListener implements View.OnClickListener {
    public final WallpaperWaterfallView waterfall;
    public final String rootUrl;
    public final ArrayList wallpapers;
    /**
     * This is the index into the full wallpaper list, always even (row*2). rootUrl holds that
     * item's full URL.
     */
    public final int position;

    public LeftImageClickListener(WallpaperWaterfallView view, String rootUrl, ArrayList wallpapers, int position) {
        waterfall = view;
        this.rootUrl = rootUrl;
        this.wallpapers = wallpapers;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Wallpaper wallpaper = ((Wallpaper) wallpapers.get(position));
        WallpaperWaterfallView.startDownload(waterfall, rootUrl, wallpaper.getPath());
    }
}
