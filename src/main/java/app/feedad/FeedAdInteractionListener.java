/*
 * Forwards a feed ad's interaction callbacks to the owning FeedAdViewHolder. Each callback is
 * logged with the holder's code id and reported through the holder with an action code: plain
 * clicks and creative clicks both send 2, and a show sends 1.
 */
package app.feedad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {

    public final FeedAdViewHolder holder;

    public FeedAdInteractionListener(FeedAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        String msg = "onAdClicked and mCodeId: " + holder.getCodeId();
        Log.d("gamesdk_listAd", msg);
        // This is the same code that onAdCreativeClick sends, so the report does not tell the two
        // kinds of click apart.
        holder.reportAction((byte) 2);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        String msg = "onAdCreativeClick and mCodeId: " + holder.getCodeId();
        Log.d("gamesdk_listAd", msg);
        holder.reportAction((byte) 2);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        String msg = "onAdShow and mCodeId: " + holder.getCodeId();
        Log.d("gamesdk_listAd", msg);
        holder.reportAction((byte) 1);
    }
    
}
