/*
 * New-user red packet screen with a folded and an unfolded layout. Tapping the folded layout
 * claims task 200 through a RedPackRewardCallback if that task's status is 2. The double button
 * shows an ad with a RedPackListener. The static helpers let code holding the activity read both
 * layouts, claim task 201 or open ObtainGoldDialogActivity with its coin amount.
 */
package com.pribeno.excitation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.AdRuntime;
import ad.core.AdShowParams;
import app.process.base.BaseActivity;
import app.process.gold.GoldTaskManager;
import app.reward.callback.RedPackListener;
import app.reward.callback.RedPackRewardCallback;

import com.feisuqingli.earnmoney.R;

public class Activity4NewBieRedPack extends BaseActivity implements View.OnClickListener {

	public RelativeLayout foldedLayout = null;
	public RelativeLayout unfoldedLayout = null;
	
	public Button doubleButton = null;
	
	public TextView moneyText = null;

	@Override
	public int getScreenMode() {
		return screenModeDefault;
	}

	@Override
	public void onClick(View v) {
		// Unlike the other screens here, v is not checked for null.
		switch (v.getId()) {
		case R.id.center_rl_fold:
			// A tap does nothing unless task 200 reports status 2.
			if (GoldTaskManager.getInstance().getTaskStatus(200) == 2) {
				GoldTaskManager.getInstance().requestTask(new RedPackRewardCallback(this), 200);
			}
			break;

		case R.id.btn_double:
			// Show Ad
			AdShowParams params = new AdShowParams();
			params.put(10, this);

			AdRuntime.getInstance().showAd("", params, new RedPackListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbie_redpack);

		foldedLayout = findViewById(R.id.center_rl_fold);
		unfoldedLayout = findViewById(R.id.center_rl_unfold);

		doubleButton = findViewById(R.id.btn_double);
		moneyText = findViewById(R.id.tv_money_number_unfold);
		
		if (foldedLayout != null) {
			// Only the folded layout and the double button get this listener, so taps on the
			// unfolded layout never reach onClick.
			foldedLayout.setOnClickListener(this);
		}
		
		if (doubleButton != null) {
			doubleButton.setOnClickListener(this);
		}
		
		// Coins divided by 1000 as a float, e.g. 1500 shows as "1.5".
		float count = GoldTaskManager.getInstance().getCoins(200) / 1000.0f;
		if (moneyText != null) {
			moneyText.setText(String.valueOf(count));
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
		return "";
	}

	//==========================================================================================
	public static RelativeLayout unfoldedLayoutOf(Activity4NewBieRedPack that) {
		return that.unfoldedLayout;
	}

	public static RelativeLayout foldedLayoutOf(Activity4NewBieRedPack that) {
		return that.foldedLayout;
	}
	
	/**
	 * These wrappers forward to the instance methods below, for code that holds only the activity.
	 */
	public static void claimBonus(Activity4NewBieRedPack that) {
		that.requestBonusClaim();
	}

	public static void showObtainDialog(Activity4NewBieRedPack that) {
		that.openObtainDialog();
	}

	public static void start(Activity activity) {
		if (activity == null) {

			return;
		}

		Intent intent = new Intent(activity, Activity4NewBieRedPack.class);
		activity.startActivity(intent);
	}
	
	public final void requestBonusClaim() {
		// Same status-2 rule as task 200, here for task 201.
		if (GoldTaskManager.getInstance().getTaskStatus(201) != 2) {
			return;
		}
		GoldTaskManager.getInstance().requestTask(new RedPackRewardCallback(this), 201);
	}
	
	/**
	 * Opens the dialog with action 2, task 201 and that task's current coin count as extras.
	 */
	public final void openObtainDialog() {
		
		int amount = GoldTaskManager.getInstance().getCoins(201);
		
		Intent unlockIntent = new Intent(this, ObtainGoldDialogActivity.class);
		unlockIntent.putExtra(ObtainGoldDialogActivity.EXTRA_ACTION, 2);
		unlockIntent.putExtra(ObtainGoldDialogActivity.EXTRA_TASK_ID, 201);
		unlockIntent.putExtra(ObtainGoldDialogActivity.EXTRA_COINS, amount);
		startActivity(unlockIntent);
	}
}
