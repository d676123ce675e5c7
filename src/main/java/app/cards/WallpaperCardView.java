/*
 * Wallpaper card that requests a wallpaper list through ApiClient, shows up to five thumbnails and
 * the coins and status of task 17, and opens WallpaperTabLayoutActivity when tapped. The request
 * is handed a WallpaperSubscriber. On a result, the subscriber first calls applyWallpaperWrap,
 * which fills imageUrls, and then loadThumbnailsOf, which binds the URLs to five image views
 * through the shared requestOptions. The static wrappers are what give the subscriber a way into
 * the private URL step. The coin display is filled once in the constructor and can be refreshed
 * through updateCoinDisplay.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.support.lang.text.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.process.gold.GoldTaskManager;
import app.network.ApiClient;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.Wallpaper;
import com.pribeno.network.data.WallpaperWrap;
import com.pribeno.wallpaper.WallpaperTabLayoutActivity;

import java.util.ArrayList;

/**
 * 壁纸卡片
 *
 */
public class WallpaperCardView extends RelativeLayout implements View.OnClickListener {


    /**
     * 缩略图套壁纸
     */
    public ArrayList<ImageView> imageViews;

    /**
     * 缩略图URL
     */
    public ArrayList<String> imageUrls;
    /**
     * Context
     */
    public Context context;

    /**
     * 图片请求参数
     */
    public RequestOptions requestOptions;

    public View mView;

    public WallpaperCardView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        mView = LayoutInflater.from(context).inflate(R.layout.wallpaper_card, this);

        imageUrls = new ArrayList<String>();
        // Thumbnails are center-cropped, use one placeholder both while loading and on error, and
        // are cached on disk in both original and transformed form.
        requestOptions = new RequestOptions().centerCrop();
        requestOptions.placeholder(R.mipmap.wallpaper_placeholder);
        requestOptions.error(R.mipmap.wallpaper_placeholder);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);


        WallpaperSubscriber subscriber = new WallpaperSubscriber(this);
        ApiClient.getWallpapers(subscriber, 0, 1, 50);


        mView.findViewById(R.id.set_btn).setOnClickListener(this);
        mView.findViewById(R.id.wallpaper_card_view).setOnClickListener(this);

        updateCoinDisplay();
    }

    /**
     * 取得并设置壁纸的URL列表
     */
    public static void applyWallpaperWrap(WallpaperCardView card, WallpaperWrap wrap) {
        card.setWallpaperUrlList(wrap);
    }

    private void setWallpaperUrlList(WallpaperWrap wrap) {

        if (wrap != null) {
            ArrayList<Wallpaper> imageList = wrap.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                int size = imageList.size();
                String root = wrap.getRootUrl();
                // With five or more wallpapers, five distinct random indexes are picked; with
                // fewer, every wallpaper is used.
                if (size >= 5) {
                    // 生成一个随机表
                    ArrayList<Integer> idList = new ArrayList<Integer>();
                    // At most 100 draws are made, duplicates are discarded and drawing stops at
                    // five, so a rare run can collect fewer than five indexes.
                    for (int i = 0; i < 100; i++) {
                        int id = AppUtils.randomIndex(size);
                        if (!idList.contains(id)) {
                            idList.add(id);
                            if (idList.size() == 5) {
                                break;
                            }
                        }
                    }

                    // 开始循环
                    for (int i = 0; i < size; i++) {
                        // URLs are added in list order, not draw order: with size 8 and draws 6,
                        // 2, 6, 0, 7, 3, idList is [6, 2, 0, 7, 3] and the URLs follow indexes 0,
                        // 2, 3, 6, 7.
                        if (idList.contains(i)) {
                            // Each URL is the wrap's root URL followed by the wallpaper's path,
                            // appended to whatever imageUrls already holds.
                            imageUrls.add(StringUtils.newBuilder(root).append(imageList.get(i).getPath()).toString());
                        }
                    }

                } else {
                    for (int i = 0; i < size; i++) {
                        imageUrls.add(StringUtils.newBuilder(root).append(imageList.get(i).getPath()).toString());
                    }
                }
            }
        }
    }

    /**
     * 刷新金币显示
     */
    public void updateCoinDisplay() {
        // 设置金币数量.
        int num = GoldTaskManager.getInstance().getCoins(17);
        TextView textView = mView.findViewById(R.id.tv_coin_num);
        if (textView != null) {
            StringUtils.setTextWithNumber("", num, textView);
        }
        int state = GoldTaskManager.getInstance().getTaskStatus(17);
        Button setBtn;
        RelativeLayout layout;
        // Status 1 hides the coin info block and status 3 greys the set button; other statuses
        // keep the layout's look.
        switch (state) {
            case 1:
                setBtn = findViewById(R.id.set_btn);
                if (setBtn != null) {
                    setBtn.setText("");
                }
                layout = findViewById(R.id.rl_coin_info);
                if (layout != null) {
                    layout.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                setBtn = findViewById(R.id.set_btn);
                if (setBtn != null) {
                    setBtn.setText("");
                    setBtn.setTextColor(getResources().getColor(R.color.white));
                    setBtn.setBackgroundResource(R.drawable.gray_shape_r40_bg);
                }
                break;
        }
    }



    /**
     * 按钮点击
     */
    @Override
    public void onClick(View v) {
        // 启动列表
        switch (v.getId()) {
            case R.id.set_btn:
            case R.id.wallpaper_card_view:
                // Both the button and the card open the wallpaper list through the card's context,
                // whatever the task status.
                Intent intent = new Intent(context, WallpaperTabLayoutActivity.class);
                context.startActivity(intent);
                break;
        }
    }



    /**
     * 加载缩略图
     */
    public static void loadThumbnailsOf(WallpaperCardView card) {
        card.loadThumbnails();
    }

    public final void loadThumbnails() {
        imageViews = new ArrayList<ImageView>();
        imageViews.add(findViewById(R.id.image1));
        imageViews.add(findViewById(R.id.image2));
        imageViews.add(findViewById(R.id.image3));
        imageViews.add(findViewById(R.id.image4));
        imageViews.add(findViewById(R.id.image5));
        try {
            for (int i = 0; i < imageViews.size(); i++) {
                // With fewer than five URLs, get throws once the index passes the end, and the
                // catch ends the loop, so the later image views are left untouched.
                String url = imageUrls.get(i);
                // The resize query asks the image server for a 200-pixel-wide copy, and
                // thumbnail(0.5f) shows a half-size load of it before the full one is done.
                RequestBuilder<Drawable> request = Glide.with(context).load(url + "?x-oss-process=image/resize,w_200");
                request.apply(requestOptions);request.thumbnail(0.5f);request.into(imageViews.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
