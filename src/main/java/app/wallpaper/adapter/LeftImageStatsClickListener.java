/*
 * Click handler for a row's left image: it reports an analytics event and then starts downloading
 * the wallpaper at its position.
 */
package app.wallpaper.adapter;

import android.view.View;

import app.analytics.AnalyticsReporter;

import com.pribeno.network.data.Wallpaper;

public class LeftImageStatsClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final String imageUrl;
    public final int position;

    public LeftImageStatsClickListener(WallpaperAdapter adapter, String imageUrl, int position) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AnalyticsReporter.reportActivityItem(1, "WallpaperTabLayoutActivity", "1");
        // imageUrl is the base URL plus the path with no image-processing query, so the full image
        // is fetched; the path is looked up in the adapter's list when the click happens.
        WallpaperAdapter.startWallpaperDownload(adapter, imageUrl, ((Wallpaper) WallpaperAdapter.getWallpapers(adapter).get(position)).getPath());
    }
}
