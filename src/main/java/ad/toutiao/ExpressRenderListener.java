/*
 * Listens to TTAdSdk express-ad events and, once the ad view has rendered, puts it into the given
 * container in place of whatever was there. Click, show and render-failure events are ignored.
 */
package ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import ad.core.AdShowParams;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.feisuqingli.earnmoney.R;

public class ExpressRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final RelativeLayout container;
    public final AdShowParams showParams;

    public ExpressRenderListener(TtExpressAdItem item, RelativeLayout container, AdShowParams showParams) {
        this.container = container;
        this.showParams = showParams;
    }


    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdShow(View view, int i) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        container.removeAllViews();
        // key 10: hosting activity
        Activity a = (Activity)showParams.getObject(10, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) a.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // The ad gets a box as wide as the shorter screen side and two-thirds as tall, pinned to
        // the container's top; a 1080x1920 screen gives 1080 by 720 pixels.
        int minSize = Math.min(dm.widthPixels, dm.heightPixels);
        int containerH = 2 * minSize/3;
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(minSize, containerH);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setBackgroundColor(a.getResources().getColor(R.color.white));
        container.addView(view, adParams);
    }


}
