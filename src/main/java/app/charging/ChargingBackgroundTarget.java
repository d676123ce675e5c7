package app.charging;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import c.d.a.g.a.f_2;
import c.d.a.g.b.b_2;

import com.pribeno.charging.ChargingActivity;

public class ChargingBackgroundTarget extends f_2 {

    public final ChargingActivity activity;

    public ChargingBackgroundTarget(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object resource, b_2 transition) {
        Drawable drawable = (Drawable) resource;
        ChargingActivity.getBackgroundView(activity).setBackground(drawable);
    }

    @Override
    public void c(@Nullable Drawable errorDrawable) {
        ChargingActivity.onLoadFailed(activity);
    }
}
