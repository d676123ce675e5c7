/*
 * Screen shown after a daily sign-in offering to double the reward. It shows the sign-in day count
 * and the coin count passed in through start(). The close button finishes the activity, and the
 * video button asks AdRuntime to show an ad with a DoubleRewardListener bound to this activity.
 * showCoinToast, reachable through dispatchCoinToast, reports the coins of a Signin's task.
 */
package com.pribeno.excitation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.ad.AdManager;
import ad.AdRuntime;
import ad.core.AdShowParams;
import app.process.base.BaseActivity;
import app.reward.callback.DoubleRewardListener;
import app.signin.SigninManager;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.Signin;

public class Activity4DSDoubleReward extends BaseActivity implements View.OnClickListener {

	public RelativeLayout bannerAdRoot = null;
	
	/**
	 * Extra keys shared by start(), which writes them, and onCreate, which reads them.
	 */
	public static String dailyIndexKey = "key_daily_idx";
	public static String coinCountKey = "key_coin_count";

	public int rewardCount = 0;
	
	public static void dispatchCoinToast(Activity4DSDoubleReward that, Signin signin) {
		that.showCoinToast(signin);
	}

	@Override
	public int getScreenMode() {
		return screenModeDefault;
	}

	@Override
	public void onClick(View v) {
	    if (v == null) {
	        
	        return;
        }
	    
	    switch (v.getId()) {
	    case R.id.btn_close:
	        finish();
	        break;
	    case R.id.show_video:
	        // The activity itself is passed in the ad parameters under key 10.
	        AdShowParams params = new AdShowParams();
	        params.put(10, this);
	        AdRuntime.getInstance().showAd("", params, new DoubleRewardListener(this));
	        break;
	    }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ds_doublereward);

        Intent intent = getIntent();
        intent.getIntExtra(dailyIndexKey, 1);
        // Falls back to 6 coins when the caller gave no count.
        rewardCount = intent.getIntExtra(coinCountKey, 6);
        
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.show_video).setOnClickListener(this);
        
        bannerAdRoot = findViewById(R.id.banner_ad_root);
		if (bannerAdRoot != null) {
			AdManager.loadAd("", bannerAdRoot, this);
		}
        
        int signinCount = SigninManager.getInstance().signinCount;
        TextView tv = findViewById(R.id.no_money_tv);
        if (tv != null) {
            // Both numbers are wrapped in font tags for Html.fromHtml; signinCount 3 and
            // rewardCount 6 read as 已签到3天 获取6, with 3 and 6 in the tag color.
            String text = new StringBuilder().append("已签到<font color='#FF8300'>").append(signinCount).append("</font>天 获取<font color='#FF8300'>").append(rewardCount).append("").toString();
            tv.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

	@Override
	public String getPageName() {
		return "Activity4DSDoubleReward";
	}

	/**
	 * Does nothing for a null activity.
	 */
	public static void start(Activity activity, int dailyIndex, int coinCount) {
	    if (activity == null) {
	        return;
	    }
	    
	    Intent intent = new Intent(activity, Activity4DSDoubleReward.class);
	    intent.putExtra(dailyIndexKey, dailyIndex);
	    intent.putExtra(coinCountKey, coinCount);
	    activity.startActivity(intent);
	}
	
    /**
     * Uses 0 coins when the Signin has no task; task_coins 50 shows "50)已发送到账号".
     */
    public final void showCoinToast(Signin signin) {
        int coinsInt = 0;
        if (signin.task != null) {
          coinsInt = signin.task.task_coins;
        }
        AppUtils.showToast("" + coinsInt + ")已发送到账号");
      }
}
