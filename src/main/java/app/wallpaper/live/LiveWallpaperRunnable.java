/*
 * Wraps a wallpaper engine so that each run of this Runnable calls the engine's redraw once.
 */
package app.wallpaper.live;

import com.pribeno.wallpaper.image_wallpaper.LiveWallpaperService;

public class LiveWallpaperRunnable implements Runnable {
    public final LiveWallpaperService.WallpaperEngine engine;

    public LiveWallpaperRunnable(LiveWallpaperService.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.redraw();
    }
}
