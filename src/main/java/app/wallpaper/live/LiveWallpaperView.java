/*
 * Draws a stored image across the whole surface as a wallpaper. loadBitmap reads an image path
 * through FileHelper, decodes it via a path-keyed cache and sets currentBitmap. drawFrame crops
 * that bitmap's horizontal center to the screen's aspect ratio, reuses the crop until
 * currentBitmap's hashCode changes, and stretches it over the canvas. The surface callbacks
 * trigger drawing, and refresh reloads the image for the next frame.
 */
package app.wallpaper.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.main.config.StorageConfig;
import com.bumptech.glide.util.LruCache;
import app.util.common.store.helper.FileHelper;

public class LiveWallpaperView extends SurfaceView implements SurfaceHolder.Callback {
    private String TAG = LiveWallpaperView.class.getSimpleName();
    public Bitmap currentBitmap;
    public LruCache<String, Bitmap> bitmapCache;
    public Paint paint;
    public Context context;
    public Bitmap scaledBitmap = null;
    public int bitmapHash = 0;

    public LiveWallpaperView(Context context) {
        super(context);
        this.context = context;
        // Glide's LruCache counts each entry as size 1 unless getSize is overridden, so this holds
        // up to five bitmaps.
        bitmapCache = new LruCache<String, Bitmap>(5);
        loadBitmap();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    private float getScreenScale() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width over height, e.g. 1080 / 1920 = 0.5625 on a portrait phone.
        return (1.0f * displayMetrics.widthPixels) / (1.0f * displayMetrics.heightPixels);
    }

    public void loadBitmap() {
        try {
            String path = FileHelper.getString(StorageConfig.PREF_NAME, StorageConfig.PREF_KEY, "");
            Bitmap bitmap = bitmapCache.get(path);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    bitmapCache.put(path, bitmap);
                }
            }
            // When decoding yields null, currentBitmap keeps whatever image it held before.
            if (bitmap != null) {
                currentBitmap = bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error " + e.toString());
        }
    }

    public void refresh(SurfaceHolder holder) {
        loadBitmap();
    }

    public void release() {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Once removed, this view gets no further surfaceChanged or surfaceDestroyed calls
            // from the holder, so the first frame is drawn right here.
            holder.removeCallback(this);
            drawFrame(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    public final void drawFrame(SurfaceHolder holder) {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            // Recrop only when there is no cached crop or currentBitmap's hashCode differs from
            // the one the crop was made from.
            if (scaledBitmap == null || bitmapHash != currentBitmap.hashCode()) {
                Bitmap wallpaperBitmap = currentBitmap;
                // Crop the horizontal center of the bitmap to the screen's aspect ratio
                try {
                    int originBitmapStartX = 0;
                    int originWidth = wallpaperBitmap.getWidth();
                    int originHeight = wallpaperBitmap.getHeight();
                    int newBitmapWidth = (int) (originHeight * getScreenScale());

                    // Example: a 2000x1500 image on a 0.5625 screen gives width (int)(1500*0.5625)
                    // = 843 and start (2000-843)/2 = 578, so columns 578 to 1420 are kept.
                    originBitmapStartX = (originWidth - newBitmapWidth) / 2;
                    // A source narrower than the target, e.g. 800 against 843, gives start -21,
                    // clamped to 0; the next check trims the width to 843-43 = 800, so the whole
                    // image is kept.
                    if (originBitmapStartX < 0) {
                        originBitmapStartX = 0;
                    }
                    if (originBitmapStartX + newBitmapWidth > originWidth) {
                        newBitmapWidth = (newBitmapWidth - (originBitmapStartX + newBitmapWidth - originWidth));
                    }
                    wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, originBitmapStartX, 0, newBitmapWidth, originHeight, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If cropping threw, wallpaperBitmap is still the uncropped source, and that is
                // what gets cached and drawn.
                scaledBitmap = wallpaperBitmap;
                bitmapHash = currentBitmap.hashCode();
            }
            Canvas canvas = holder.lockCanvas();
            // A null canvas skips this frame; only a locked canvas is unlocked and posted.
            if (canvas != null && scaledBitmap != null) {
                Rect rect = new Rect();
                rect.top = 0;
                rect.left = 0;
                rect.bottom = canvas.getHeight();
                rect.right = canvas.getWidth();
                // A null source rect draws the whole crop, stretched to fill the canvas whatever
                // its aspect.
                canvas.drawBitmap(scaledBitmap, null, rect, paint);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
