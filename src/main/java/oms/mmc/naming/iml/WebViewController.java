/*
 * Keeps an activity and its WebView, and exposes a bridge object to the page's JavaScript under
 * the name lingjiWebApp. Page calls that open a window or check user info are posted to the main
 * thread and forwarded to a LingJiJsInterfaceCallBack. If forwarding throws, the callback's
 * onError receives the exception text. The user-info getter instead answers at once on the calling
 * thread.
 */
package oms.mmc.naming.iml;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.Serializable;

/**
 * WebView参数统一处理
 * 
 */
public final class WebViewController {
	
	/**
	 * 打开页面的Activity
	 */
	public Activity mActivity;
	
	/**
	 * WebView
	 */
	public WebView mWebView;
	
	public WebViewController(Activity activity, WebView wv) {
		this.mActivity = activity;
		this.mWebView = wv;
		
	}
	
	/**
	 * 添加JS监听
	 */
	public final void addJsInterface(LingJiJsInterfaceCallBack jsCallback) {
		this.mWebView.addJavascriptInterface(new WebAppJsInterface(jsCallback), "lingjiWebApp");
	}
	
	/*
	 * 跟WebApp和展示窗口相关的一切交互。
	 */
	class WebAppJsInterface implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private Handler mHandler;
		LingJiJsInterfaceCallBack mLingJiJsInterfaceCallBack;
		
		public WebAppJsInterface(LingJiJsInterfaceCallBack jsInterface) {
			super();
			this.mLingJiJsInterfaceCallBack = jsInterface;
			// The Handler is bound to the main looper, so posts run on the UI thread whichever
			// thread built this object.
			this.mHandler = new Handler(Looper.getMainLooper());
		}
		
		/**
		 * WebApp呼叫原生代码时的统一入口。
		 * 
		 * @param cmd
		 *            The command.
		 */
		@JavascriptInterface
		public void MMCOpenWindow(final String cmd, String msg) {
			// WebView calls JavascriptInterface methods on a background thread, so the callback is
			// posted to the main looper instead of being run here.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						mLingJiJsInterfaceCallBack.openWindow(cmd);
					} catch (Exception e) {
						e.printStackTrace();
						mLingJiJsInterfaceCallBack.onError(e.toString());
					}
				}
			});
		}
		
		@JavascriptInterface
		public String getUserInfoFromBaby() {
			// Runs on the bridge thread, not the UI thread, and returns the callback's string
			// straight to the page.
			return mLingJiJsInterfaceCallBack.getUserInfo();
		}
		
		@JavascriptInterface
		public void MMCCheckUserinfo() {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						mLingJiJsInterfaceCallBack.checkUserInfo();
					} catch (Exception e) {
						e.printStackTrace();
						mLingJiJsInterfaceCallBack.onError(e.toString());
					}
				}
			});
		}
		
		void runOnUiThread(final Runnable r) {
			this.mHandler.post(r);
		}
		
	}
	
}
