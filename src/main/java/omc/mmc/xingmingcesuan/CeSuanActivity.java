/*
 * Collects a name, a birth date and time, a surname type and a location, then opens
 * CeSuanResultActivity with the name, a counted age and the location. Tapping the date field opens
 * a lunar date-time popup. Its listener stores the picked calendar, year and calendar type. The
 * confirm button refuses to continue until that has happened, then derives the age through
 * getXuSuiYear. The surname buttons write the static Contants.isDanXing flag, while the gender
 * buttons only swap their backgrounds.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;

import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.L;
import oms.mmc.widget.LunarDataTimePopupWindow;
import oms.mmc.widget.LunarDateTimeView;

/**
 * 输入姓名，出生日期界面
 * 
 */
public class CeSuanActivity extends BaseMMCActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	/** 输入的姓名 **/
	private EditText xmcs_et_xm;
	/** 输入的出生日期 **/
	private EditText xmcs_et_day;
	/** 男 **/
	private Button xmcs_rbn_man;
	/** 女 **/
	private Button xmcs_rbn_feman;
	/** 单姓 **/
	private Button xmcs_rbn_danxing;
	/** 复姓 **/
	private Button xmcs_rbn_fuxing;
	/** 确定按钮 **/
	private Button xmcs_btn_ok;
	/** 输入的地址 **/
	private EditText xmcs_et_location;

	/**
	 * Null until a date is picked in the popup; the confirm button checks it to choose between the
	 * toast and the next screen.
	 */
	private Calendar calendar;
	/**
	 * Counted age sent as the xmcs_year extra, filled by getXuSuiYear just before the intent is
	 * built.
	 */
	private int xmcs_year;
	/**
	 * Birth year as reported by the picker; getXuSuiYear replaces it with the lunar year when
	 * dayType is 0.
	 */
	private int year;
	/**
	 * Calendar type reported by the picker; 0 makes getXuSuiYear convert the stored date with
	 * solarToLundar.
	 */
	private int dayType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cesuan);
		
		xmcs_et_xm = (EditText) findViewById(R.id.xmcs_et_xm);
		xmcs_et_day = (EditText) findViewById(R.id.xmcs_et_day);
		xmcs_rbn_man = (Button) findViewById(R.id.xmcs_man);
		xmcs_rbn_feman = (Button) findViewById(R.id.xmcs_feman);
		xmcs_rbn_danxing = (Button) findViewById(R.id.xmcs_danxing);
		xmcs_rbn_fuxing = (Button) findViewById(R.id.xmcs_fuxing);
		xmcs_btn_ok = (Button) findViewById(R.id.xmcs_btn_ok);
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
		if(v.getId()==R.id.xmcs_et_day){
			LunarDataTimePopupWindow window = new LunarDataTimePopupWindow(this,mListener2);
			window.showAtLocation(CeSuanActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
		} else if(v.getId()==R.id.xmcs_btn_ok){
			if (calendar==null) {
				Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
			}else{
				getXuSuiYear();
				Intent rIntent = new Intent(this, CeSuanResultActivity.class);
				// The name is sent as typed and may be empty; only the date is checked before
				// leaving.
				rIntent.putExtra("xmcs_et_xm", xmcs_et_xm.getText().toString());
				rIntent.putExtra("xmcs_year",xmcs_year);
				rIntent.putExtra("xmcs_et_location", xmcs_et_location.getText().toString());
				startActivity(rIntent);
			}
		}else if(v.getId()==R.id.xmcs_fuxing){
			// The two surname buttons act as a pair: the pressed one takes the _pre background,
			// the other is reset, and the static flag records the choice.
			xmcs_rbn_danxing.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmcs_rbn_fuxing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			Contants.isDanXing = false;
		}else if(v.getId()==R.id.xmcs_danxing){
			xmcs_rbn_fuxing.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmcs_rbn_danxing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			Contants.isDanXing = true;
		}else if(v.getId()==R.id.xmcs_man){
			xmcs_rbn_man.setBackgroundResource(R.drawable.xmcs_radio_man_pre);
			xmcs_rbn_feman.setBackgroundResource(R.drawable.xmcs_radio_feman);
		}else if(v.getId()==R.id.xmcs_feman){
			xmcs_rbn_man.setBackgroundResource(R.drawable.xmcs_radio_man);
			xmcs_rbn_feman.setBackgroundResource(R.drawable.xmcs_radio_feman_pre);
		}
		
	}
	LunarDateTimeView.OnDateSetListener mListener2 = new LunarDateTimeView.OnDateSetListener() {
		@Override
		public void onDateSet(LunarDateTimeView picker, int type, int year,
				int monthOfYear, int dayOfMonth, int hour,String date) {
			dayType = type;
			CeSuanActivity.this.year = year;
			// A fresh Calendar on each pick, so a second pick replaces the first; monthOfYear is
			// zero-based as Calendar expects and minutes are set to 0.
			calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth,hour,0);
			
			// The text shows monthOfYear + 1 because the picker's month is zero-based, so 0 is
			// shown as 1.
			xmcs_et_day.setText(getString(R.string.xm_datetimeformat, year, monthOfYear + 1, dayOfMonth, hour));
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}

	/**
	 * Counted age is current year minus birth year plus one, so someone born in the current year
	 * is 1 and someone born in year Y is 11 when the current year is Y + 10.
	 */
	public void getXuSuiYear() {

		if(dayType==0){
			Lunar lunar = LunarCalendarConvert.solarToLundar(calendar);
			// Overwrites the picker's year with the lunar year of the stored calendar; calling
			// again converts the same calendar, so repeated presses give the same age.
			year = lunar.getLunarYear();
		}
		
		
		Calendar caltoday = Calendar.getInstance();
		int inyear = caltoday.get(Calendar.YEAR);

		xmcs_year = inyear - year + 1;

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs after the base handling; nothing here reads the result.
		L.i("===AddUser onActivityResult===");
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
	
}
