/*
 * Dialog-style activity that shows either a "new version" prompt with a coin reward or an "already
 * latest" notice, chosen by the dialog_type string extra. The caller must set the static
 * updateDesc and updateCallback before launching. Pressing the download button casts the callback
 * to UpdateDialogCallback and starts its checker's downloader. Each creation also stores the
 * current time under LAST_UPDATE_TIME_KEY.
 */
package com.pribeno.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.process.base.BaseActivity;
import app.process.gold.GoldTaskManager;
import app.permission.AppUtils;
import app.process.config.FunctionPrefKeys;
import app.update.UpdateChecker;
import app.update.UpdateDialogCallback;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;

/**
 * update dialog using activity
 */

public class UpdateDialogActivity extends BaseActivity implements View.OnClickListener{


    public Button downButton; //下载按钮
    public TextView ignoreTextView ; //忽略按钮
    public TextView titleTextView ; //  标题
    public TextView descTextView ; // 提示文字
    public TextView goldTextView ;// 有关金币文字
    /**
     * Set to true only for type_need_update. onClick checks it, so any other dialog type just
     * closes.
     */
    public boolean needUpdate = false ;

    /**
     * Static, so it is shared across launches. When it is null or empty, a fixed default
     * description is shown instead.
     */
    public static String updateDesc ;

    public static String  dialogTypeKey = "dialog_type" ;
    public static String  needUpdateType = "type_need_update" ;
    public static String  noUpdateType = "type_no_need_update" ;

    /**
     * Static, and onClick requires it to be an UpdateDialogCallback; any other implementation
     * fails the cast when download is pressed.
     */
    public static UpdateCallback updateCallback ;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upde_dialog);

        titleTextView = findViewById(R.id.title_tv) ;
        goldTextView = findViewById(R.id.gold_tv) ;
        downButton = findViewById(R.id.down_btn) ;
        descTextView = findViewById(R.id.desc_tv) ;
        ignoreTextView = findViewById(R.id.ignore_tv) ;


        downButton.setOnClickListener(this);
        ignoreTextView.setOnClickListener(this);

        Intent intent = getIntent() ;
        // With no extra, or an empty one, every text keeps its layout value and needUpdate stays
        // false.
        if (intent != null && intent.hasExtra(dialogTypeKey)) {

            String dialogType = intent.getStringExtra(dialogTypeKey) ;
            if (!TextUtils.isEmpty(dialogType)) {
                String desc ;
                String titleString ;
                String buttonText ;
                if (dialogType.equals(needUpdateType)) {
                    needUpdate = true ;
                    desc = !TextUtils.isEmpty(updateDesc) ? updateDesc : "请更新最新版本，更加全面防护您的手机" ;
                    // For example, if getCoins(23) returns 50, the label reads "+50 清理币".
                    int goldCoin = GoldTaskManager.getInstance().getCoins(23);
                    goldTextView.setVisibility(View.VISIBLE);
                    goldTextView.setText("+" + goldCoin + " 清理币");
                    titleString = "检测到新版本" ;
                    buttonText = "立即更新" ;
                } else {
                    // Any type other than need-update gets the "latest version" texts. Only the
                    // exact noUpdateType also hides the ignore and gold views, so an unknown type
                    // keeps them at their layout visibility.
                    if (dialogType.equals(noUpdateType)) {
                        needUpdate = false ;
                        ignoreTextView.setVisibility(View.GONE);
                        goldTextView.setVisibility(View.GONE);
                    }
                    buttonText = "我知道了" ;
                    desc = "当前已是最新版本，谢谢您的使用" ;
                    titleString = "升级提示" ;
                }
                titleTextView.setText(titleString);
                downButton.setText(buttonText);
                descTextView.setText(desc);
            }
        }

        // Written on every creation, whatever the intent carried.
        FileHelper.putLong(FunctionPrefKeys.PREFS_NAME , FunctionPrefKeys.LAST_UPDATE_TIME_KEY, System.currentTimeMillis()  ) ;

    }


    @Override
    public String getPageName() {
        return "UpdateDialogActivity";
    }

    @Override
    public boolean shouldTrack() {
        return true;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE_SETTING ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.down_btn:
                // The download starts only when both the callback is set and an update was
                // announced; either way the dialog then finishes.
                if (updateCallback != null && needUpdate) {
                    AppUtils.showToast("后台正在为您下载...");
                    UpdateDialogCallback callback = (UpdateDialogCallback) updateCallback;
                    UpdateChecker checker = callback.owner;
                    // Starts the download with the checker's own context and the config carried by
                    // the callback.
                    checker.downloader.start(checker.context, callback.config);
                }
                finish();
                break ;
            case R.id.ignore_tv:
                finish();
                break ;
        }
    }


    /**
     * This has no methods. onClick casts it to UpdateDialogCallback to reach owner and
     * config.
     */
    public interface UpdateCallback {
    }
}
