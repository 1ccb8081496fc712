/*
 * Collects a name, a birth date and time, and a location, then opens the result screen with the
 * name, the location and an age computed from the birth year. The date comes from a lunar/solar
 * picker popup, whose listener stores the picker type, the year and a Calendar. The OK button
 * needs that Calendar to be set. It then calls getXuSuiYear, which turns a solar date into its
 * lunar year and counts years up to the current one. The single/double surname buttons write their
 * choice to the static Contants.isDanXing rather than into the Intent.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

import omc.mmc.xingmingcesuan.CeSuanResultActivity;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.L;
import oms.mmc.widget.LunarDataTimePopupWindow;
import oms.mmc.widget.LunarDateTimeView;

/**
 * 姓名测算-第1个选项 页面
 */
public class CeSuanActivity extends BaseMMCActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioGroup1;
	private RadioGroup radioGroup2;
	private Spinner spinner1;

	private EditText xmcs_et_xm;
	private EditText xmcs_et_day;
	private EditText xmcs_et_location;
	private Button xmcs_btn_ok;
	private Button xmcs_rbn_feman;
	private Button xmcs_rbn_man;
	private Button xmcs_rbn_fuxing;
	private Button xmcs_rbn_danxing;
	/**
	 * Null until a date has been picked; the OK button refuses to go on while it is null.
	 */
	private Calendar calendar;
	/**
	 * Picker type from the popup; 0 is handled as a solar date in getXuSuiYear, any other value as
	 * lunar.
	 */
	private int dayType;
	/**
	 * Year picked in the popup; getXuSuiYear replaces it with the lunar year when the date was
	 * solar.
	 */
	private int year;
	/**
	 * Age computed by getXuSuiYear and sent to the result screen as the "xmcs_year" extra.
	 */
	private int xmcs_year;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cesuan);

		xmcs_et_xm = (EditText) findViewById(R.id.xmcs_et_xm); 
		xmcs_et_day = (EditText) findViewById(R.id.xmcs_et_day);
		xmcs_rbn_man = (Button) findViewById(R.id.xmcs_man);
		xmcs_rbn_feman = (Button) findViewById(R.id.xmcs_feman);
		xmcs_rbn_danxing = (Button) findViewById(R.id.xmcs_danxing);
		xmcs_rbn_fuxing = (Button) findViewById(R.id.xmcs_fuxing);
		xmcs_btn_ok = (Button)findViewById(R.id.xmcs_btn_ok); 
		xmcs_et_location = (EditText) findViewById(R.id.xmcs_et_location);
		// The shared layout hides this field for the live form, which picks a region instead.
		xmcs_et_location.setVisibility(View.VISIBLE);

		xmcs_rbn_man.setOnClickListener(this);
		xmcs_rbn_feman.setOnClickListener(this);
		xmcs_rbn_danxing.setOnClickListener(this);
		xmcs_rbn_fuxing.setOnClickListener(this);
		xmcs_et_day.setOnClickListener(this);
		xmcs_btn_ok.setOnClickListener(this);
		xmcs_et_location.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.xmcs_et_day) {
			// The popup reports the chosen date to mListener2 and is anchored to the bottom of the
			// window's decor view.
			LunarDataTimePopupWindow dd = new LunarDataTimePopupWindow(this,mListener2);
			dd.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);
		} else if (v.getId() == R.id.xmcs_btn_ok) {
			if(calendar==null){
				// A duration of 0 is Toast.LENGTH_SHORT; no screen is opened until a date exists.
				Toast.makeText(this, "请选择时间", 0).show();
			}else{
				//计算虚岁
				getXuSuiYear();

				// getXuSuiYear runs just before this, so xmcs_year always matches the date
				// currently picked.
				Intent intent=new Intent(this,CeSuanResultActivity.class);
				intent.putExtra("xmcs_et_xm", xmcs_et_xm.getText().toString());
				intent.putExtra("xmcs_year", xmcs_year);
				intent.putExtra("xmcs_et_location", xmcs_et_location.getText().toString());
				startActivity(intent);

			}

		} else if (v.getId() == R.id.xmcs_fuxing) {
			xmcs_rbn_danxing.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmcs_rbn_fuxing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			// Kept in a static field, so any code reading Contants.isDanXing sees the last button
			// pressed on this screen.
			Contants.isDanXing=false;

		} else if (v.getId() == R.id.xmcs_danxing) {
			xmcs_rbn_fuxing.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmcs_rbn_danxing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
		
			Contants.isDanXing=true;
		} else if (v.getId() == R.id.xmcs_man) {
			// The gender buttons only swap their backgrounds; no value is stored or sent on.
			xmcs_rbn_man.setBackgroundResource(R.drawable.xmcs_radio_man_pre);
			xmcs_rbn_feman.setBackgroundResource(R.drawable.xmcs_radio_feman);

		} else if (v.getId() == R.id.xmcs_feman) {
			xmcs_rbn_man.setBackgroundResource(R.drawable.xmcs_radio_man);
			xmcs_rbn_feman.setBackgroundResource(R.drawable.xmcs_radio_feman_pre);

			
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	LunarDateTimeView.OnDateSetListener mListener2 = new LunarDateTimeView.OnDateSetListener() {
		@Override
		public void onDateSet(LunarDateTimeView picker, int type, int year, int monthOfYear,
				int dayOfMonth, int hour, String namePrefix) {
		
			dayType = type;
			// 农历时直接使用所选年份计算虚岁
			CeSuanActivity.this.year = year;
			calendar = Calendar.getInstance();
			// monthOfYear is zero-based, as Calendar expects, so the display adds 1; minutes are
			// set to 0 and seconds keep the values from getInstance.
			calendar.set(year, monthOfYear, dayOfMonth, hour, 0);
			xmcs_et_day.setText(getString(R.string.xm_datetimeformat, year, monthOfYear + 1, dayOfMonth, hour));
		}
	};
	//计算虚岁
	public void getXuSuiYear() {
		// Age counts the birth year as 1. For example, if the current year is 30 years after the
		// lunar birth year, the result is 31.
		if(dayType==0){
			//0是阳历
			Lunar lunar = LunarCalendarConvert.solarToLundar(calendar);
			// The year is taken from the converted lunar date, so it can differ from the solar
			// year shown in the field.
			year = lunar.getLunarYear();
		}
		
		Calendar cal = Calendar.getInstance();
		// Current Gregorian year from the device clock.
		int inyear = cal.get(Calendar.YEAR);   
		
		xmcs_year = inyear - year + 1;

	}
	
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("===AddUser onActivityResult===");
	}

}
