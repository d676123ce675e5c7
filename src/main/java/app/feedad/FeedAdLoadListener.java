/*
 * Receives the result of a feed ad request for one FeedAdViewHolder. A failure is logged and
 * reported with action code 21. A non-empty ad list replaces the holder's stored ads and then
 * triggers binding.
 */
package app.feedad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class FeedAdLoadListener implements TTAdNative.FeedAdListener {

    public final FeedAdViewHolder holder;

    public FeedAdLoadListener(FeedAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int code, String message) {
        String msg = "loadAndShowAd onError and mCodeId: " + holder.getCodeId() + " code: " + code + " message: " + message;
        Log.e("gamesdk_listAd", msg);
        holder.reportAction((byte) 21);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A null or empty result only logs, and the holder's earlier ads and visible content are
        // left as they were.
        if (ads == null || ads.isEmpty()) {
            String str = "loadAndShowAd onFeedAdLoad and ad is empty mCodeId: " + holder.getCodeId();
            Log.i("gamesdk_listAd", str);
            return;
        }
        String str = "loadAndShowAd onFeedAdLoad and mCodeId: " + holder.getCodeId();
        Log.d("gamesdk_listAd", str);
        holder.getFeedAds().clear();
        holder.getFeedAds().addAll(ads);
        holder.bindAd();
    }

}
