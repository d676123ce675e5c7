/*
 * One click handler serves both buttons. It writes the preferences before anything else and always
 * ends with finish(), whether or not the market page opened.
 */
package com.pribeno.market;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.process.base.BaseActivity;
import app.prefs.PraisePrefs;
import app.util.common.store.helper.FileHelper;

import com.feisuqingli.earnmoney.R;

/**
 * The rating prompt. Either button stores the time, so CleanResultActivity waits the praise
 * interval before asking again; the praise button also stores the praised flag, which stops the
 * prompt for good, and opens this app's page in the market.
 */
public class MarketPraiseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public String getPageName() {
        return MarketPraiseActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_praise);
        findViewById(R.id.praise_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Written first for both buttons, so even a dismissal counts as the last prompt time.
        FileHelper.putLong(PraisePrefs.PREFS_NAME, PraisePrefs.KEY_LAST_PRAISE_TIME, System.currentTimeMillis());
        if (v.getId() == R.id.praise_btn) {
            FileHelper.putBoolean(PraisePrefs.PREFS_NAME, PraisePrefs.KEY_PRAISED, true);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached after any click, so the prompt never stays open.
        finish();
    }
}
