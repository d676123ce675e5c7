/*
 * Shows a web page inside the app under a given title. start packs the title and url into the
 * Intent's extras, and onCreate reads them back once. It sets the title text, wires back_tv to
 * close the screen and loads the url into the embedded WebView.
 */
package com.pribeno.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.process.base.BaseActivity;
import app.update.BackButtonListener;

import com.feisuqingli.earnmoney.R;

/**
 * 网页页面: shows the page at the url under the title; back_tv closes it.
 */
public class WebviewActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    public WebView webView;

    /**
     * No new-task flag is added, so the given Context must be one that can start an activity
     * directly, such as an Activity.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        findViewById(R.id.back_tv).setOnClickListener(new BackButtonListener(this));
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The extras are read only here in onCreate, so a later Intent delivered to a running
        // screen does not change the page.
        webView = findViewById(R.id.web_view);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public String getPageName() {
        return "WebviewActivity";
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE_SETTING;
    }
}
