/*
 * Collects a name, a birth date from a lunar date picker, a location from a spinner, a gender and
 * the isDanFu choice, checks them, stores them and opens CeSuanResultActivity. onCreate inflates
 * the layout once, wires the buttons to onClick and restores the last inputs from the
 * "saveHistory" preferences through savelastInfo. Gender and isDanFu buttons only update fields
 * and button looks. On OK, getXuSuiYear sets year and xmYear, then savePersonInfo, saveNameHistory
 * and the preference writes run before the intent is sent. Entered names go into a comma-separated
 * history that feeds the name field's dropdown, and onResume may replace the name from the
 * "pdName" preferences.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import omc.mmc.xingmingcesuan.CeSuanResultActivity;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.util.L;
import oms.mmc.widget.LunarDatePicker;
import oms.mmc.widget.LunarDatePickerDialog;

public class XingMingCeSuanFragment extends BaseMMCFragment  implements View.OnClickListener{
	/**
	 * Read from the name field on each OK click and used by the checks, the stored person, the
	 * history and the intent.
	 */
	private String xmName;
	/**
	 * Nominal age from getXuSuiYear, sent as the "xmcs_year" extra.
	 */
	private int xmYear;
	private int gender;//0 = male, 1 = female
	private EditText xmEtDay;
	private Button xmBtnman,xmBtnfeman,xmBtnOk,xmBtnDanXing,xmBtnFuXing;
	private Spinner spinner1;
	private String shijian,location;
	/**
	 * Four-digit birth year parsed from the start of the date text; savePersonInfo compares and
	 * stores it as a string.
	 */
	private int year;
	/**
	 * Recreated on each click of the date field, so the picker listener writes into a fresh
	 * instance.
	 */
	private Calendar calendar;
	private View sView;
	private AutoCompleteTextView xmEtxm;
	private EditText xmEtLocation;
	/**
	 * sp keeps the last inputs, pdsp keeps names per gender and the "isHunyin" flag read in
	 * onResume.
	 */
	private SharedPreferences sp;
	private SharedPreferences pdsp;
	/**
	 * Holds 0 or 1; stored as "saveDanfu" and sent as "isDanXing", which is true only for 0.
	 */
	private  int isDanFu;
	private int dayType;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        requestAds(false);
        isDanFu=0;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The pager is passed only so layout parameters are applied; attachToRoot is false, and
        // getFragmentView attaches the view later.
        sView = inflater.inflate(R.layout.activity_cesuan, (ViewGroup) getActivity().findViewById(R.id.vPager), false);
        sp=getActivity().getSharedPreferences("saveHistory", Context.MODE_PRIVATE);
        pdsp = getActivity().getSharedPreferences("pdName", Context.MODE_PRIVATE);
        xmEtxm=(AutoCompleteTextView) sView.findViewById(R.id.xmcs_et_xm);
        xmEtxm.setDropDownBackgroundResource(R.color.huang);
        // The dropdown adapter is set up before savelastInfo writes the saved name into the same
        // field.
        initAutoComplete("xm_save",xmEtxm);
        xmEtxm.setDropDownBackgroundResource(R.color.huang);
        xmEtDay=(EditText)sView.findViewById(R.id.xmcs_et_day);
        spinner1 = (Spinner) sView.findViewById(R.id.spinner1);
        xmBtnman=(Button)sView.findViewById(R.id.xmcs_man);
        xmBtnfeman=(Button)sView.findViewById(R.id.xmcs_feman);
        xmBtnDanXing =(Button)sView.findViewById(R.id.xmcs_danxing);
        xmBtnFuXing=(Button)sView.findViewById(R.id.xmcs_fuxing);
        xmBtnOk=(Button)sView.findViewById(R.id.xmcs_btn_ok);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int width = mDisplayMetrics.widthPixels;
		int heightPixels = mDisplayMetrics.heightPixels;
		// Screens 480 pixels wide or less get their own spinner background.
		if(width<=480){
			spinner1.setBackgroundResource(R.drawable.xmcs_xiala);
		}
		 xmBtnman.setOnClickListener(this);
		 xmBtnfeman.setOnClickListener(this);
		 xmBtnDanXing.setOnClickListener(this);
		 xmBtnFuXing.setOnClickListener(this);
		 xmEtDay.setOnClickListener(this);
		 xmBtnOk.setOnClickListener(this);
		 // Must run after all findViewById calls, because it writes into those views and sets
		 // gender and isDanFu.
		 savelastInfo();
		 EtOnFocusChange();
    }

    private void savelastInfo(){
    	//Spinner
    	spinner1.setSelection(sp.getInt("iSpinner1", 1));
    	//xm
    	xmEtxm.setText(sp.getString("sName", ""));
    	//Year
    	xmEtDay.setText(sp.getString("sYear", ""));
    	//Danfu
    	if(sp.getInt("saveDanfu", 0)==1){
    		isDanFu=1;
    		xmBtnDanXing.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnFuXing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
		    xmBtnDanXing.setTextColor(getResources().getColor(R.color.hui));
		    xmBtnFuXing.setTextColor(getResources().getColor(R.color.wihte));
			
    	}else if(sp.getInt("saveDanfu", 0)==0){
    		isDanFu=0;
    		xmBtnFuXing.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnDanXing .setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			xmBtnDanXing.setTextColor(getResources().getColor(R.color.wihte));
		    xmBtnFuXing.setTextColor(getResources().getColor(R.color.hui));
    	}
    	//Gender
    	if(sp.getInt("saveXingBei", 0)==0){
    		gender=0;
    	    xmBtnman.setBackgroundResource(R.drawable.xmcs_radio_man_pre);
			xmBtnfeman.setBackgroundResource(R.drawable.xmcs_radio_feman);
    	    	
    	}else if (sp.getInt("saveXingBei", 0)==1){
    		gender=1;
    	   	xmBtnman.setBackgroundResource(R.drawable.xmcs_radio_man);
			xmBtnfeman.setBackgroundResource(R.drawable.xmcs_radio_feman_pre);
    	}
    }
    
	/**
	 * Picks its branch by view id; only the clicks registered in onCreate reach it.
	 */
	public void onClick(View v) {
		if(v.getId()==R.id.xmcs_et_day){
			calendar=Calendar.getInstance();
			// The dialog always opens at year 1990, month index 6, day 15, whatever date was
			// entered before.
			LunarDatePickerDialog xdialog2=new LunarDatePickerDialog(getActivity(), mListener1, 0,1990, 6, 15);
			xdialog2.show();
			
		}else if(v.getId()==R.id.xmcs_btn_ok){
			xmName=xmEtxm.getText().toString();
			// any character outside the CJK range makes the name invalid
		    String regEx="[^\\u4e00-\\u9fa5]";
		 
		    Pattern p = Pattern.compile(regEx);
		    Matcher m=p.matcher(xmName);
			// Rejects an empty date, a name shorter than two characters, any character outside the
			// range, or spinner position 0.
			if(xmEtDay.getText().toString().equals("")||xmName.length()<2||m.find()
				||xmEtDay.getText().toString().length()==0||spinner1.getSelectedItemPosition()==0){
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.xm_bufuhe), Toast.LENGTH_SHORT).show();
			}else{
			// Must run before savePersonInfo and the writes below, since both read the year it
			// sets; location is likewise set before savePersonInfo reads it.
			getXuSuiYear();
			location=spinner1.getSelectedItem().toString();
			savePersonInfo();
				saveNameHistory("xm_save", xmEtxm);
				SharedPreferences.Editor editor=sp.edit();
				editor.putString("sName", xmName);
				editor.putString("sYear", xmEtDay.getText().toString());
				editor.putInt("iSpinner1", spinner1.getSelectedItemPosition());
				editor.putInt("saveDanfu", isDanFu);
				editor.putInt("saveXingBei", gender);
				editor.putInt("saveOYear", year);
				// commit writes synchronously, so the stored inputs are in place before the next
				// screen starts.
				editor.commit();
			// The name goes to "sName1" for gender 0 and "sName2" for gender 1.
			if(gender==0){
				pdsp.edit().putString("sName1", xmName).commit();
			}else if(gender==1){
				pdsp.edit().putString("sName2", xmName).commit();
			}
				Intent rIntent=new Intent(getActivity(),CeSuanResultActivity.class);
				rIntent.putExtra("xmcs_et_xm", xmName);
				rIntent.putExtra("xmcs_year", xmYear);
				rIntent.putExtra("year",year);
				rIntent.putExtra("xmcs_et_location", location);
				rIntent.putExtra("isDanXing", isDanFu == 0);
			  	startActivity(rIntent);
				}
		}else if(v.getId()==R.id.xmcs_fuxing){
			xmBtnDanXing .setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnFuXing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			xmBtnDanXing.setTextColor(getResources().getColor(R.color.hui));
			xmBtnFuXing.setTextColor(getResources().getColor(R.color.wihte));
			// Contants.isDanXing is set along with isDanFu; in this document the two are kept in
			// step only in these click branches.
			Contants.isDanXing = false;
			isDanFu=1;
		}else if(v.getId()==R.id.xmcs_danxing){
			xmBtnFuXing .setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnDanXing.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			 xmBtnDanXing.setTextColor(getResources().getColor(R.color.wihte));
			 xmBtnFuXing.setTextColor(getResources().getColor(R.color.hui));
			 isDanFu=0;
			 Contants.isDanXing=true;
		}else if(v.getId()==R.id.xmcs_man){
			gender=0;
			xmBtnman.setBackgroundResource(R.drawable.xmcs_radio_man_pre);
			xmBtnfeman.setBackgroundResource(R.drawable.xmcs_radio_feman);
		}else if(v.getId()==R.id.xmcs_feman){
			gender=1;
			xmBtnman.setBackgroundResource(R.drawable.xmcs_radio_man);
			xmBtnfeman.setBackgroundResource(R.drawable.xmcs_radio_feman_pre);
		}else if(v.getId()==R.id.xmcs_et_xm){
			initAutoComplete("xm_save",xmEtxm);
		}
	}
	
	 LunarDatePickerDialog.OnDateSetListener mListener1=new  LunarDatePickerDialog.OnDateSetListener() {
		public void onDateSet(LunarDatePicker view, int nType, int year, int monthOfYear, int dayOfMonth,String value) {
			 // monthOfYear is zero-based, which is why one is added only for the displayed text.
			 calendar.set(Calendar.YEAR, year);
		     calendar.set(Calendar.MONTH, monthOfYear);
		     calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			 shijian = getString(R.string.xm_datetimeformat, year, monthOfYear + 1, dayOfMonth);
			 // getXuSuiYear later parses the first four characters of this text as the year.
			 xmEtDay.setText(shijian);
		}
	};
	
	/**
	 * Computes the nominal age (current year - birth year + 1) from the entered date.
	 */
	public void getXuSuiYear( ) {
		// With birth year 1990 and a current year of 2000, xmYear becomes 2000 - 1990 + 1 = 11.
		if(xmEtDay.getText().toString().length()!=0){
			// Text that has fewer than four characters or does not start with four digits makes
			// this line throw.
			year = Integer.parseInt(xmEtDay.getText().toString().substring(0, 4));
			int inyear=Calendar.getInstance().get(Calendar.YEAR);
			xmYear=(inyear-year)+1;
		}else{
			// With an empty date the toast shows and year and xmYear keep their previous values.
			Toast.makeText(getActivity(), "\u4f60\u8f93\u5165\u65f6\u95f4", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("===AddUser onActivityResult===");
	}
	
	
	
	 private void EtOnFocusChange(){
		    // Both icons get the bounds of the focused icon, so swapping them on focus does not
		    // shift the text.
		    Drawable drawablePencilPre = getResources().getDrawable(R.drawable.xmcs_et_pencil_pre);  
		    Drawable drawablePencil = getResources().getDrawable(R.drawable.xmcs_et_pencil); 
		    drawablePencilPre.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());  
		    drawablePencil.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());  
		    // Each call replaces the earlier focus listener; the name field's click listener calls
		    // this method again.
		    xmEtxm.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
		      
		        @Override  
		        public void onFocusChange(View v, boolean hasFocus) {  
		        	if (hasFocus) {  
		        		xmEtxm.setCompoundDrawables(drawablePencilPre, null, null, null);  
		            } else {
		                xmEtxm.setCompoundDrawables(drawablePencil, null, null, null);  
		            }  
		        }  
		    });  
    }
	
	/**
	 * Looks up the stored persons first and saves a new one only if no match exists.
	 */
	protected void savePersonInfo() {
		// The current time in milliseconds is logged and used as the date of a newly created
		// person.
		Calendar calendar = Calendar.getInstance();
		long date = calendar.getTimeInMillis();

		L.i("xingmingcesuan", xmName + " : " + date);
		List<PersonMap> allPerson = UsersProvider.getPersons(getActivity());
		for (PersonMap personMap : allPerson) {
			// Only persons with a non-null second fingerprint are compared. A match needs equal
			// name, year and location strings; gender and single/compound choice are ignored. A
			// match becomes the default person.
			if (!(personMap.getFingerPrint2() == null)) {
				if (personMap.getName().equals(xmName)&&(year+"").equals(personMap.getString("key_year"))&&
						personMap.getString("key_location").equals(location+"")) {
					// On a match the existing person becomes the default and no new person is
					// added.
					SharedPreferencesUtils.setDefaultPersonId(getActivity(), personMap.getID());
					return;
				}
			}
		}

		// A new person stores year, location and isDanFu as strings under keys the loop above
		// reads back.
		PersonMap person = PersonMap.newInstance(xmName, gender, date, 0,"xingmingcesuan");
		person.putString("key_year", year+"");
		person.putString("key_location", location+"");
		person.putString("key_xing", isDanFu+"");
		UsersProvider.addPerson(getActivity(), person);
		SharedPreferencesUtils.setDefaultPersonId(getActivity(), person.getID());
	}
	
	
	private void saveNameHistory(String fileName,
			AutoCompleteTextView autoCompleteTextView) {
		String name = autoCompleteTextView.getText().toString();
		SharedPreferences sp = getActivity().getSharedPreferences(fileName,Context.MODE_PRIVATE);
		// The whole history is kept as one string under a key equal to the file name.
		String longhistory = sp.getString(fileName, "");
		// History is one comma-separated string with the newest entry first. A name is added only
		// if it is not already one of the entries.
		if (!("," + longhistory).contains("," + name + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, name + ",");
			sp.edit().putString(fileName, sb.toString()).commit();
		}
	}
    
	private void initAutoComplete(String fileName,
			AutoCompleteTextView autoCompleteTextView) {
		SharedPreferences sp = getActivity().getSharedPreferences(fileName,Context.MODE_PRIVATE);
		String longhistory = sp.getString(fileName, "");
		// The trailing comma left by saveNameHistory adds no empty last entry, because split drops
		// trailing empty strings.
		String[] histories = longhistory.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, histories);
		// show at most 50 history entries
		if (histories.length > 50) {
			String[] newHistories = new String[50];
			System.arraycopy(histories, 0, newHistories, 0, 50);
			adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, newHistories);
		}
		autoCompleteTextView.setAdapter(adapter);
		// Clicking the field sets up the focus icons again and opens the dropdown without waiting
		// for typed input.
		autoCompleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				EtOnFocusChange();
				view.showDropDown();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag before filling the name makes this a one-time fill until "isHunyin" is
		// set to true again.
		boolean is = pdsp.getBoolean("isHunyin", false);
		if(is){
			pdsp.edit().putBoolean("isHunyin", false).commit();
			xmEtxm.setText(pdsp.getString("xingming", ""));
		}
	}

	@Override
	public View getFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// sView is inflated once in onCreate and reused. A view can have only one parent, so sView
		// is taken out of any earlier parent before it is returned again.
		ViewGroup view = (ViewGroup) sView.getParent();
		if(view != null){
		view.removeView(sView);
		}
		
		return sView;
	}
}
