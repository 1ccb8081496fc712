/*
 * Activity with three buttons: one starts recovery, one opens FeedbackActivity, and one opens the
 * help-center URL with ACTION_VIEW. The recover button shows a waiting dialog and calls
 * NameDBRecoverManager.recover, subject to timestamps kept in the default SharedPreferences. The
 * dialog is dismissed by a receiver that listens for any of three actions; it is registered in
 * onCreate and unregistered in onDestroy.
 */
package oms.mmc.naming.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.activity.TitleBarActivity;
import oms.mmc.app.feedback.FeedbackActivity;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.widget.WaitingDialog;

public class NameRecoverBuy extends TitleBarActivity {
	
	/**
	 * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
	 */
	long mRecoverTimeout = 1000 * 60 * 5;
	String mFirstKey = "recover_first";
	String mTempTimeKey = "recover_temp_time";
	
	SharedPreferences mPreferences;
	/**
	 * 等待对话框
	 */
	WaitingDialog mDialog;
	
	@Override
	protected final void setupTopRightButton(Button button) {
		button.setVisibility(View.GONE);
	}
	
	@Override
	protected final void setupTitle(TextView title) {
		super.setupTitle(title);
		title.setText(R.string.naming_app_name);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_recover_buy);
		
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("recovered");
		mFilter.addAction("recover_success");
		mFilter.addAction("recover_fail");
		
		registerReceiver(mReceiver, mFilter);
		
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		findViewById(R.id.name_pay_recover).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is reused across taps and is recreated only after the receiver has
				// dismissed it and nulled the field.
				if (!isFinishing()) {
					if (mDialog == null) {
						mDialog = new WaitingDialog(NameRecoverBuy.this);
					}
					mDialog.show();
				}
				
				// With no first-use stamp, the handler stores the current time and recovers. With
				// a stamp but no temp time, it rewrites the stamp as now + 1 and recovers. With a
				// temp time, it recovers only when more than mRecoverTimeout has passed, then
				// stores the new time. For example, temp 0 and now 300001 gives a diff of 300001 >
				// 300000, so it recovers.
				long time = mPreferences.getLong(mFirstKey, 0);
				if (time == 0) {
					mPreferences.edit().putLong(mFirstKey, System.currentTimeMillis()).commit();
					NameDBRecoverManager.recover(NameRecoverBuy.this);
				} else {
					long temp = mPreferences.getLong(mTempTimeKey, 0);
					if (temp == 0) {
						mPreferences.edit().putLong(mFirstKey, System.currentTimeMillis() + 1).commit();
						NameDBRecoverManager.recover(NameRecoverBuy.this);
					} else {
						long nowTime = System.currentTimeMillis();
						// Math.abs means a temp time that lies in the future also counts as
						// elapsed distance.
						long diff = Math.abs(nowTime - temp);
						if (diff > mRecoverTimeout) {
							NameDBRecoverManager.recover(NameRecoverBuy.this);
							mPreferences.edit().putLong(mTempTimeKey, System.currentTimeMillis()).commit();
						}
					}
				}
			}
		});
		
		findViewById(R.id.name_pay_umeng_fankui).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NameRecoverBuy.this, FeedbackActivity.class);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.name_pay_help_center).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = UrlConfig.instance.getHelpCenter();
				
				Intent testIntent = new Intent(Intent.ACTION_VIEW);
				testIntent.setData(Uri.parse(url));
				startActivity(testIntent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate, so the receiver does not outlive
		// the activity.
		unregisterReceiver(mReceiver);
	}
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any of the three registered actions ends the wait; this code does not tell success
			// and failure apart.
			if (!isFinishing()) {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		}
	};
	
}
