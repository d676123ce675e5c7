/*
 * Shows a prompt for one cleaning function picked by the int extra function_type. onCreate fills
 * the title, description and icon for types 1, 5, 6 and 7. The clean button then opens
 * RubbishScanningActivity for type 1, or MemoryCleanActivity for types 5, 6 and 7, passing the
 * type on, and finishes. The close image only finishes.
 */
package com.pribeno.funcation_window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.process.base.BaseActivity;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.memory_clean.MemoryCleanActivity;
import com.pribeno.rubbish_clean.scanning.RubbishScanningActivity;

public class BackOutTipsWindow extends BaseActivity implements View.OnClickListener {


    public Activity activity;
    public ImageView back_img; //关闭按钮
    public ImageView function_img;//功能图片
    public TextView function_name;//标题
    public TextView desc_tv;//描述
    public Button clean_btn;//清理按钮


    /**
     * Set once in onCreate and read by onClick to pick the next screen. It stays 0 when getIntent
     * returns null, which shows the default rubbish text with no icon.
     */
    public int functionType;

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    public int getScanType()
    {
        return scanType;
    }

    @Override
    public String getPageName()
    {
        return "BackOutTipsWindow";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.clean_btn:
                if (functionType==1)
                {
                    Intent intent = new Intent(activity, RubbishScanningActivity.class);
                    // The key here is function_Type with a capital T, while the other branch uses
                    // MemoryCleanActivity.EXTRA_FUNCTION_TYPE.
                    intent.putExtra("function_Type", functionType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                }
                //内存清理、手机降温、通知栏清理
                else if (functionType==6||functionType==5
                        ||functionType==7)
                {
                    Intent intent = new Intent(activity, MemoryCleanActivity.class);
                    intent.putExtra(MemoryCleanActivity.EXTRA_FUNCTION_TYPE, functionType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                }
                // Finishes for any type, including one with no matching branch, so the prompt
                // never stays open after a clean click.
                finish();
                break;
            case R.id.close_img:
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backout_tips_window);
        activity=this;
        back_img=findViewById(R.id.close_img);
        function_img=findViewById(R.id.function_img);
        function_name=findViewById(R.id.function_name);
        desc_tv=findViewById(R.id.function_desc);
        clean_btn=findViewById(R.id.clean_btn);
        // Both listeners share onClick, which tells the two views apart by id.
        back_img.setOnClickListener(this);
        clean_btn.setOnClickListener(this);
        // A missing "function_type" extra shows a toast and finishes.
        Intent intent = getIntent();
        if (intent!=null)
        {
            if (intent.hasExtra("function_type"))
            {
                // The default 1 is never used, since hasExtra has already confirmed the key.
                functionType = intent.getIntExtra("function_type", 1);
            }else
            {
                AppUtils.showToast("没有传递From参数");
                finish();
                return;
            }
        }

        // These defaults serve types 5 and 6, which change only the text, so both keep the
        // temperature icon.
        int iconResId = R.mipmap.win_temperature_icon;
        String name = "垃圾清理";
        String desc = "手机可能存在大量垃圾，严重拖慢手机速度";
        if (functionType==1)
        {
            name = "垃圾清理";
            desc = "手机可能存在大量垃圾，严重拖慢手机速度";
            iconResId = R.mipmap.win_rubbish_icon;
        }else if (functionType==7)
        {
            name = "通知栏清理";
            desc = "手机垃圾通知过多，需要立即清理";
            iconResId = R.mipmap.win_noti_icon;
        }else if (functionType==5)
        {
            name = "内存清理";
            desc = "手机内存占用过高，需要立即清理";
        }else if (functionType==6)
        {
            name = "手机降温";
            desc = "手机温度可能较高，需要立即降温";
        }else
        {
            // An unlisted type keeps the rubbish text but passes resource 0 to setImageResource
            // instead of an icon.
            iconResId = 0;
        }

        function_name.setText(name);
        desc_tv.setText(desc);
        function_img.setImageResource(iconResId);
    }
}
