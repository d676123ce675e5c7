/*
 * Glide target for the charging screen's background: a loaded drawable becomes the background of
 * the view that ChargingActivity.getBackgroundView returns, and a failed load goes to
 * ChargingActivity.onLoadFailed.
 */
package app.charging;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.pribeno.charging.ChargingActivity;

public class ChargingBackgroundTarget extends SimpleTarget {

    public final ChargingActivity activity;

    public ChargingBackgroundTarget(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The raw SimpleTarget passes an Object, so the resource is cast to Drawable before use.
        Drawable drawable = (Drawable) resource;
        ChargingActivity.getBackgroundView(activity).setBackground(drawable);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        ChargingActivity.onLoadFailed(activity);
    }
}
