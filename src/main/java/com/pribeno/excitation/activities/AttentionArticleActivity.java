/*
 * Transparent screen in the default mode showing an article layout. Its back text is wired to an
 * ArticleCloseListener bound to this activity.
 */
package com.pribeno.excitation.activities;

import android.os.Bundle;

import app.process.base.BaseActivity;
import app.reward.callback.ArticleCloseListener;

import com.feisuqingli.earnmoney.R;

public class AttentionArticleActivity extends BaseActivity {

	@Override
	public int getScreenMode() {
		return screenModeDefault;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_article);

		// No null check: the layout must contain back_tv.
		findViewById(R.id.back_tv).setOnClickListener(new ArticleCloseListener(this));
	}

	@Override
	public String getPageName() {
		return "AttentionArticleActivity";
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

}
