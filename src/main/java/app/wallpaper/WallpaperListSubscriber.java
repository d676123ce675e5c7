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
        WallpaperTabLayoutActivity.showCategoriesFor(activity, list);
    }

    @Override
    public void onError(Throwable e) {
        WallpaperTabLayoutActivity.showContentFor(activity, false);
    }
}
