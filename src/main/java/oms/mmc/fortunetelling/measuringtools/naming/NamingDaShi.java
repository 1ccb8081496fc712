/*
 * Opens a web page inside the app for the user passed in the launching intent, and lets page
 * scripts reach native code. onCreate reads the UserInfo and URL from the extras and sizes the
 * progress bar. If a WebView is available, it configures the settings through a WebViewHelper and
 * its WebViewController, attaches the chrome client, the web client and two JS callbacks, then
 * loads the URL. buildUserJson turns the stored UserInfo into the JSON text handed to the page.
 * onDestroy tears the WebView down.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mmc.core.log.MMCLog;

import oms.mmc.app.BaseTopBarActivity;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.iml.HelperJsCallback;
import oms.mmc.naming.iml.HelperWebViewClient;
import oms.mmc.naming.iml.ProgressChromeClient;
import oms.mmc.naming.iml.WebViewController;
import oms.mmc.naming.iml.WebViewHelper;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NamingDaShi extends BaseTopBarActivity {
	WebView webView;
	private String openUrl;

	private UserInfo userInfo;
	private ProgressBar progressBar;
	boolean isFinished = false;

	@Override
	protected final void setupTopRightButton(Button button) {
		button.setVisibility(View.GONE);
	}

	/**
	 * Builds {"name","gender","birthday","birthTime"} from userInfo, so userInfo must already be
	 * set by onCreate. If any put throws JSONException, "{}" is returned instead.
	 */
	public final String buildUserJson() {
		// Concatenating with "" turns a null familyName into the text "null" rather than a null
		// value.
		String name = userInfo.name.familyName + "";
		// Gender is inverted for the page: sex 0 becomes 1 and every other value becomes 0.
		int sex = userInfo.sex == 0 ? 1 : 0;
		String day = userInfo.birthDay.getSolarDataString("yyyy-MM-dd");
		String time = userInfo.birthDay.getSolarDataString("HH:mm");
		String json = "{}";

		JSONObject jso = new JSONObject();
		try {
			jso.put("name", name);
			jso.put("gender", sex);
			jso.put("birthday", day);
			jso.put("birthTime", time);
		} catch (JSONException e) {
			return json;
		}
		new StringBuilder("用戶信息：").append(jso.toString());
		json = jso.toString();
		return json;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.name_qinsuan_web);

		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras; getExtras() returning null makes this line throw
		// NullPointerException.
		userInfo = (UserInfo) bundle.getSerializable("user_info");
		openUrl = bundle.getString("open_url");

		webView = (WebView) findViewById(R.id.name_qinsuan_webview);
		progressBar = (ProgressBar) findViewById(R.id.name_qinsuan_progressbar);
		// Width fills the parent and height is 20 pixels; the -7 pixel top margin pulls the bar up
		// over the edge above it.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
		lp.setMargins(0, -7, 0, 0);
		progressBar.setLayoutParams(lp);

		// When no WebView is available, nothing is configured or loaded and the screen stays
		// empty.
		if (SystemUtil.isWebViewAvailable(this)) {

			WebViewHelper helper = new WebViewHelper(this, webView);
			ProgressBar bar = progressBar;
			// The controller must exist before the settings and JS callbacks below, since both are
			// reached through it.
			helper.controller = new WebViewController(helper.activity, helper.webView);
			WebViewController controller = helper.controller;
			Activity activity = controller.activity;
			WebSettings settings = controller.webView.getSettings();
			String userAgent = settings.getUserAgentString();
			controller.activity.getApplication();
			// 在UA后追加应用标识与版本号
			String newUserAgent = userAgent + " examplesoft qiming cn/" + AppInfoUtil.getVersionName(activity);
			if (MMCLog.isDebug) {
				MMCLog.debug("WebViewController", "user-agent----->" + newUserAgent);
			}
			settings.setUserAgentString(newUserAgent);
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDatabaseEnabled(true);
			// 5242880 bytes is 5 × 1024 × 1024, a 5 MiB cap on the app cache.
			settings.setAppCacheMaxSize(5242880L);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
			if (SystemUtil.hasHoneycomb()) {
				settings.setDisplayZoomControls(false);
			}
			settings.setUseWideViewPort(true);
			if (Build.VERSION.SDK_INT >= 7) {
				settings.setLoadWithOverviewMode(true);
			}
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// The progress chrome client is attached only when the bar was found in the layout.
			if (bar != null) {
				helper.webView.setWebChromeClient(new ProgressChromeClient(helper, bar));
			}
			helper.webView.setWebViewClient(new HelperWebViewClient(helper));
			helper.controller.addJsCallback(new HelperJsCallback(helper, (byte) 0));
			(helper.controller != null ? helper.controller : null).addJsCallback(new DaShiJsCallback(this));

			// A WebView keeps one WebViewClient, so this replaces the HelperWebViewClient set
			// above; DaShiWebViewClient is the one that gets page callbacks.
			webView.setWebViewClient(new DaShiWebViewClient(this));

			// Loading comes last so every client and JS callback is in place before the first page
			// event.
			webView.loadUrl(openUrl);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy() so the WebView is detached from them first.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

}
