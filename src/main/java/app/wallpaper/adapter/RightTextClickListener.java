/*
 * Click handler for a row's right caption: it starts downloading the full wallpaper for its
 * position, looking up that item's path in the adapter's list when clicked.
 */
package app.wallpaper.adapter;

import android.view.View;

import com.pribeno.network.data.Wallpaper;

public class RightTextClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final String imageUrl;
    public final int position;

    public RightTextClickListener(WallpaperAdapter adapter, String imageUrl, int position) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        WallpaperAdapter.startWallpaperDownload(adapter, imageUrl, ((Wallpaper) WallpaperAdapter.getWallpapers(adapter).get(position)).getPath());
    }
}
