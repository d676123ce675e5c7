/*
 * Adapts one SDK express ad to AdItem so AdRuntime can render it. Rendering clears the caller's
 * container under key 11, asks the SDK to render, and hands an ExpressRenderListener the container
 * and params. Shows are reported to analytics under the slot id with the tt source. The
 * descriptive getters carry no ad data, so list-style renderers get nothing to display.
 */
package ad.toutiao;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import ad.core.AdEventCallback;
import ad.core.AdItem;
import ad.core.AdShowParams;
import ad.core.AdSlotConfig;
import ad.core.AdViewRenderer;

import app.analytics.AnalyticsReporter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Wraps one express ad. It has no title, icon or description of its own, so those getters return
 * empty values, and the view comes from the SDK render.
 */
public class TtExpressAdItem implements AdItem {
    /**
     * Null only if the SDK handed one; isValid and render both check for it.
     */
    public TTNativeExpressAd ad = null;
    public TtExpressAdItem(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    @Override
    public boolean isValid() {
        return null != ad;
    }

    // view type 102: express ad view
    @Override
    public int getViewType() {
        // Always reports view type 102, whether or not the ad is set. AdViewFactory therefore
        // picks ExpressAdView unless the slot config sets key 13.
        if (null == ad) return 102;
        // The image mode is only logged; the returned type is 102 whatever it is.
        int imgMod = ad.getImageMode();
        Log.i("HAHA_DEBUG", "imgMode:" +imgMod);
        return 102;
    }

    @Override
    public String getIconUrl() {
        if (null == ad) {

        }
        return null;
    }

    @Override
    public String getTitle() {
        // The title, description and source are empty strings rather than null.
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public String getSourceName() {
        return "";
    }

    @Override
    public void trackShow(AdSlotConfig conf, View adView, int duration_ms) {
        // Reports a show for the slot whatever the view or the duration.
        AnalyticsReporter.reportAdStatus(conf.slotId, "ad_show_success", "tt", "");
    }

    @Override
    public void render(AdSlotConfig conf, AdViewRenderer r, AdShowParams p, AdEventCallback callback) {
        // A missing ad or renderer ends render without any event; past this check the renderer is
        // not used, because the view goes into the container.
        if (null == ad) return;
        if (null == r) return;
        // key 11: view container
        RelativeLayout container = (RelativeLayout)p.getObject(11, null);
        // Without a container under key 11, nothing is rendered and no event is raised.
        if (null == container) return;
        // The container is cleared first, so it holds only this ad once the rendered view arrives.
        container.removeAllViews();
        ad.render();
        // The listener adds the rendered view to the container when the SDK reports success.
        ExpressRenderListener rl = new ExpressRenderListener(this, container, p);
        ad.setExpressInteractionListener(rl);
    }
}
