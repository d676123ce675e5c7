package app.wallpaper.waterfall;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

import java.util.ArrayList;

/**
 * Starts a download of the wallpaper in a row's right-hand image slot.
 */
public class RightImageClickListener implements View.OnClickListener {
    public final WallpaperWaterfallView waterfall;
    /**
     * Holds the full image URL built in populateWallpapers, not the bare root. The download
     * fetches this URL.
     */
    public final String rootUrl;
    public final ArrayList wallpapers;
    public final int position;

    public RightImageClickListener(WallpaperWaterfallView view, String rootUrl,
                                   ArrayList wallpapers, int position) {
        waterfall = view;
        this.rootUrl = rootUrl;
        this.wallpapers = wallpapers;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // position indexes the whole list, not the row. For a right slot it is row*2+1.
        Wallpaper wallpaper = ((Wallpaper) wallpapers.get(position));
        WallpaperWaterfallView.startDownload(waterfall, rootUrl, wallpaper.getPath());
    }
}
