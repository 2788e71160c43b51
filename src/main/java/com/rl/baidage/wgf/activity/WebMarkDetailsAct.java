/*
 * Displays the page at the "url" extra in a WebView, under a title taken from the "title" extra,
 * with a back control that closes the screen; VenueProviderAct opens it for its agreement.
 */
package com.rl.baidage.wgf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

/**
 * 网页：显示传入的 url，标题为 title
 */
public class WebMarkDetailsAct extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_webview);
		((TextView) findViewById(R.id.include_tv_title)).setText(getIntent().getStringExtra("title"));
		((ImageView) findViewById(R.id.include_iv_left)).setBackgroundResource(R.drawable.bar_back_normal);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.include_web_view);
		// With a WebViewClient set, links that are followed load inside this WebView rather than
		// in another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// 协议地址未取到时 url 为空
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
