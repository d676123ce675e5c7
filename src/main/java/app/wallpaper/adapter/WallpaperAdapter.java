/*
 * List adapter that shows wallpapers two per row and loads their previews with Glide. On a click
 * it downloads the full image through ImageDownloadTask and hands the saved file to the wallpaper
 * preview. The constructor takes the base URL and the flat image list from the WallpaperWrap.
 * getView pairs list entries into rows and attaches click listeners that call back into
 * downloadWallpaper, and onResult receives the download outcome.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.AppUtils;
import app.wallpaper.download.ImageDownloadTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.Wallpaper;
import com.pribeno.network.data.WallpaperWrap;

import java.util.ArrayList;

public class WallpaperAdapter extends BaseAdapter implements ImageDownloadTask.DownloadCallback {
    public LayoutInflater inflater;
    public RequestOptions imageOptions;
    public Activity activity;
    public String baseUrl;
    public ArrayList<Wallpaper> wallpapers;

    public WallpaperAdapter(Activity activity, WallpaperWrap wallpapersWrap) {
        this.baseUrl = wallpapersWrap.getRootUrl();
        this.wallpapers = wallpapersWrap.getImageList();

        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);

        // Shared Glide options: crop to fill, the same placeholder while loading and on failure,
        // no animation, and disk caching of both the fetched data and the resized result.
        imageOptions = new RequestOptions().centerCrop();
        imageOptions.placeholder(R.mipmap.wallpaper_placeholder);
        imageOptions.error(R.mipmap.wallpaper_placeholder);
        imageOptions.dontAnimate();
        imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getCount() {
        // Rows needed at two per row, rounded up: 5 wallpapers give 2 + 1 = 3 rows, and 4 give 2.
        return ((wallpapers.size() / 2) + (wallpapers.size() % 2));
    }

    @Override
    public Object getItem(int i) {
        return wallpapers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WallpaperViewHolder holder;

        // A new row view is inflated and its child views are looked up once and stored as the tag,
        // then reused when the list recycles the view.
        if (view == null) {
            holder = new WallpaperViewHolder();
            view = this.inflater.inflate(R.layout.wallpaper_item, null);

            holder.leftImage = view.findViewById(R.id.image_left);
            holder.rightImage = view.findViewById(R.id.image1_right);
            holder.leftText = view.findViewById(R.id.setting_left);
            holder.rightText = view.findViewById(R.id.setting_right);
            holder.rightContainer = view.findViewById(R.id.right_rl);
            view.setTag(holder);
        } else {
            holder = (WallpaperViewHolder) view.getTag();
        }

        // Row i starts at list index 2i. Previews load the URL with an image-processing query
        // appended, plus a thumbnail request at half size, while click listeners get the URL
        // without the query.
        int pos = i * 2;
        final String leftPath = baseUrl + wallpapers.get(pos).getPath();
        String leftUrl = leftPath + "?x-oss-process=image/resize,w_540";
        RequestBuilder<Drawable> request = Glide.with(activity)
                .load(leftUrl);
        request.apply(imageOptions);
        request.thumbnail(0.5f);
        request.into(holder.leftImage);

        int rightPos = pos + 1;
        // The last row of an odd-length list has no right entry; e.g. with 5 wallpapers, row 2 has
        // rightPos 5, which is not below 5. A recycled view may have been hidden before, so it is
        // set VISIBLE again here.
        if (rightPos < wallpapers.size()) {
            holder.rightContainer.setVisibility(View.VISIBLE);
            final String imageUrl = baseUrl + wallpapers.get(rightPos).getPath();
            String url_big = imageUrl + "?x-oss-process=image/resize,w_540";
            request = Glide.with(activity).load(url_big);
            request.apply(imageOptions);
            request.thumbnail(0.5f);
            request.into(holder.rightImage);
            holder.rightImage.setOnClickListener(new RightImageClickListener(this, imageUrl, rightPos));
            holder.rightText.setOnClickListener(new RightTextClickListener(this, imageUrl, rightPos));
        } else
            holder.rightContainer.setVisibility(View.INVISIBLE);

        // Listeners are replaced on every bind, so a recycled view acts on its current row's
        // position.
        holder.leftImage.setOnClickListener(new LeftImageStatsClickListener(this, leftPath, pos));
        holder.leftText.setOnClickListener(new LeftTextClickListener(this, leftPath, pos));

        return view;
    }

    public static void startWallpaperDownload(WallpaperAdapter wallpaperAdapter, String imageUrl, String path) {
        wallpaperAdapter.downloadWallpaper(imageUrl, path);
    }

    /**
     * Only the URL goes to ImageDownloadTask; this adapter, as its DownloadCallback, receives the
     * outcome in onResult.
     */
    public final void downloadWallpaper(String imageUrl, String path) {
        new ImageDownloadTask(activity, this).execute(new String[]{imageUrl});
    }

    @Override
    public void onResult(boolean isSuccess, String filePath) {
        // On success the saved file goes to AppUtils.previewOrSetWallpaper; on failure a toast is
        // shown.
        if (isSuccess)
            AppUtils.previewOrSetWallpaper(activity, activity, 1, filePath);
        else
            AppUtils.showToast("下载壁纸失败");
    }

    public static ArrayList getWallpapers(WallpaperAdapter wallpaperAdapter) {
        return wallpaperAdapter.wallpapers;
    }
}
