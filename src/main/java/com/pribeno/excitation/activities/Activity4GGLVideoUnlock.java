/*
 * Opaque screen, in the alternate screen mode, offering a video ad to unlock something. The close
 * text finishes it. Both video views start the same ad, with an UnlockCloseListener bound to this
 * activity.
 */
package com.pribeno.excitation.activities;

import android.os.Bundle;
import android.view.View;

import ad.AdRuntime;
import ad.core.AdShowParams;
import app.process.base.BaseActivity;
import app.reward.callback.UnlockCloseListener;

import com.feisuqingli.earnmoney.R;

public class Activity4GGLVideoUnlock extends BaseActivity implements View.OnClickListener {
	
	@Override
	public int getScreenMode() {
		return screenModeAlternate;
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
	    // Both the row and the inner button lead to the same ad request, so a tap on either one
	    // works.
	    case R.id.show_video:
	        AdShowParams params = new AdShowParams();
	        params.put(10, this);
	        AdRuntime.getInstance().showAd("", params, new UnlockCloseListener(this));
	        break;
	    }
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggl_videounlock);
        
    	findViewById(R.id.show_video_rl).setOnClickListener(this);
    	findViewById(R.id.show_video).setOnClickListener(this);
    	// Every view is looked up without a null check, so the layout must contain all three ids.
    	findViewById(R.id.close_tv).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

	@Override
	public String getPageName() {
		return "Activity4GGLVideoUnlock";
	}
}
