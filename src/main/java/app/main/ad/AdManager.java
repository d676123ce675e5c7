/*
 * All members are static and go through the AdRuntime singleton; init creates that singleton and
 * starts TtSdkInitializer with the application context.
 */
package app.main.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import ad.AdRuntime;
import ad.core.AdShowParams;
import ad.toutiao.sdk.TtSdkInitializer;

/**
 * The banner loader: fills a container with a slot's ad through AdRuntime.
 */
public class AdManager {

    /**
     * Builds the runtime with its slot configs and starts the ad SDK.
     */
    public static void init(Context c) {
        AdRuntime.getInstance();
        // Passing the application context rather than c means no activity is handed to the SDK.
        TtSdkInitializer.init(c.getApplicationContext());
    }

    public static void loadAd(String slotId, RelativeLayout container, Activity activity) {
        AdShowParams params = new AdShowParams();
        params.put(10, activity);// key 10: hosting activity
        params.put(11, container);// key 11: view container
        // No callback is passed, so this code hears of no load or show events.
        AdRuntime.getInstance().showAd(slotId, params, null);
    }

    /**
     * Shows the interstitial slot's ad in a dialog over the activity.
     */
    public static void showInterstitial(Activity activity) {
        RelativeLayout container = new RelativeLayout(activity);
        // The dialog is shown before the ad is requested, so the container is already in a window
        // when showAd receives it.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(container);
        dialog.show();
        loadAd("interstitial", container, activity);
    }
}
