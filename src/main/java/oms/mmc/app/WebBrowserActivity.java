/*
 * Screen that loads the url extra into a WebView with JavaScript and DOM storage on. A progress
 * bar hides itself at 100. The title comes from the title extra when that extra is non-empty.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.util.L;
import oms.mmc.util.MMCConstants;
import oms.mmc.util.Util;

/**
 * 内置浏览器：在 WebView 中打开 extra "url" 的网页，标题为 extra {@link MMCConstants#INTENT_TITLE}。
 */
public class WebBrowserActivity extends BaseMMCActivity {

	/** 要打开的网址 */
	public static final String EXTRA_URL = "url";

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private String mFixedTitle;

	/**
	 * 在内置浏览器中打开网址
	 */
	public static void goBrowser(Activity activity, String url) {
		Intent intent = new Intent(activity, WebBrowserActivity.class);
		intent.putExtra(EXTRA_URL, url);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView because building the frame calls setupTopTitle, which needs
		// this field.
		mFixedTitle = getIntent().getStringExtra(MMCConstants.INTENT_TITLE);
		// Called before the frame exists, so getFrame builds it with the bottom area already
		// hidden.
		requestAds(false);
		setContentView(R.layout.oms_mmc_webbrowser);

		String url = getIntent().getStringExtra(EXTRA_URL);
		if (Util.isEmpty(url)) {
			L.w("WebBrowserActivity: 没有网址");
			// Finishing early leaves mWebView null, which onDestroy checks for.
			finish();
			return;
		}

		mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		mProgressBar.setMax(100);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// Progress runs from 0 to 100. For example, 40 shows the bar at 40 and 100 hides
				// it.
				mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	protected void setupTopTitle(TextView topTitle) {
		// The screen label set by super stays when the extra is absent or empty.
		super.setupTopTitle(topTitle);
		if (!Util.isEmpty(mFixedTitle)) {
			topTitle.setText(mFixedTitle);
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
}
