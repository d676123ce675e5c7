/*
 * Transparent screen offering a video ad for another scratch. The close text finishes it, and both
 * video views start the ad with a ScratchAgainListener bound to this activity. setAgainResult lets
 * other code set result code 3 on it.
 */
package com.pribeno.excitation.activities;

import android.os.Bundle;
import android.view.View;

import ad.AdRuntime;
import ad.core.AdShowParams;
import app.process.base.BaseActivity;
import app.reward.callback.ScratchAgainListener;

import com.feisuqingli.earnmoney.R;

public class Activity4ScratchAgain extends BaseActivity implements View.OnClickListener {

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
	    case R.id.close_tv:
	        finish();
	        break;
	    case R.id.show_video_rl:
	    // The row and the inner button share one ad request, so a tap on either starts it.
	    case R.id.show_video:
	        AdShowParams params = new AdShowParams();
	        params.put(10, this);
	        AdRuntime.getInstance().showAd("", params, new ScratchAgainListener(this));
	        break;
	    }
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchagain);
        
        findViewById(R.id.close_tv).setOnClickListener(this);
		findViewById(R.id.show_video_rl).setOnClickListener(this);
		findViewById(R.id.show_video).setOnClickListener(this);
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
		return "Activity4ScratchAgain";
	}
	
	//==========================================================================================
	public static void setAgainResult(Activity4ScratchAgain that) {
		// Result code 3 with no data intent is what an activity that started this one for a result
		// receives.
		that.setResult(3, null);
	}
}
