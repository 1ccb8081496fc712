/*
 * Service that, when created, adds a full-width overlay window anchored to the bottom of the
 * screen, holding a close button and a copy button. Copy puts ShareUtil's share URL on the
 * clipboard. If the clipboard then holds non-empty text, it shows a toast, removes the overlay
 * through the close button's handler, and passes a plain-text ACTION_SEND intent to
 * ShareUtil.shareByWechat. The close handler and onDestroy share the overlay field, and the close
 * handler nulls it after removing the view.
 */
package oms.mmc.naming.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R;

public class WXService extends Service {
	WindowManager mWindowManager;
	LayoutParams mLayoutParams;
	RelativeLayout mFloatView;
	Button mCopyButton;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("FxService", "oncreat");
		mLayoutParams = new LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
		Log.i("FxService", "mWindowManager--->" + mWindowManager);
		// TYPE_PHONE is a system overlay window type, so adding the view needs the overlay
		// permission; FLAG_NOT_FOCUSABLE lets key input reach the window beneath.
		mLayoutParams.type = LayoutParams.TYPE_PHONE;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mLayoutParams.x = 0;
		mLayoutParams.y = 0;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mFloatView = (RelativeLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.naming_follow_weixin_tip, null);
		mWindowManager.addView(mFloatView, mLayoutParams);
		mCopyButton = (Button) mFloatView.findViewById(R.id.weixin_float_dlg_btn_copy);
		mFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		final View closeButton = mFloatView.findViewById(R.id.weixin_float_dlg_btn_colse);
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking for null and then nulling the field stops a second tap, or a later
				// onDestroy, from removing a view that is no longer attached.
				if (mFloatView != null) {
					mWindowManager.removeView(mFloatView);
					mFloatView = null;
				}
			}
		});
		mCopyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cmb.setText(ShareUtil.getShareUrl().toString());
				// The clipboard is read back after writing, and the share goes ahead only if that
				// read returns non-empty text.
				if (cmb.hasText()) {
					CharSequence addedText = cmb.getText();
					String addedTextString = String.valueOf(addedText);
					if (!TextUtils.isEmpty(addedTextString)) {
						Toast.makeText(WXService.this, R.string.naming_share_content_copy_ok, Toast.LENGTH_SHORT).show();
						// performClick runs the close listener, so the overlay is removed before
						// the share intent is handed over.
						closeButton.performClick();//发送微信
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						ShareUtil.shareByWechat(WXService.this, share, 1);
					}
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mFloatView != null) {
			mWindowManager.removeView(mFloatView);
		}
	}
}
