/*
 * Wallpaper category screen. It requests the category list from the API through a
 * WallpaperListSubscriber built with this activity; showCategories then either adds a
 * WallpaperCategoryFragment or shows the error view. The open button launches the system image
 * picker with request code 2. The picked file's path is resolved through MediaStore and passed to
 * AppUtils.setWallpaper. Request code 1 is handled as a return from setting a wallpaper: it
 * decides, from task 17's status and AppUtils.isWallpaperSet, whether to open the gold reward
 * dialog.
 */
package com.pribeno.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.base.BaseSimpleActivity;
import app.main.wallpaper.category.WallpaperCategoryFragment;
import app.process.gold.GoldTaskManager;

import app.analytics.AnalyticsReporter;
import app.network.ApiClient;
import app.network.ResponseMapper;
import app.permission.AppUtils;
import app.wallpaper.WallpaperListSubscriber;

import com.feisuqingli.earnmoney.R;
import com.pribeno.excitation.activities.ObtainGoldDialogActivity;
import com.pribeno.network.data.WallpaperCategory;

import java.util.List;

public class WallpaperTabLayoutActivity extends BaseSimpleActivity implements View.OnClickListener {
    public LinearLayout fragmentContainer;
    public LinearLayout errorView;
    public Activity activity;

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getPageName() {
        return WallpaperTabLayoutActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Above API 18 the status bar is made translucent, and this is applied before
        // super.onCreate.
        if (Build.VERSION.SDK_INT > 18) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(attributes);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // The saved state is not passed to the base class, so a recreated activity starts with an
        // empty fragment container, and the new request fills it.
        super.onCreate(null);
        setContentView(R.layout.activity_wallpaper_tablayout);
        activity = this;
        fragmentContainer = findViewById(R.id.fragment_container);
        errorView = findViewById(R.id.error_view);
        findViewById(R.id.open_tv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);


        WallpaperListSubscriber subscriber = new WallpaperListSubscriber(this);
        rx.Observable<List<WallpaperCategory>> categories = ApiClient.ClientHolder.client.apiService.getWallpaperCategories()
                .map(new ResponseMapper<>());

        ApiClient.subscribeTo(categories, subscriber, true);
        AnalyticsReporter.reportStateEventMap("wallpaper_state", "1");
    }

    public final void showCategories(List<WallpaperCategory> categories) {
        // A null list and an empty list are treated alike: the container is hidden and errorView
        // is shown.
        if (categories == null || categories.isEmpty()) {
            showContent(false);
            return;
        }
        showContent(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        WallpaperCategoryFragment fragment = new WallpaperCategoryFragment();
        // The list is handed over through a field rather than arguments, so a fragment the system
        // recreates on its own does not get it back.
        fragment.categories = categories;
        // commitAllowingStateLoss lets the add go through even when the result arrives after the
        // activity's state was saved.
        fragmentTransaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * After each call exactly one of the two views is visible.
     */
    public final void showContent(boolean toShow) {
        if (toShow) {
            fragmentContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            fragmentContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==R.id.back_tv){
            finish();
        }else if(id == R.id.open_tv){
            AnalyticsReporter.reportActivityItem(1, getPageName(), "2");
            Intent intent = new Intent();
            // 从相册选择相关代码
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            // Request code 2 sends the picked image to the second branch of onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This class never starts request code 1 itself; this branch reads the wallpaper state
        // through AppUtils.isWallpaperSet to decide on the reward for task 17.
        if (requestCode == 1) {
            Log.i("onActivityResult ", "REQUEST_CODE_SET_WALLPAPER "+AppUtils.isWallpaperSet(this));

            //奖励通知
            if (GoldTaskManager.getInstance().getTaskStatus(17) != 3) {
                if (!AppUtils.isWallpaperSet(this)) {
                    AnalyticsReporter.reportActivityItem(1, getPageName(), "4");
                    AppUtils.showToast("您尚未设置壁纸，不能领取奖励");
                } else {
                    AnalyticsReporter.reportActivityItem(1, getPageName(), "3");
                    AppUtils.showToast("设置壁纸成功，请领取奖励");
                    final int coins = GoldTaskManager.getInstance().getCoins(17);
                    Intent i = new Intent(activity, ObtainGoldDialogActivity.class);
                    i.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 0);
                    i.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 17);
                    i.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, coins);
                    startActivity(i);
                }
            }
        } else if (requestCode == 2) {
            if (data == null) {
                AppUtils.showToast("未选择壁纸");
            } else {
                try {
                    Uri uri = data.getData();// content://media/external/images/media/48708
                    // The picked content URI is resolved to a file path by reading the MediaStore
                    // DATA column from the first row of the query.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String pictureLocalPath = c.getString(columnIndex);
                    c.close();
                    // An empty path returns without finishing, so the user stays on this screen.
                    if(TextUtils.isEmpty(pictureLocalPath)){
                        AppUtils.showToast("未选择壁纸");
                        return;
                    }
                    AppUtils.setWallpaper(activity, activity, 1,  pictureLocalPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast("未选择壁纸");
                    finish();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
