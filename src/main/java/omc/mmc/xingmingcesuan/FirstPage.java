/*
 * Splash screen that starts certificate verification and push registration, then opens
 * MainActivity1 after 3000 ms and finishes itself. Two Handlers carry a glint runnable and the
 * launch runnable. Pressing back or destroying the screen removes both pending callbacks, so
 * MainActivity1 is not opened once the splash has gone.
 */
package omc.mmc.xingmingcesuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import oms.mmc.encryption.CertificateVerify;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.push.PushController;

public class FirstPage extends Activity {
	// 闪动效果是否结束
	boolean istrue = false;
	int tick = 0;
	public Handler handler = null;
	public Handler handler2 = null;

	/**
	 * Runs once after the 3000 ms delay. It removes any pending callbacks before finishing, so
	 * nothing queued runs against the finished screen.
	 */
	private Runnable launchMainRunnable = new Runnable() {

		public void run() {

			Intent intent = new Intent(FirstPage.this, MainActivity1.class);
			FirstPage.this.startActivity(intent);
			handler2.removeCallbacks(logoGlint);
			handler.removeCallbacks(launchMainRunnable);
			finish();
		}
	};

	private Runnable logoGlint = new Runnable() {

		int alpha = 10;
		int jss = 10;

		public void run() {

			// When alpha goes below 10 or above 245, the step changes sign, so alpha moves back
			// the other way.
			if (alpha < 10 || alpha > 245) {
				jss = -jss;
			}
			alpha += jss;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstpage);

		handler = new Handler();
		handler2 = new Handler();
		CertificateVerify.asyncVerify(this);
		// 启动推送服务
		PushController.registerPush(getApplicationContext());
		// 闪动效果，闪动一下
		handler2.postDelayed(logoGlint, 50);
		// 消息处理，3秒钟后，进入主方法
		handler.postDelayed(launchMainRunnable, 3000);
	}
	
	public int getInt(){
		int[]fh=new int[]{-1411930309};
		return fh[0];
	}

	public boolean onKeyDown(int KeyCode, KeyEvent event) {

		boolean k = false;
		
		// 4 is KeyEvent.KEYCODE_BACK. Back cancels the pending launch and closes the splash
		// without opening MainActivity1, and it reports the key as handled.
		if (4 == KeyCode) {
			handler2.removeCallbacks(logoGlint);
			handler.removeCallbacks(launchMainRunnable);
			FirstPage.this.finish();
			k = true;
		} else {
			k = super.onKeyDown(KeyCode, event);
		}
		return k;
	}

	/**
	 * Removes pending callbacks so a delayed launch cannot start MainActivity1 after this screen
	 * is destroyed.
	 */
	protected void onDestroy() {
		handler2.removeCallbacks(logoGlint);
		handler.removeCallbacks(launchMainRunnable);
		super.onDestroy();
	}

}
