/*
 * Receives the result of the wallpaper list request for a WallpaperWaterfallView. On success it
 * stores the data on the view and builds the rows; on failure it reports false to the view's
 * callback.
 */
package app.wallpaper.waterfall;

import android.util.Log;

import app.network.ResultSubscriber;

import com.pribeno.network.data.WallpaperWrap;

public class WallpaperSubscriber extends ResultSubscriber {
    public final WallpaperWaterfallView waterfall;

    public WallpaperSubscriber(WallpaperWaterfallView view) {
        waterfall = view;
    }

    @Override
    public void onResult(Object obj) {
        WallpaperWrap data = (WallpaperWrap) obj;
        // This must come before populateWallpapers, which reads view.wrap.
        WallpaperWaterfallView.setWrap(waterfall, data);
        try {
            WallpaperWaterfallView.populateWallpapers(waterfall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        WallpaperWaterfallView.notifyCallback(waterfall,false);
        e.printStackTrace();
        Log.i("onError", "onError " + e.toString());
    }
}
