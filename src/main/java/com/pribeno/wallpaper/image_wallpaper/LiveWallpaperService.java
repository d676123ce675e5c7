/*
 * Runs a live wallpaper whose engine draws through a LiveWallpaperView and paces work with a
 * Handler that posts one shared frameTask, built from the engine itself. The task is posted once
 * when the engine is built, posted again when the wallpaper becomes visible, and removed when it
 * is hidden, when the surface is destroyed, or when the engine is destroyed. Each surface creation
 * or change calls redraw, which cancels any pending task, re-lays out the renderer, and, only
 * while visible, queues the next task one second later.
 */
package com.pribeno.wallpaper.image_wallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.live.LiveWallpaperRunnable;
import app.wallpaper.live.LiveWallpaperView;

public class LiveWallpaperService extends WallpaperService {

    /**
     * Holds the engine from the latest onCreateEngine call; each call replaces it.
     */
    public WallpaperEngine engine;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        engine = new WallpaperEngine();
        return this.engine;
    }

    public class WallpaperEngine extends Engine
    {
        /**
         * Field initializers run after super(), so the engine's own holder is already available
         * here.
         */
        public final SurfaceHolder surfaceHolder = getSurfaceHolder();
        public LiveWallpaperView renderer = new LiveWallpaperView(getBaseContext());
        public Handler handler;
        public Runnable frameTask;

        public WallpaperEngine()
        {
            super();
            renderer.refresh(surfaceHolder);
            // The no-argument Handler attaches to the looper of the thread building the engine, so
            // frameTask runs on that thread.
            this.handler = new Handler();
            this.frameTask = new LiveWallpaperRunnable(this);

            handler.post(frameTask);
            setOffsetNotificationsEnabled(true);
        }

        /**
         * Re-lays out the renderer and, while visible, schedules the next frame.
         */
        public final void redraw()
        {
            if (renderer == null) {
                return;
            }

            // Cancelling first means repeated redraw calls leave at most the one post queued
            // below, not a growing backlog.
            handler.removeCallbacks(frameTask);
            // Passes -1 as the format and the renderer's current size, not the size the surface
            // reported.
            renderer.surfaceChanged(surfaceHolder, -1, renderer.getWidth(), renderer.getHeight());

            if (!isVisible()) {
                return;
            }

            handler.postDelayed(frameTask, 1000);

            renderer.loadBitmap();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (handler != null) {
                handler.removeCallbacks(frameTask);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            redraw();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // redraw runs before the renderer learns the surface exists.
            redraw();
            if (renderer != null) {
                renderer.surfaceCreated(holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (handler != null) {
                handler.removeCallbacks(frameTask);
            }
            if (renderer != null) {
                renderer.surfaceDestroyed(holder);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (handler != null) {
                if (visible) {
                    handler.post(frameTask);
                } else {
                    handler.removeCallbacks(frameTask);
                }
            }
        }

    }

}
