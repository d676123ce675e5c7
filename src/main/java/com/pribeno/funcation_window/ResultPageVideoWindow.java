/*
 * Shows a result-page window. The encourage button requests ad placement 6688100 from AdRuntime,
 * while the close image and clean_tv both just finish.
 */
package com.pribeno.funcation_window;

import android.os.Bundle;
import android.view.View;

import app.util.common.store.helper.FileHelper;
import ad.AdRuntime;
import ad.core.AdShowParams;
import app.process.base.BaseActivity;
import app.process.config.FunctionPrefKeys;
import app.memclean.ResultVideoCloseListener;

import com.feisuqingli.earnmoney.R;

public class ResultPageVideoWindow extends BaseActivity implements View.OnClickListener
{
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
		return "ResultPageVideoWindow";
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.close_img:
			case R.id.clean_tv:
				finish();
				break;
			case R.id.encourage_btn:
				AdShowParams params = new AdShowParams();
				// Key 10 carries this activity in the show parameters, and a
				// ResultVideoCloseListener built on this window is passed as the listener.
				params.put(10, this);
				AdRuntime.getInstance().showAd("6688100", params, new ResultVideoCloseListener(this));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_page_video_window);
		findViewById(R.id.close_img).setOnClickListener(this);
		findViewById(R.id.encourage_btn).setOnClickListener(this);
		findViewById(R.id.clean_tv).setOnClickListener(this);
		// Each creation stamps the current time under KEY_LAST_RESULT_VIDEO_TIME in the
		// FunctionPrefKeys store.
		FileHelper.putLong(FunctionPrefKeys.PREFS_NAME, FunctionPrefKeys.KEY_LAST_RESULT_VIDEO_TIME, System.currentTimeMillis());
	}
}
