/*
 * Shows a card of up to five rows, each holding two wallpaper thumbnails, and turns a tap into a
 * download and a wallpaper change. The constructor inflates the layout, sets Glide options and
 * requests the list with a WallpaperSubscriber. The subscriber stores the list via setWrap, then
 * calls populateWallpapers, which fills flowLayout and reports true or false to callback through
 * addViewIf. A tap on an image or its setting label goes through a click listener to
 * startDownload, an ImageDownloadTask, and finally onResult.
 */
package app.wallpaper.waterfall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards2.CardListenerAdapter;
import app.network.ApiClient;
import app.permission.AppUtils;
import app.wallpaper.download.ImageDownloadTask;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.Wallpaper;
import com.pribeno.network.data.WallpaperWrap;
import com.pribeno.wallpaper.WallpaperTabLayoutActivity;

import java.util.ArrayList;

/**
 * 每行两个壁纸的瀑布流布局
 * 点击更多时，可以转到WallpaperTabLayoutActivity。
 */
public class WallpaperWaterfallView extends RelativeLayout implements View.OnClickListener,
        ImageDownloadTask.DownloadCallback {
    public Activity activity;
    /**
     * Must be a CardListenerAdapter, since both notify paths cast it to that type before calling
     * addViewIf.
     */
    public WaterfallCallback callback;
    public LayoutInflater inflater;
    public LinearLayout flowLayout;
    public View content;
    public RequestOptions imageOptions;
    /**
     * Set by setWrap from the subscriber; populateWallpapers reads it and copies its root URL into
     * rootUrl, the prefix for every image path.
     */
    public WallpaperWrap wrap;
    public String rootUrl;


    public WallpaperWaterfallView(Activity activity, AttributeSet attrs, WaterfallCallback cb) {
        super(activity, attrs);
        this.activity = activity;
        callback = cb;
        inflater = LayoutInflater.from(this.activity);
        content = inflater.inflate(R.layout.wallpaper_waterfalls_flow, this);
        content.findViewById(R.id.more).setOnClickListener(this);
        flowLayout = content.findViewById(R.id.flow_view);
        try {
            imageOptions = new RequestOptions().centerCrop();
            imageOptions.placeholder(R.mipmap.wallpaper_placeholder);
            imageOptions.error(R.mipmap.wallpaper_placeholder);
            imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            // The request comes last so imageOptions is ready before a result can use it; an
            // exception here is only logged and leaves the card without data.
            ApiClient.getWallpapers(new WallpaperSubscriber(this), 0, 1, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface WaterfallCallback {
        void addViewIf(boolean needCheck, WallpaperWaterfallView wallpaperWaterfallView);
    }

    private void setCallbackState(boolean state) {
        if (callback != null) {
            CardListenerAdapter listener = (CardListenerAdapter) callback;
            listener.addViewIf(state, this);
        }
    }

    private void setWallpaper(String path) {
        AppUtils.setWallpaper(activity, activity, 1, path);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more) {
            Intent intent = new Intent(activity, WallpaperTabLayoutActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * These static entry points let the package's listener and subscriber classes act on a given
     * view.
     */
    public static void startDownload(WallpaperWaterfallView view, String url, String path) {
        view.downloadWallpaper(url, path);
    }

    public static void notifyCallback(WallpaperWaterfallView view, boolean state) {
        if (view.callback != null) {
            CardListenerAdapter listener = (CardListenerAdapter) view.callback;
            listener.addViewIf(state, view);
        }
    }

    public static WallpaperWrap setWrap(WallpaperWaterfallView view, WallpaperWrap wallpaperWrap) {
        view.wrap = wallpaperWrap;
        return wallpaperWrap;
    }


    public static void populateWallpapers(WallpaperWaterfallView view) {
        if (view.wrap == null || view.wrap.getImageList() == null || view.wrap.getImageList().isEmpty()) {
            view.setVisibility(View.GONE);
            view.setCallbackState(false);
            return;
        }
        view.rootUrl = view.wrap.getRootUrl();
        ArrayList wallpapers = view.wrap.getImageList();
        // Rows for two items per row, rounded up: 7 items give 3 + 1 = 4 rows.
        int nums = wallpapers.size() / 2 + wallpapers.size() % 2;
        // Pick up to 5 distinct random rows to show
        ArrayList<Integer> numList = new ArrayList<Integer>();
        // Draws up to 100 random row indexes, keeping distinct ones until five are found; with
        // fewer than five rows, or unlucky draws, fewer rows are shown.
        for (int i = 0; i < 100; i++) {
            int num = AppUtils.randomIndex(nums);
            if (!numList.contains(num)) {
                numList.add(num);
                if (numList.size() == 5) {
                    break;
                }
            }
        }
        // Rows are added in ascending index order, whatever order they were drawn in; a drawn
        // value outside 0 to nums-1 matches no row.
        for (int i = 0; i < nums; i++) {
            if (numList.contains(i)) {
                View flowItem = view.inflater.inflate(R.layout.wallpaper_item, null);
                ImageView leftImageView = flowItem.findViewById(R.id.image_left);
                ImageView rightImageView = flowItem.findViewById(R.id.image1_right);
                TextView leftSetting = flowItem.findViewById(R.id.setting_left);
                TextView rightSetting = flowItem.findViewById(R.id.setting_right);
                RelativeLayout rightParent = flowItem.findViewById(R.id.right_rl);
                int leftPosition = i * 2;
                // Listeners get this full URL, and only the thumbnail request below adds the
                // resize query, so a download fetches the URL as stored.
                String leftImagePath = view.rootUrl + ((Wallpaper) wallpapers.get(leftPosition)).getPath();
                RequestBuilder<Drawable> leftRequest = Glide.with(view.activity).
                        load(leftImagePath + "?x-oss-process=image/resize,w_540");
                leftRequest.apply(view.imageOptions);
                // A half-size thumbnail of the same request loads first as a preview.
                leftRequest.thumbnail(0.5f);
                leftRequest.into(leftImageView);
                int rightPosition = leftPosition + 1;
                // With an odd count the last row has no right item: for 7 items, row 3 has left
                // index 6 and right index 7, which is out of range. Its right half is then hidden,
                // and INVISIBLE keeps its space.
                if (rightPosition >= wallpapers.size()) {
                    rightParent.setVisibility(View.INVISIBLE);
                } else {
                    rightParent.setVisibility(View.VISIBLE);
                    String rightImagePath = view.rootUrl + ((Wallpaper) wallpapers.get(rightPosition)).getPath();
                    RequestBuilder<Drawable> rightRequest = Glide.with(view.activity).
                            load(rightImagePath + "?x-oss-process=image/resize,w_540");
                    rightRequest.apply(view.imageOptions);
                    rightRequest.thumbnail(0.5f);
                    rightRequest.into(rightImageView);
                    rightImageView.setOnClickListener(new RightImageClickListener(view, rightImagePath, wallpapers, rightPosition));
                    rightSetting.setOnClickListener(new RightSettingClickListener(view, rightImagePath, wallpapers, rightPosition));
                }
                leftImageView.setOnClickListener(new LeftImageClickListener(view, leftImagePath, wallpapers, leftPosition));
                leftSetting.setOnClickListener(new LeftSettingClickListener(view, leftImagePath, wallpapers, leftPosition));
                view.flowLayout.addView(flowItem);
            }
        }
        // Reported after all chosen rows are added; the empty case above reports false instead.
        view.setCallbackState(true);
    }

    public final void downloadWallpaper(String filePath,String savePath) {
        // The URL is the only task argument, and the result arrives in onResult on the main
        // thread.
        new ImageDownloadTask(activity, this).execute(new String[]{filePath});
    }

    @Override
    public void onResult(boolean success, String path) {
        // On success, path is the copy inside the app's wallpaper_save folder, and it is passed to
        // AppUtils.setWallpaper.
        if (success) {
            setWallpaper(path);
        } else {
            AppUtils.showToast("下载壁纸失败");
        }
    }
}
