/*
 * Inflates a layout into this RelativeLayout and shows the coin count of the GoldTask passed to
 * setGoldTask. Taps on the inflated content go to a GoldViewClickListener. The static accessors
 * let such helpers read the context and task and start GoldTaskManager requests whose callbacks
 * get this view.
 */
package com.pribeno.excitation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.gold.ClaimCallback;
import app.process.gold.GoldTaskManager;
import app.core.gold.GoldViewClickListener;
import app.core.gold.RewardCallback;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.inspire.GoldTask;

public class GoldView extends RelativeLayout implements View.OnClickListener {

	public Context context;

	public View contentView;

	public TextView coinsText;

	public GoldTask task;

	public GoldView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.main_top_gold_view, this);
		coinsText = findViewById(R.id.gold_tv);

		contentView.setOnClickListener(new GoldViewClickListener(this));
	}

	public static Context contextOf(GoldView view) {
		return view.context;
	}

	public static GoldTask goldTaskOf(GoldView view) {
		return view.task;
	}

	public static void requestRewardFor(GoldView view) {
		view.requestReward();
	}

	/**
	 * Only task ids 2, 3 and 4 are claimed, passing 32, 33 or 34 to ClaimCallback. A null task or
	 * any other id returns without a request.
	 */
	public static void claimTask(GoldView view) {
		GoldTask task = view.task;
		if (task != null) {
			int atype;
			switch (task.task_id) {
				case 2:
					atype = 32;
					break;
				case 3:
					atype = 33;
					break;
				case 4:
					atype = 34;
					break;
				default:
					return;
			}

			GoldTaskManager.getInstance().requestTask(new ClaimCallback(view, atype), view.task.task_id);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * data is read only when coinsText was found; task_coins 120 shows as "120".
	 */
	public void setGoldTask(GoldTask data) {
		this.task = data;
		if (coinsText != null) {
			coinsText.setText("" + (data.task_coins));
		}
	}

	/**
	 * Needs setGoldTask to have run first, because it reads task.task_id.
	 */
	public final void requestReward() {
		GoldTaskManager.getInstance().requestTask(new RewardCallback(this), task.task_id);
	}
}
