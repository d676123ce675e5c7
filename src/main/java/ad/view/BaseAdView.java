/*
 * Serves as the renderer every view type gets from AdViewFactory. prepare only records its four
 * arguments and returns 0, createView returns no view, and onEvent ignores events. The per-type
 * subclasses add nothing, so all view types behave alike and the items do the real drawing.
 */
package ad.view;

import android.content.Context;
import android.view.View;

import ad.core.AdItem;
import ad.core.AdSlotConfig;
import ad.core.AdViewParams;
import ad.core.AdViewRenderer;

/**
 * The renderer that AdViewFactory prepares for an item. Items render into the caller's container
 * themselves, so it keeps what it was prepared with and makes no view of its own.
 */
public class BaseAdView implements AdViewRenderer {
    public Context context = null;
    public AdItem item = null;
    public AdViewParams params = null;
    public AdSlotConfig config = null;

    @Override
    public int prepare(Context context, AdItem item, AdViewParams params, AdSlotConfig conf) {
        this.context = context;
        this.item = item;
        this.params = params;
        config = conf;
        return 0;
    }

    @Override
    public View createView(boolean forceNew) {
        return null;
    }

    @Override
    public void onEvent(int ev_name, Object p1, Object p2) {
    }
}
