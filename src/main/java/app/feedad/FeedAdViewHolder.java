/*
 * Holds one feed-ad row and owns its loaded ads. The load listener fills feedAds and calls bindAd,
 * which shows the first ad's image, description and title, registers it for interaction and makes
 * the layout visible. An empty list or any exception hides the layout instead. Load and
 * interaction events come back through reportAction, tagged with this holder's codeId.
 */
package app.feedad;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gamecore.util.GameDataStore;
import cmgame.sdk.core.ViewIds;
import gamesdk.report.AdEventReport;
import gamesdk.util.AppContextHolder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated once per holder instance and attached to every log line and report the holder
     * makes.
     */
    public String codeId = GameDataStore.generateId();

    public ImageView imageView;
    public TextView descView;
    public TextView titleView;

    public RelativeLayout contentLayout;

    public AdSlot adSlot;
    public TTAdNative adNative;
    /**
     * Filled only by FeedAdLoadListener, which clears the list before adding, so it holds just the
     * ads of the latest non-empty load.
     */
    public List<TTFeedAd> feedAds = new ArrayList<>();

    public FeedAdViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(ViewIds.cmgame_sdk_flow_ad_image);
        descView = itemView.findViewById(ViewIds.cmgame_sdk_ad_desc);
        titleView = itemView.findViewById(ViewIds.cmgame_sdk_ad_title);
        contentLayout = itemView.findViewById(ViewIds.cmgame_sdk_content_layout);
    }

    public String getCodeId() {
        return this.codeId;
    }

    public List<TTFeedAd> getFeedAds() {
        return this.feedAds;
    }

    public void bindAd() {
        if (feedAds.isEmpty()) {
            // 广告为空 不能展示广告
            String str = "bindAd error ad is empty and mCodeId: " + codeId;
            Log.i("gamesdk_listAd", str);
            hideContent();
            return;
        }
        try {
            String str = "bindAd and mCodeId: " + codeId;
            Log.d("gamesdk_listAd", str);
            // Only the first ad is bound; any further ads in the list stay unused.
            TTFeedAd feedAd = feedAds.get(0);
            //图片
            if (feedAd != null && feedAd.getImageList() != null
                    && !TextUtils.isEmpty(feedAd.getImageList().get(0).getImageUrl())) {
                // The image load is skipped when there is no image list or the first URL is empty,
                // so the image view keeps whatever it showed before. An empty image list throws
                // here and is caught below, which hides the row.
                GameDataStore.loadImage(AppContextHolder.appContext, feedAd.getImageList().get(0).getImageUrl(),
                        imageView, 0);
            }
            //广告描述
            descView.setText(feedAd.getDescription());
            //广告title
            titleView.setText(feedAd.getTitle());
            //可以被点击的view, 也可以把convertView放进来意味item可被点击
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(imageView);
            // The image alone is passed as both the click views and the creative views, and its
            // callbacks go to a new FeedAdInteractionListener tied to this holder.
            feedAd.registerViewForInteraction(contentLayout, clickViewList, clickViewList,
                    new FeedAdInteractionListener(this));

            contentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "bindAd error and mCodeId: " + codeId + " message: " + e.getMessage();
            Log.e("gamesdk_listAd", msg);
            hideContent();
        }
    }

    public final void reportAction(byte action) {
        new AdEventReport().report("", codeId, "", action, "游戏列表信息流",
                "", "游戏列表信息流", "今日头条");
    }

    public final void hideContent() {
        contentLayout.setVisibility(View.GONE);
    }
}
