/*
 * Shows an article's source page inside the app: the title extra fills the header, the back button
 * finishes the activity, and the web view loads the titleurl extra.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.android.base.jmportal.listener.ButtonClickListener;

/**
 * 原文：在页面内打开文章的网页地址（"titleurl"）
 */
public class OriginalContent extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.original_content);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.back).setOnClickListener(new ButtonClickListener("backfinsh", this, null));
		WebView webView = (WebView) findViewById(R.id.original_web);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing
		// URLs to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("titleurl"));
	}
}
