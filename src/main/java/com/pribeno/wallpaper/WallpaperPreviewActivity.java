/*
 * Shows a preview of the image file named in the image_path extra. The setting button stores that
 * path as the chosen wallpaper through applyWallpaper. applyWallpaper saves the path under
 * StorageConfig and reports analytics. If gold task 17 is at status 3 it just closes; otherwise it
 * first opens ObtainGoldDialogActivity with the task's coin amount. The ImageDownloadTask callback
 * runs the same applyWallpaper path with the path it delivers.
 */
package com.pribeno.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.common.store.helper.FileHelper;
import app.process.base.BaseActivity;
import app.main.config.StorageConfig;
import app.process.gold.GoldTaskManager;

import app.analytics.AnalyticsReporter;
import app.permission.AppUtils;
import app.wallpaper.download.ImageDownloadTask;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;

/**
 *
 * 壁纸预览
 *
 */

public class WallpaperPreviewActivity extends BaseActivity implements View.OnClickListener, ImageDownloadTask.DownloadCallback {

    public ImageView previewImage;
    public Button settingButton;
    public String imagePath = "";
    public Activity activity;

    @Override
    public int getLayoutId() {
        return defaultLayoutId;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getPageName() {
        return WallpaperPreviewActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window flags are set before super.onCreate and setContentView. Above API 18 the status
        // bar is made translucent so the preview can reach under it.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (Build.VERSION.SDK_INT > 18) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(attributes);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        activity = this;
        previewImage = findViewById(R.id.iv_preview);
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        final Intent intent = getIntent();
        // A missing or empty image_path closes the activity. finish does not end onCreate, so the
        // analytics event below is still sent.
        if(intent==null || !intent.hasExtra("image_path") || TextUtils.isEmpty(intent.getStringExtra("image_path"))){
            finish();
        }else{
            RequestOptions options = new RequestOptions().centerCrop();
            options.placeholder(R.mipmap.wallpaper_placeholder);
            options.error(R.mipmap.wallpaper_placeholder);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            // imagePath is kept for the setting button, which passes it to applyWallpaper.
            imagePath = intent.getStringExtra("image_path");
            previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        AnalyticsReporter.reportStateEventMap("wallpaper_state", "2");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK is the only result that shows the success toast here.
        if(requestCode==1 && resultCode== Activity.RESULT_OK){
            AppUtils.showToast("设置壁纸成功");
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_setting){
            applyWallpaper(imagePath);
            AnalyticsReporter.reportActivityItem(1, getPageName(), "1");
        }
    }
    @Override
    public void onResult(boolean success, String path) {
        AppUtils.showToast("这里需要路径");
        applyWallpaper(path);
    }
    public final void applyWallpaper( String path) {
        AnalyticsReporter.reportStateEventMap("wallpaper_state", "3");
        AppUtils.showToast("设置壁纸成功");
        // Only the path is saved in preferences; no call in this method changes the system
        // wallpaper.
        FileHelper.putString(StorageConfig.PREF_NAME, StorageConfig.PREF_KEY, path);
        // With task 17 at status 3 the activity simply closes. Any other status opens the gold
        // dialog with EXTRA_ACTION 0, task id 17 and getCoins(17).
        if (GoldTaskManager.getInstance().getTaskStatus(17) == 3) {
            finish();
        } else {
            AppUtils.showToast("设置壁纸成功，请领取奖励");

            final int coins = GoldTaskManager.getInstance().getCoins(17);
            Intent i = new Intent(activity, ObtainGoldDialogActivity.class);
            i.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 0);
            i.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 17);
            i.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, coins);
            startActivity(i);
            finish();
        }
    }
}
