/*
 * Shows a locked, year-by-year reading built from five numbers (tian, ren, di, wai, zong) and an
 * age, with a nine-year strip the user steps through using two buttons. onCreate reads the
 * arguments, inflates the layout itself, turns each number into a row of age strings through
 * ConmandUtil.reMimiStr and fills one RadioGroup per row; onCreateView only hands back that
 * prebuilt view. For the shown year, setNeiRong looks up a code for the age, writes its text as
 * paragraphs, highlights the age in each row and refreshes the look-ahead line and the lock state.
 * strYear, mxYear and chick move together on each button press, and initDatas chooses between the
 * content panel and the unlock panel from the person's "yeartype" string or the order map; a
 * successful payment adds gmyear to that string and re-runs the check.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import omc.mmc.xingmingcesuan.CeSuanLianNianMainActivity;
import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.data.CountryData;
import omc.mmc.xingmingcesuan.data.XuSuiMiMaData;
import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.model.XuSuiMiMaMaModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import omc.mmc.xingmingcesuan.view.SyncHorizontalScrollView;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.order.OrderMap;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.util.MMCUtil;
import oms.mmc.versionhelper.VersionPayListener;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

/**
 * Registers itself as the pay manager's listener; update() re-runs the lock check for the shown
 * year.
 */
public class LiuNianMimiFragment extends CsUpdateableFragment implements View.OnClickListener, VersionPayListener{

	/**
	 * Age strings for one number, one per strip button; initNavigationHSV overwrites each entry
	 * with its converted text, so isInShuZu later compares against that text.
	 */
	private String[] tianMimi;
	private String[] renMimi;
	private String[] diMimi;
	private String[] waiMimi;
	private String[] zongMimi;
	/**
	 * Nine consecutive ages from mxYear - 1 to mxYear + 7, the same span the year buttons allow.
	 */
	private String[] yearList;
	
	private TextView tvYear;
	public static String[] tabChangSheng;
	/**
	 * Nine entries; in this class only its length is read, and it sets how many buttons each row
	 * gets.
	 */
	public static String[] tabTitle = { "\u9009\u98791", "\u9009\u98792", "\u9009\u98793", "\u9009\u98794",
			"\u9009\u98795", "\u9009\u98795", "\u9009\u98795", "\u9009\u98795", "\u9009\u98795" };
	public static String[] tabYear;
	public static String[] tabMing;
	
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private RadioGroup rg_nav_content;
	private RadioGroup rg_nav_content1;
	private RadioGroup rg_nav_content2;
	private RadioGroup rg_nav_content3;
	private RadioGroup rg_nav_content4;
	private RelativeLayout rl_nav;
	private SyncHorizontalScrollView mHsv;
	private View sView;
	private Button btnLeft;
	private Button btnRigth;
	
	private int year=2014;
	/**
	 * Index of the shown year in the nine-slot strip, where slot 0 is Contants.year - 1; it starts
	 * at 1, the slot for Contants.year, and moves with strYear.
	 */
	private int chick=1;
	private TextView tvSui;
	private TextView tvWeiLai;
	private TextView tvContext1,tvContext2,tvContext3,tvContext4,tvContext5;
	private LinearLayout tv_layout;
	private LinearLayout weiZiLayout;
	private LinearLayout lnmm_layout;
	public CeSuanLianNianMainActivity liannain;
	
	private ScrollView sv;
	
	private String gong;
	private String des;
	private String fenxi;
	private String kua;
	private String chuli;
	private String ming;
	private String shouming;
	private String yun;
	private int xmBihua;
	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int zong;
	/**
	 * Put at the front of the person's "yeartype" string, followed by ';', when a payment
	 * succeeds.
	 */
	public static String gmyear;
	
	private LayoutInflater mInflater;
	private LinearLayout pay_layout;
	private Button btnUnLock;
	private PersonOrder mPersonOrder;
	private PersonMap mPerson;
	private LibXingMingCeSuanPayManager mPayService; 
	/**
	 * Calendar year being shown; starts at Contants.year and is kept between Contants.year - 1 and
	 * Contants.year + 7 by onClick.
	 */
	private int strYear;
	private int yunnum;
	/**
	 * Position of the current age in each row, or -1 when absent; onResume applies these
	 * highlights again after rebuilding the rows.
	 */
	private int chickTnum;
	private int chickRnum;
	private int chickDnum;
	private int chickWnum;
	private int chickZnum;
	private int oldYear;
	/**
	 * Age for the shown year; starts from the xmcsYear argument and moves one for one with
	 * strYear.
	 */
	private int mxYear;
	/**
	 * Buttons per row, set from tabTitle.length in onCreate.
	 */
	int length ;
	/**
	 * Used when the fragment manager re-creates the page; the values come back from the arguments.
	 */
	public LiuNianMimiFragment() {
	}
	
	/**
	 * tian to zong pick the five age rows, and mxYear is the age that goes with Contants.year, the
	 * first year shown.
	 */
	public LiuNianMimiFragment(int tian, int ren, int di, int wai, int zong,
			int mxYear) {
		// Kept in the arguments, which onCreate reads, so a re-created page gets them back.
		Bundle args = new Bundle();
		args.putInt("tian", tian);
		args.putInt("ren", ren);
		args.putInt("di", di);
		args.putInt("wai", wai);
		args.putInt("zong", zong);
		args.putInt("xmcsYear", mxYear);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set by the six-int constructor; every read below depends on them.
		Bundle args = getArguments();
		tian = args.getInt("tian");
		ren = args.getInt("ren");
		di = args.getInt("di");
		wai = args.getInt("wai");
		zong = args.getInt("zong");
		mxYear = args.getInt("xmcsYear");
		requestAds(false);
		// Builds and wires every view before any step below touches them.
		findViewById();
		CeSuanLianNianMainActivity liannain = (CeSuanLianNianMainActivity)getActivity();
		mPayService = liannain.getmPayService();
		// Registers this page on the host's shared pay manager; the unlock button registers it
		// again before each dialog.
		mPayService.setVersionPayListener(this);
		int xusui=mxYear;
		// With mxYear 30 this gives "29" through "37".
		yearList = new String[] { xusui-1+"", xusui+""  , xusui+1+"", xusui+2+""
				, xusui+3+"", xusui+4+"", xusui+5+"", xusui+6+"", xusui+7+""};
		strYear=Contants.year;
		 length = LiuNianMimiFragment.tabTitle.length;
		 // Each row must hold at least length (nine) strings, or initNavigationHSV reads past its
		 // end.
		 tianMimi = ConmandUtil.reMimiStr(tian);
		 renMimi = ConmandUtil.reMimiStr(ren);
		 diMimi = ConmandUtil.reMimiStr(di);
		 waiMimi = ConmandUtil.reMimiStr(wai);
		 zongMimi = ConmandUtil.reMimiStr(zong);
		 
		 initNavigationHSV(rg_nav_content,zongMimi,length);
		 initNavigationHSV(rg_nav_content1,tianMimi,length);
		 initNavigationHSV(rg_nav_content2,renMimi,length);
		 initNavigationHSV(rg_nav_content3,diMimi,length);
		 initNavigationHSV(rg_nav_content4,waiMimi,length);
		 
		 yuzhiweilai();
		 
		 initDatas();
		 // Adds the age code paragraphs, once.
		 setNeiRong(strYear,mxYear);
		
	}
	/**
	 * Appends the paragraphs for age xusui, then refreshes the look-ahead line, the lock state and
	 * the row highlights; onClick empties tv_layout first because this method only adds views.
	 */
	private void setNeiRong(int myear,int xusui){
		 
		 // The code follows the age in that year, xusui, not the calendar year.
		 int xNum = ConmandUtil.getXuSuiMiMa(xusui, tian, ren, di, wai, zong);
		 // Sets fenxi and gong; if no record has this code they keep their earlier values.
		 goXuSuiMiMa(xNum);
		 // A null fenxi adds no paragraphs; otherwise each piece of the split becomes one
		 // full-width 16sp TextView after script conversion and trimming.
		 String[] strs=fenxi == null ? new String[0] : fenxi.split("n");
		 for(int i=0;i<strs.length;i++){
			 TextView tv = new TextView(getActivity());
			 ViewGroup.LayoutParams lpbtnOK = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽度为全屏
			 strs[i]=Contants.changeJianFan(Contants.isJianFan, strs[i]);
			 tv.setText(strs[i].trim());
			 tv.setTextSize(16);
			 tv_layout.addView(tv, lpbtnOK);
		 }
		 
		 yuzhiweilai();
		 
		 initDatas();
		 tvSui.setText(mxYear+"");
		 // Index of the age in each row, or -1; for example, age 30 in a row whose third entry is
		 // "30" gives 2.
		 chickTnum = isInShuZu(tianMimi,xusui+ "");
		 chickRnum = isInShuZu(renMimi,xusui + "");
		 chickDnum = isInShuZu(diMimi,xusui + "");
		 chickWnum = isInShuZu(waiMimi,xusui + "");
		 chickZnum = isInShuZu(zongMimi,xusui + "");
		 setListener(rg_nav_content,chickZnum);
		 setListener(rg_nav_content1,chickTnum);
		 setListener(rg_nav_content2,chickRnum);
		 setListener(rg_nav_content3,chickDnum);
		 setListener(rg_nav_content4,chickWnum);
		
	}
	/**
	 * Inflates the page once, from onCreate, sized against the host's ViewPager but not attached
	 * to it, and caches every view the page later changes.
	 */
	private void findViewById() {
		
		LayoutInflater inflater=getActivity().getLayoutInflater();
		sView =  inflater.inflate(R.layout.fragment_liunian_mimi, (ViewGroup)getActivity().findViewById(R.id.mViewPager),false);
		rl_nav=(RelativeLayout) sView.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) sView.findViewById(R.id.mHsv);
		mHsv.setBackgroundColor(getActivity().getResources().getColor(R.color.wihte));
		
		rg_nav_content = (RadioGroup) sView.findViewById(R.id.rg_nav_content);
		rg_nav_content1 = (RadioGroup) sView.findViewById(R.id.rg_nav_content1);
		rg_nav_content2 = (RadioGroup) sView.findViewById(R.id.rg_nav_content2);
		rg_nav_content3 = (RadioGroup) sView.findViewById(R.id.rg_nav_content3);
		rg_nav_content4 = (RadioGroup) sView.findViewById(R.id.rg_nav_content4);
		iv_nav_left = (ImageView) sView.findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) sView.findViewById(R.id.iv_nav_right);
		btnLeft=(Button) sView.findViewById(R.id.xmcs_btn_left);
		
		btnRigth=(Button) sView.findViewById(R.id.xmcs_btn_right);
		tvYear=(TextView) sView.findViewById(R.id.xmcs_title);
		tvSui=(TextView) sView.findViewById(R.id.xmcs_liunian_sui);
		tvWeiLai=(TextView) sView.findViewById(R.id.xmcs_yuzhiweilai);
		tv_layout = (LinearLayout) sView.findViewById(R.id.xmcs_mimilayout);
		weiZiLayout = (LinearLayout) sView.findViewById(R.id.xmcs_weizhiLayout);
		
		lnmm_layout = (LinearLayout) sView.findViewById(R.id.mimilayout);
		pay_layout = (LinearLayout) sView.findViewById(R.id.pay_layout);
		btnUnLock = (Button) sView.findViewById(R.id.btn_unlock);
 		
		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right,
				getActivity());
		// Used by initNavigationHSV to inflate each strip button.
		mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		btnLeft.setOnClickListener(this);
		btnRigth.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same sView is returned each time the view is created again, so it is detached from
		// any old parent first; Android refuses to add a view that already has a parent.
		ViewGroup view = (ViewGroup)sView.getParent();
		if(view!=null){
		   view.removeView(sView);
		}
		return sView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	/**
	 * Clears the group before adding, so a second call, as in onResume, does not double the
	 * buttons. Each button's id is its index, the same 0..8 range that changeYear maps to years.
	 */
	private void initNavigationHSV(RadioGroup radioButton,String[] str,int length) {
		radioButton.removeAllViews();
		for (int i = 0; i < length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			// Writes the converted text back into the row array, which is what isInShuZu later
			// compares against.
			str[i]=Contants.changeJianFan(Contants.isJianFan, str[i]);
			rb.setText(str[i]);
			rb.setTextColor(getResources().getColor(R.color.liunian_tv));
			rb.setBackgroundColor(getActivity().getResources().getColor(R.color.liunian_bg));
			rb.setLayoutParams(new ViewGroup.LayoutParams(MMCUtil.dipTopx(
					getActivity(), 50.0F), ViewGroup.LayoutParams.MATCH_PARENT));
			Drawable drawablePencilPre = getResources().getDrawable(R.drawable.xmcs_line);
			drawablePencilPre.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());
			rb.setCompoundDrawables(null, null, drawablePencilPre, null);
			radioButton.addView(rb);
		}
	}
	/**
	 * With -1, every button gets the normal colours; otherwise only the button at chicknum is
	 * painted in the selected colours and the others keep whatever colours they had.
	 */
	private void setListener(RadioGroup radioButton,int chicknum){
		if(chicknum==-1){
			for (int i = 0; i < length; i++) {
				((RadioButton) radioButton.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
				((RadioButton) radioButton.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			}
		}else{
			((RadioButton) radioButton.getChildAt(chicknum)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
			((RadioButton) radioButton.getChildAt(chicknum)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		}
		radioButton
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
					}
		});
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.xmcs_btn_left){
			// Keeps strYear within the strip. At either bound the year stays put but the content
			// is still rebuilt.
			if (strYear > Contants.year - 1) {
				// chick, strYear and mxYear move together: with Contants.year 2014 and strYear
				// 2014, one press gives chick 0 and strYear 2013, and a second press leaves them
				// there.
				chick--;
				strYear--;
				mxYear--;
			}
			// Emptied before setNeiRong because that method only appends paragraphs.
			tv_layout.removeAllViews();
			tvYear.setText(strYear+"");
			setNeiRong(strYear,mxYear);
		}else if(v.getId()==R.id.xmcs_btn_right){
			// Upper bound Contants.year + 7, so strYear covers nine years, one per strip slot.
			if (strYear<Contants.year + 7) {
				chick++;
				strYear++;
				mxYear++;
				
			}
			tv_layout.removeAllViews();
			tvYear.setText(strYear+"");
			setNeiRong(strYear,mxYear);
		}
	}
	
	/**
	 * Resets all five rows to the normal colours, then marks slot chick in each; every group needs
	 * at least length children and more than chick.
	 */
	private void clickRadioButton(RadioGroup radioButton,RadioGroup radioButton1,RadioGroup radioButton2,RadioGroup radioButton3,RadioGroup radioButton4,int length,int chick){
		for (int i = 0; i < length; i++) {
			((RadioButton) radioButton.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			
			((RadioButton) radioButton1.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton1.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			
			((RadioButton) radioButton2.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton2.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			
			((RadioButton) radioButton3.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton3.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			
			((RadioButton) radioButton4.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton4.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
		}
		((RadioButton) radioButton.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		
		((RadioButton) radioButton1.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton1.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		
		((RadioButton) radioButton2.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton2.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		
		((RadioButton) radioButton3.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton3.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		
		((RadioButton) radioButton4.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton4.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
	}
	/**
	 * 切换title
	 * @param checkedId
	 */
	private int changeYear(int checkedId){
		// Maps a button index 0..8 to the years from Contants.year - 1. Any other id leaves strYear
		// unchanged.
		if (checkedId >= 0 && checkedId <= 8) {
			// With Contants.year 2014, checkedId 3 gives 2016; because chick tracks strYear,
			// changeYear(chick) returns the current strYear.
			strYear = Contants.year - 1 + checkedId;
		}
		return strYear;
	}
	
	@Override
	 public void onResume() {
		super.onResume();
		// Rows are rebuilt on each resume, which drops earlier highlights, so the saved indices
		// are applied again below.
		initNavigationHSV(rg_nav_content,zongMimi,length);
		initNavigationHSV(rg_nav_content1,tianMimi,length);
		initNavigationHSV(rg_nav_content2,renMimi,length);
		initNavigationHSV(rg_nav_content3,diMimi,length);
		initNavigationHSV(rg_nav_content4,waiMimi,length);
		
		setListener(rg_nav_content,chickZnum);
		setListener(rg_nav_content1,chickTnum);
		setListener(rg_nav_content2,chickRnum);
		setListener(rg_nav_content3,chickDnum);
		setListener(rg_nav_content4,chickWnum);
		int checkedId=chick;
		// changeYear(chick) keeps the year shown before as the title.
		tvYear.setText(changeYear(checkedId)+"");
	} 
	
	/**
	 * Scans every record and keeps the last one whose code equals mima; a load or read failure is
	 * printed and leaves fenxi and gong unchanged.
	 */
	private void goXuSuiMiMa(int mima){
		try {
			ArrayList<XuSuiMiMaMaModel> resultData = XuSuiMiMaData.getOneResult(getActivity());
			for (XuSuiMiMaMaModel re : resultData) {
				if (re.getMima()==mima) {
					fenxi = re.getFenxi().trim();
					gong = re.getGong().trim();
				}
			}
		}catch (Exception e){ 
			e.printStackTrace();
		}
	}
	
	/**
	 * 得到国家的年
	 * @param country
	 */
	private int getCountryYear(String country){
		// Returns the year of the last listed country whose name occurs inside country, or 0 if
		// none matches or loading fails.
		int cYear = 0;
		try {
			ArrayList<CountryModel> resultData = CountryData.getOneResult(getActivity());
			for (CountryModel re : resultData) {
				if (country.contains(re.getCountry())) {
					cYear= re.getYear();
				}
			}
		}catch (Exception e){ 
			e.printStackTrace();
		}
		return cYear;
	}
	
	/**
	 * 是否在数组里边 返回-1:不在
	 * @param str
	 * @param year
	 * @return 所在位置
	 */
	private int isInShuZu(String[] str,String year){
		// Keeps scanning after a hit, so the last matching index wins; an empty array returns -1.
		int num = -1;
		for (int i = 0; i < str.length; i++) {
			if (str[i].equals(year)) {
				num= i;
			}
		}
		return num;
	}
	
	private int chickTnum1;
	private int chickRnum1;
	private int chickDnum1;
	private int chickWnum1;
	private int chickZnum1;
	private int qinum;
	/**
	 * Joins the labels, in the fixed order tian, ren, di, wai, zong, of every row that contains
	 * the age, giving an empty string when none does; the found indices stay in chickTnum1 through
	 * chickZnum1.
	 */
	private String isYuZhiWeiLai(int year){
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		String str5 = "";
		chickTnum1 = isInShuZu(tianMimi,year+ "");
		chickRnum1 = isInShuZu(renMimi,year + "");
		chickDnum1 = isInShuZu(diMimi,year + "");
		chickWnum1 = isInShuZu(waiMimi,year + "");
		chickZnum1 = isInShuZu(zongMimi,year + "");
		if (chickTnum1!=-1) {
			str1=getResources().getString(R.string.xmcs_fumugong);
		}
		if (chickRnum1!=-1) {
			str2=getResources().getString(R.string.xmcs_jiegong);
		}
		if (chickDnum1!=-1) {
			str3=getResources().getString(R.string.xmcs_lubugong);
		}
		if (chickWnum1!=-1) {
			str4=getResources().getString(R.string.xmcs_qianyigong);
		}
		if (chickZnum1!=-1) {
			str5=getResources().getString(R.string.xmcs_minggong);
		}
		return str1+str2+str3+str4+str5;
	}
	
	private void yuzhiweilai(){
		// Shown again for a year with a notable age ahead; hidden below when none is.
		weiZiLayout.setVisibility(View.VISIBLE);
		// Tries ages mxYear + 1, + 2 and then + 4, keeping the calendar year in step: age 30 in
		// 2014 tries 31/2015, 32/2016, then 34/2018, and the first hit fills the xmcs_weilai text
		// with age, year and labels.
		int wzXuSui = mxYear + 1;
		int wzYear  = strYear + 1;
		String wzYuzhi = isYuZhiWeiLai(wzXuSui);
		if (wzYuzhi.equals("")) {
			wzXuSui = wzXuSui + 1;
			wzYear = wzYear + 1;
			wzYuzhi = isYuZhiWeiLai(wzXuSui);
			if (wzYuzhi.equals("")) {
				wzXuSui = wzXuSui + 2;
				wzYear = wzYear + 2;
				wzYuzhi = isYuZhiWeiLai(wzXuSui);
				if (wzYuzhi.equals("")) {
					// No labels at any of the three tried ages hides the whole line.
					weiZiLayout.setVisibility(View.GONE);
				}else{
					tvWeiLai.setText(getResources().getString(R.string.xmcs_weilai,wzXuSui,wzYear,wzYuzhi));
				}
			}else{
				tvWeiLai.setText(getResources().getString(R.string.xmcs_weilai,wzXuSui,wzYear,wzYuzhi));
			}
		}else{
			tvWeiLai.setText(getResources().getString(R.string.xmcs_weilai,wzXuSui,wzYear,wzYuzhi));
		}
	}

	@Override
	public void onPayCancel() {

	}

	@Override
	public void onPayFailture() {

	}
	  
	@Override
	public void onPaySuccess(String arg0) {
		// Fetches the order again for the shown year, then records gmyear in the person's
		// "yeartype" string, saves the person and re-runs the lock check so the content can show.
		mPersonOrder = mPayService.getPersonOrder(mPerson,strYear);
		String mp = mPerson.getString("yeartype", "");
		StringBuilder sb = new StringBuilder(mp);
		// With gmyear "2015" and a stored value of "2014;", the result is "2015;2014;".
		sb.insert(0, gmyear+";");
		mPerson.putString("yeartype", sb.toString());
		UsersProvider.updatePerson(getActivity(), mPerson);
		initDatas();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the pay manager can finish payment flows started from this page.
        mPayService.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Reloads the default person and its order for strYear, binds the unlock button again, then
     * picks which of the content and pay panels is visible.
     */
    private void initDatas() {
		String personId = SharedPreferencesUtils.getDefaultPersonId(getActivity());
		mPerson = UsersProvider.getPersonByID(getActivity(),personId);
		mPersonOrder = mPayService.getPersonOrder(mPerson,strYear);
		long milliseconds = mPerson.getDateTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		LunarCalendarConvert.solarToLundar(calendar);
		// Set anew on each call, replacing the previous listener.
		btnUnLock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "Jinnianmimi_1");
				// The host's one pay manager reports to the page whose button opened the dialog.
				mPayService.setVersionPayListener(LiuNianMimiFragment.this);
				mPersonOrder = mPayService.getPersonOrder(mPerson,strYear);
				mPayService.showMultipayDialog(getActivity(),mPersonOrder,strYear);
			}
		});
		OrderMap order = mPersonOrder.getOrdermap();
		String upYear = mPerson.getString("yeartype");
		// A plain substring test: "2015;2014;" unlocks both 2014 and 2015. Otherwise the order
		// map's flag under the year string decides, and a missing map means locked.
		if (upYear!=null&&upYear.contains(strYear+"")) {
			lnmm_layout.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
		}else if(order!=null){
			if (order.getBoolean(strYear+"")) {
				lnmm_layout.setVisibility(View.VISIBLE);
				pay_layout.setVisibility(View.GONE);
			}else {
				lnmm_layout.setVisibility(View.GONE);
				pay_layout.setVisibility(View.VISIBLE);
			}
		}else{
			lnmm_layout.setVisibility(View.GONE);
			pay_layout.setVisibility(View.VISIBLE);
		}
    }
    
	@Override
	public void update() {
		initDatas();
	}
}
