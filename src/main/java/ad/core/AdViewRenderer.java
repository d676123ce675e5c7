/*
 * prepare returns 0 when ready; AdViewFactory reports any other value as the error.
 */
package ad.core;

import android.content.Context;
import android.view.View;

public interface AdViewRenderer {
    int prepare(Context c, AdItem item, AdViewParams params, AdSlotConfig config);
    View createView(boolean forceNew);
    void onEvent(int ev_name, Object p1, Object p2);
}
