package oms.mmc.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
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
 * 内置浏览器：在 WebView 中打开 extra "url" 的网页。
 * 标题为 extra {@link MMCConstants#INTENT_TITLE}，没有时为网页的标题；返回键先在网页历史中后退。
 * http/https 以外的链接（如 market://）交给系统处理。
 */
public class WebBrowserActivity extends BaseMMCActivity {

	/** 要打开的网址 */
	public static final String EXTRA_URL = "url";

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private TextView mTitleView;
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
		mFixedTitle = getIntent().getStringExtra(MMCConstants.INTENT_TITLE);
		requestAds(false);
		setContentView(R.layout.oms_mmc_webbrowser);

		String url = getIntent().getStringExtra(EXTRA_URL);
		if (Util.isEmpty(url)) {
			L.w("WebBrowserActivity: 没有网址");
			finish();
			return;
		}

		mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		mProgressBar.setMax(100);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Uri uri = request.getUrl();
				String scheme = uri.getScheme();
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
					return false;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					L.w("没有应用可以打开: " + uri);
				}
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (Util.isEmpty(mFixedTitle) && mTitleView != null && title != null) {
					mTitleView.setText(title);
				}
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	protected void setupTopTitle(TextView topTitle) {
		super.setupTopTitle(topTitle);
		mTitleView = topTitle;
		if (!Util.isEmpty(mFixedTitle)) {
			topTitle.setText(mFixedTitle);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return;
		}
		super.onBackPressed();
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
