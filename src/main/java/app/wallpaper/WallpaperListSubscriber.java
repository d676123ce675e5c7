/*
 * Rx subscriber for the wallpaper category request: a result is treated as a List and shown by the
 * activity's showCategories, while an error calls showContent(false).
 */
package app.wallpaper;

import app.network.ResultSubscriber;

import com.pribeno.wallpaper.WallpaperTabLayoutActivity;

import java.util.List;

public class WallpaperListSubscriber extends ResultSubscriber {
    public final WallpaperTabLayoutActivity activity;

    public WallpaperListSubscriber(WallpaperTabLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        List list = (List) result;
        activity.showCategories(list);
    }

    @Override
    public void onError(Throwable e) {
        activity.showContent(false);
    }
}
