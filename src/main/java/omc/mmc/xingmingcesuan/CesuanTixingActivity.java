/*
 * Settings screen for the daily reminder, backed by the "cesuan_pref" preferences. initDatas
 * restores the reminder time, the chosen person and the on/off switch, then schedules the alarm
 * through NotifyReceiver.remind or cancels it with cancelAlarm. The time picker, the person list
 * and the switch each commit their change to preferences before calling remind or cancelAlarm, so
 * the new values are stored first. initViews must run before initDatas, because initDatas writes
 * into the views it finds.
 */
package omc.mmc.xingmingcesuan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingming.widget.DayTimePopupWindow;
import omc.mmc.xingming.widget.DayTimeView;
import omc.mmc.xingmingcesuan.adapter.CesuanTixingAdapter;
import omc.mmc.xingmingcesuan.data.CeSuanTiXingData;
import omc.mmc.xingmingcesuan.model.CeSuanTiXingModel;
import omc.mmc.xingmingcesuan.receiver.NotifyReceiver;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import omc.mmc.xingmingcesuan.util.StringUtils;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;

public class CesuanTixingActivity extends BaseMMCActivity {
	
	/**
	 * Name of the preference file that holds the keys hour, minute, person_id, person_name,
	 * person_location, person_date and on_off.
	 */
	public static final String SHAREDPREFERENCES_NAME = "cesuan_pref";
	
	/**
	 * 运程通知开关
	 */
	private CheckBox yunchengkaiguanCb;
	/**
	 * 提醒时间
	 */
	private TextView tixingshijianTv;
	/**
	 * 用户信息
	 */
	private ListView userInfoLv;
	/**
	 * 用户信息
	 */
	private LinearLayout userInfoLayout;
	/**
	 * In-memory copy of the "on_off" preference; the switch listener updates both together.
	 */
	private boolean isYunchengTixing=false;
	/**
	 * 提醒时间 layout
	 */
	private LinearLayout tixingshijianLayout;
	/**
	 * 时间选择框
	 */
	private DayTimePopupWindow mDayTimePopupWindow;
	/**
	 * 提醒小时
	 */
	private int mHour;
	/**
	 * 提醒分钟
	 */
	private int mMinute;
	
	private SharedPreferences mSharedPreferences;
	
	/**
	 * Id of the person the reminder is for. It is null until a person is chosen or one exists in
	 * UsersProvider.
	 */
	private String mPersonId;
	
	private String mPersonName;
	
	private String mPersonLocation;
	
	private String mPersonDate;

	/**
	 * Built with the stored person id; its selected row is compared against taps so that only a
	 * new choice is saved.
	 */
	private CesuanTixingAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xingmingcesuan_tixing_activity_layout);
		initViews();
		initDatas();
	}
	@Override
	protected void setupTopTitle(TextView topTitle) {
		super.setupTopTitle(topTitle);
		topTitle.setText(R.string.xmcs_meiri_tixing);
	}
	/**
	 * Only looks up views and builds the time popup. The popup's listener uses mSharedPreferences,
	 * which initDatas assigns later, but that listener runs only after the user picks a time.
	 */
	private void initViews(){
		yunchengkaiguanCb=(CheckBox) this.findViewById(R.id.yuncheng_kaiguan_checkBox_yuncheng_tixing);
		tixingshijianTv=(TextView) this.findViewById(R.id.tixing_shijian_textView_yuncheng_tixing);
		tixingshijianLayout = (LinearLayout) this.findViewById(R.id.tixing_shijian_layout_yuncheng_tixing);
		userInfoLv=(ListView) this.findViewById(R.id.userInfo_listView_yuncheng_tixing);
		userInfoLayout = (LinearLayout) this.findViewById(R.id.userInfo_layout_yuncheng_tixing);
		
		mDayTimePopupWindow=new DayTimePopupWindow(this, new DayTimeView.OnTimeSetListener() {
			@Override
			public void onTimeSet(DayTimeView view, int hourOfDay, int minute) {
				// The chosen time is saved under "hour" and "minute", the same keys initDatas
				// and NotifyReceiver read back, and the reminder is set for it.
				mHour = hourOfDay;
				mMinute = minute;
				tixingshijianTv.setText(StringUtils.getTimeStr(hourOfDay, minute));
				mSharedPreferences.edit().putInt("hour", hourOfDay).commit();
				mSharedPreferences.edit().putInt("minute", minute).commit();
				NotifyReceiver.remind(CesuanTixingActivity.this);
			}
		});
	}
	private void initDatas(){
		mSharedPreferences=getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		
		// With nothing saved yet, the defaults give 8 and 30, so a first launch shows 8:30
		// formatted by StringUtils.getTimeStr.
		int hourOfDay = mSharedPreferences.getInt("hour", 8);
		int minute = mSharedPreferences.getInt("minute", 30);
		
		mHour = hourOfDay;
		mMinute = minute;
		tixingshijianTv.setText(StringUtils.getTimeStr(mHour, mMinute));
		
		mPersonId = mSharedPreferences.getString("person_id", null);
		// On first run, take the first stored person and persist its id, name, location and year
		// so later openings read them from preferences. With no stored person yet, none is taken.
		if (mPersonId == null && !UsersProvider.getPersons(this).isEmpty()) {
			mPersonId = UsersProvider.getPersons(this).get(0).getID();
			mPersonName = UsersProvider.getPersons(this).get(0).getName();
			mPersonLocation = UsersProvider.getPersons(this).get(0).getString("key_location");
			mPersonDate = UsersProvider.getPersons(this).get(0).getString("key_year");
			mSharedPreferences.edit().putString("person_id", mPersonId).commit();
			mSharedPreferences.edit().putString("person_name", mPersonName).commit();
			mSharedPreferences.edit().putString("person_location", mPersonLocation).commit();
			mSharedPreferences.edit().putString("person_date", mPersonDate).commit();
		}
		
		// The reminder defaults to on. The stored state also drives the push flag and alarm on
		// every opening, so an alarm is rescheduled each time the screen opens while reminders are
		// on.
		isYunchengTixing = mSharedPreferences.getBoolean("on_off", true);
		if(isYunchengTixing){
			yunchengkaiguanCb.setChecked(true);
			tixingshijianLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.VISIBLE);
			SharedPreferencesUtils.setEnablePush(CesuanTixingActivity.this, true);
			NotifyReceiver.remind(this);
		}else{
			yunchengkaiguanCb.setChecked(false);
			tixingshijianLayout.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.GONE);
			SharedPreferencesUtils.setEnablePush(CesuanTixingActivity.this, false);
			NotifyReceiver.cancelAlarm(this);
		}
		
		// Tapping the time text opens the picker popup at the bottom of the window.
		tixingshijianTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDayTimePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
		
		mAdapter = new CesuanTixingAdapter(this, mPersonId);
		userInfoLv.setAdapter(mAdapter);
		userInfoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row that is already selected does nothing, so the same person is not
				// written again and the alarm is not rescheduled.
				if (position != mAdapter.getSelectItem()) {
					mAdapter.setSelectItem(position);
					mAdapter.notifyDataSetChanged();
					// The tapped row's person replaces the chosen one: its id, name, location and
					// year are saved under the same keys as on first run.
					PersonMap person = (PersonMap)parent.getItemAtPosition(position);
					mPersonId = person.getID();
					mPersonName = person.getName();
					mPersonLocation = person.getString("key_location");
					mPersonDate = person.getString("key_year");
					mSharedPreferences.edit().putString("person_id", mPersonId).commit();
					mSharedPreferences.edit().putString("person_name", mPersonName).commit();
					mSharedPreferences.edit().putString("person_location", mPersonLocation).commit();
					mSharedPreferences.edit().putString("person_date", mPersonDate).commit();
					NotifyReceiver.remind(CesuanTixingActivity.this);
				}
			}
		});
		
		// The listener is attached only after setChecked above, so restoring the saved state does
		// not fire it or write on_off back.
		yunchengkaiguanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on shows the time and person sections, enables push and
                // schedules the reminder; turning it off hides them, disables push and cancels the
                // alarm.
                if(isChecked==true){
                	isYunchengTixing=true;
        			mSharedPreferences.edit().putBoolean("on_off", true).commit();
                	tixingshijianLayout.setVisibility(View.VISIBLE);
                	userInfoLayout.setVisibility(View.VISIBLE);
        			SharedPreferencesUtils.setEnablePush(CesuanTixingActivity.this, true);
        			NotifyReceiver.remind(CesuanTixingActivity.this);
                }else{
                	isYunchengTixing=false;
        			mSharedPreferences.edit().putBoolean("on_off", false).commit();
                	tixingshijianLayout.setVisibility(View.GONE);
                	userInfoLayout.setVisibility(View.GONE);
        			SharedPreferencesUtils.setEnablePush(CesuanTixingActivity.this, false);
        			NotifyReceiver.cancelAlarm(CesuanTixingActivity.this);
        		}
		    }
		});
	}

	public void getTiXingData(String shijian){
		try {
			ArrayList<CeSuanTiXingModel> results=CeSuanTiXingData.getOneResult(this);
			for (CeSuanTiXingModel re : results) {
				if(re.getShijian().equals(shijian)){
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void setupTopRightBottom(Button rightBtn) {
		super.setupTopRightBottom(rightBtn);
		// Hides the base activity's top-right button on this screen.
		rightBtn.setVisibility(View.GONE);
	}
}
