/*
 * Shows a paid reading for one person and one year, and lets the user move between years.
 * setNeirong turns zong, the country year of the birthplace and the current age into two table
 * indexes, fills the texts from the LiuNianGuaData row for that pair and highlights one of nine
 * cells. Four strips of radio columns and two arrow buttons pick the year; chick, strYear and
 * mxYear move together, and each arrow press or tap on a new column reruns setNeirong and
 * initDatas. The layout is inflated once in onCreate and returned by onCreateView, so onCreate
 * must run first. initDatas reloads the default person and order and shows the reading only for a
 * year that is listed in the person's "yeartype" text or marked in the order map; otherwise the
 * unlock button opens the host's payment dialog, and onPaySuccess records the purchase and checks
 * again.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Context;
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
import omc.mmc.xingmingcesuan.data.LiuNianGuaData;
import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.model.LiuNianGuaModel;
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
 * Lifecycle order matters: onCreate reads the arguments, builds the view and fills it,
 * onCreateView only hands that view back, and onResume redraws the strips around the column in
 * chick.
 */
public class LiuNianMingGongFragment extends CsUpdateableFragment implements View.OnClickListener,VersionPayListener{
	/**
	 * Calendar year now shown, starting at Contants.year. It is the key for the order lookup and
	 * the "yeartype" test in initDatas and for the pay dialog.
	 */
	private  int strYear;
	private PersonMap mPerson;
	/**
	 * Fixed in onCreate as Contants.year minus the age passed in, e.g. 2014 - 30 = 1984 when
	 * Contants.year is 2014; taps use it to turn a year back into an age.
	 */
	private int birthDay ;//出生的年份
	/**
	 * Ages for the second strip. They are built once in onCreate and are not rebuilt when mxYear
	 * moves, so the strip keeps the ages counted from the starting age.
	 */
	private String[] yearLabels ;
	private TextView xmChuShengDi ;
	private TextView xmLiuNian ;
	private TextView xmHuanJing;
	private TextView xmdes ;	
	private TextView xmChuLi;
	private TextView xmFenXi ;
	private TextView xmGua;
	/**
	 * gua, des, chuli, fenxi, shouming and yun hold the last row goLiuNianGua matched. A pair of
	 * indexes with no row keeps the text of the year shown before.
	 */
	private String gua ;
	private String des;
	private String chuli;
	private String fenxi ;
	private String shouming ;
	private String yun ;
	//按钮左右切换
	private Button btnLeft ;
	private Button btnRigth;
	private int  year = 2014;
	/**
	 * Age that belongs to strYear; each tap and each arrow press moves it by the same amount as
	 * strYear.
	 */
	private int mxYear ;//虚岁
	/**
	 * Runs 0..8 in step with strYear. Index 1 means Contants.year.
	 */
	private int chick = 1;// 当前选中的年份位置
	private SyncHorizontalScrollView mHsv ;
	private RelativeLayout rl_nav;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private LayoutInflater mInflater;
	/**
	 * Column i of each of these groups stands for the same year, because initNavigationHSV gives
	 * button i the id i in every group.
	 */
	private RadioGroup rg_nav_content;//年份
	private RadioGroup rg_nav_content1;
	private RadioGroup rg_nav_content2;
	private RadioGroup rg_nav_content3;
	
	int length ;//年份的长度
	/**
	 * qinum indexes ConmandUtil.qiNameRow0 and yunnum indexes ConmandUtil.changShengStages; both
	 * are recomputed from zong before each fill.
	 */
	private int qinum;
	private int yunnum;
	/**
	 * Year that getCountryYear finds for the birthplace, or 0 when no country name in CountryData
	 * is part of the place text.
	 */
	private int oldYear ;
	private ScrollView sv;
	private String xmLocation;
	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int zong;
	public CeSuanLianNianMainActivity liannain;
	
	//命格 字体颜色
	private TextView minggong_jue;//绝
	private TextView minggong_jiao;
	private TextView minggong_shuai;//衰
	private TextView minggong_sha;//杀
	private TextView minggong_ming;//命宫
	private TextView minggong_guan;//官
	private TextView minggong_li;//利
	private TextView minggong_bai;//败
	private TextView minggong_cai;//财
	
	/**
	 * Shown and hidden together with xmmg_layout, always the opposite of pay_layout, by initDatas.
	 */
	private LinearLayout xm_fangtu;//流年命格 和方图 
	
	private LibXingMingCeSuanPayManager mPayService;
	 private LinearLayout xmmg_layout;
	    private LinearLayout pay_layout;//支付所用资源 布局
	    private Button btnUnLock;
	    private PersonOrder mPersonOrder;
	
	private TextView tvYear;
	/**
	 * Static and set outside the code shown; onPaySuccess puts it at the front of the person's
	 * "yeartype" text.
	 */
	public static String gmyear;
	/**
	 * tabYear, tabChangSheng and tabMing are static and so shared by every instance; onResume
	 * draws the strips from the arrays the latest init call stored.
	 */
	public static String[] tabYear;
	public static String[] tabChangSheng;
	public static String[] tabMing;
	private TextView tvSui;
	
	// 主标题
	public static String[] tabTitle = { "选项1","选项2","选项3","选项4","选项5","选项5","选项5","选项5","选项5"};
	private View sView;
	private int xmBihua;
	
	/**
	 * Used when the fragment manager re-creates the page; the values come back from the arguments.
	 */
	public LiuNianMingGongFragment() {
	}

	/**
	 * year is an age and becomes mxYear. The five ints are kept for the table lookups, in the
	 * arguments so a re-created page gets them back.
	 */
	public LiuNianMingGongFragment(int xmtian, int xmren, int xmdi, int xmwai, int xmzong, int year,String xmChushengdi) {
		Bundle args = new Bundle();
		args.putInt("tian", xmtian);
		args.putInt("ren", xmren);
		args.putInt("di", xmdi);
		args.putInt("wai", xmwai);
		args.putInt("zong", xmzong);
		args.putInt("xmcsYear", year);
		args.putString("xmLocation", xmChushengdi);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle must exist; it does only when the fragment was made with the
		// seven-argument constructor or given arguments in another way.
		Bundle args = getArguments();
		tian = args.getInt("tian");
		ren = args.getInt("ren");
		di = args.getInt("di");
		wai = args.getInt("wai");
		zong = args.getInt("zong");
		mxYear = args.getInt("xmcsYear");
		xmLocation = args.getString("xmLocation");
		requestAds(false);//添加广告
		strYear = Contants.year;//判断 是否是今年的方图 或者命格 
		birthDay = strYear - mxYear;
		// The cast needs the host to be CeSuanLianNianMainActivity. The pay manager comes from
		// that host and reports payment results to this page.
		CeSuanLianNianMainActivity liannain = (CeSuanLianNianMainActivity)getActivity();
		mPayService = liannain.getmPayService();
		mPayService.setVersionPayListener(this);
		// Must run before init and setNeirong, which write to the views it looks up, and before
		// initNavigationHSV, which uses the inflater it stores.
		findViewById();
		// Nine labels run from age-1 to age+7, so index 1 holds the age passed to the constructor.
		// This lines up with Contants.year at index 1 of changeYear.
		yearLabels = new String[]{(mxYear-1)+"",mxYear+"",(mxYear+1)+"",(mxYear+2)+"",(mxYear+3)+"",(mxYear+4)+"",(mxYear+5)+"",(mxYear+6)+"",(mxYear+7)+""};
		// Order: init builds the strips and marks column 1, setNeirong fills the texts for
		// strYear, which is Contants.year at this point, and initDatas decides whether the reading
		// or the pay layout is shown.
		init(mxYear);//产生状态栏 初始化控件
		setNeirong(mxYear);//页面显示的内容 比如后面的图片的介绍
		initDatas();
	}
	
	/**
	 * Builds the four strips and the birthplace label. The last two strips use arrays ConmandUtil
	 * builds from the names at qinum and yunnum, and fall back to the plain tables when it returns
	 * null.
	 */
	private void init(int xmyear2) {
		strYear = Contants.year;
		tabYear = Contants.yearStrip();//年份状态栏 名称
		length = tabYear.length;//从状态栏的年份的长度
		// An empty birthplace falls back to Contants.difang for the country lookup; the label
		// further down uses the same fallback.
		oldYear = getCountryYear(xmLocation.equals("")?Contants.difang:xmLocation);
		// The strips are labelled from Contants.year, not the shown year, so their row labels do
		// not change when another column is picked.
		qinum = ConmandUtil.getLiuNianQiNum(zong, Contants.year, oldYear);//oldYear 国家年份
		yunnum = ConmandUtil.getLiuNianYuNum(zong, xmyear2);
		
		tabMing = ConmandUtil.liuNianMingGong(ConmandUtil.qiNameRow0[qinum]);
		tabChangSheng = ConmandUtil.liuNianChangSheng(ConmandUtil.changShengStages[yunnum]);
		initNavigationHSV(rg_nav_content, tabYear, length);
		initNavigationHSV(rg_nav_content1, yearLabels, length);
		initNavigationHSV(rg_nav_content2, tabChangSheng==null?ConmandUtil.changShengStages:tabChangSheng, length);
		initNavigationHSV(rg_nav_content3, tabMing==null?ConmandUtil.qiNameRow0:tabMing, length);
		// Each call registers a listener on its first group, so with four calls every strip reacts
		// to taps.
		setListener(rg_nav_content,rg_nav_content1,rg_nav_content2,rg_nav_content3,tabYear.length);
		setListener(rg_nav_content1,rg_nav_content,rg_nav_content2,rg_nav_content3,yearLabels.length);
		setListener(rg_nav_content2,rg_nav_content,rg_nav_content1,rg_nav_content3,tabTitle.length);
		setListener(rg_nav_content3,rg_nav_content,rg_nav_content2,rg_nav_content1,tabTitle.length);

		//简繁体切换
		String location = Contants.changeJianFan(Contants.isJianFan , xmLocation);
		if(location.equals("")){
			location = Contants.difang;
		}
		xmChuShengDi.setText(location);
	}

	/**
	 * Recomputes both indexes for strYear and the given age, then fills every text view.
	 * goLiuNianGua must run before the conversions, which work on the fields it sets.
	 */
	private void setNeirong(int xmyear4) {
		
		oldYear = getCountryYear(xmLocation.equals("")?Contants.difang:xmLocation);
		qinum = ConmandUtil.getLiuNianQiNum(zong, strYear, oldYear);
		yunnum = ConmandUtil.getLiuNianYuNum(zong, xmyear4);
		goLiuNianGua(yunnum, qinum);
		xmLiuNian.setText(ConmandUtil.qiNameRow0[qinum]);//流年的命宫
		xmHuanJing.setText(ConmandUtil.changShengStages[yunnum]);
		
		// Receives the raw table name, not the converted text, because changeColor compares it
		// with string resources.
		changeColor(ConmandUtil.qiNameRow0[qinum]);//高亮当前流年命格
		
		//简繁体切换
		gua = Contants.changeJianFan(Contants.isJianFan ,gua);
		des = Contants.changeJianFan(Contants.isJianFan ,des);
		chuli = Contants.changeJianFan(Contants.isJianFan ,chuli);
		shouming = Contants.changeJianFan(Contants.isJianFan ,shouming);
		yun = Contants.changeJianFan(Contants.isJianFan ,yun);
		fenxi = Contants.changeJianFan(Contants.isJianFan ,fenxi);
		xmGua.setText(gua);
		xmdes.setText("  " +des);
		xmChuLi.setText(chuli);
		xmFenXi.setText(fenxi);
		// Shows the field, not the parameter; every caller passes mxYear, so both hold the same
		// value.
		tvSui.setText(mxYear+"");
		
	}
	

	private void findViewById() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The ViewPager from the activity supplies the layout parameters, but the view is not
		// attached; onCreateView returns it later.
		sView = inflater.inflate(R.layout.fragment_liunian_minggong, (ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
		rl_nav = (RelativeLayout) sView.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) sView.findViewById(R.id.mHsv);
		mHsv.setBackgroundColor(getActivity().getResources().getColor(R.color.wihte));
		rg_nav_content = (RadioGroup) sView.findViewById(R.id.rg_nav_content);
		rg_nav_content1 = (RadioGroup) sView.findViewById(R.id.rg_nav_content1);
		rg_nav_content2 = (RadioGroup) sView.findViewById(R.id.rg_nav_content2);
		rg_nav_content3 = (RadioGroup) sView.findViewById(R.id.rg_nav_content3);
		
		xmmg_layout = (LinearLayout) sView.findViewById(R.id.xmmg_layout);//流年命格中的布局
		pay_layout = (LinearLayout) sView.findViewById(R.id.pay_layout);
		btnUnLock = (Button) sView.findViewById(R.id.btn_unlock);
		
		xmChuShengDi = (TextView) sView.findViewById(R.id.xmcs_liunian_chushengdi);//出生地
		xmLiuNian = (TextView) sView.findViewById(R.id.xmcs_liuniang);//流年卦
		xmHuanJing = (TextView) sView.findViewById(R.id.xmcs_waizaihuanjing);//外在环境
		xmdes = (TextView) sView.findViewById(R.id.xmcs_des);
		xmChuLi = (TextView) sView.findViewById(R.id.xmcs_chuli);
		xmFenXi = (TextView) sView.findViewById(R.id.xmcs_fenxi);
		xmGua = (TextView) sView.findViewById(R.id.xmcs_gua);

		xm_fangtu = (LinearLayout) sView.findViewById(R.id.xm_fangtu);
		
		
		minggong_jue = (TextView) sView.findViewById(R.id.minggong_jue);
		minggong_jiao = (TextView) sView.findViewById(R.id.minggong_jiao);
		minggong_shuai = (TextView) sView.findViewById(R.id.minggong_shuai);
		minggong_sha = (TextView) sView.findViewById(R.id.minggong_sha);
		minggong_ming = (TextView) sView.findViewById(R.id.minggong_ming);
		minggong_guan = (TextView) sView.findViewById(R.id.minggong_guan);
		minggong_li = (TextView) sView.findViewById(R.id.minggong_li);
		minggong_bai = (TextView) sView.findViewById(R.id.minggong_bai);
		minggong_cai = (TextView) sView.findViewById(R.id.minggong_cai);
		
		iv_nav_left = (ImageView) sView.findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) sView.findViewById(R.id.iv_nav_right);
		btnLeft = (Button) sView.findViewById(R.id.minggong_btn_left);
		btnRigth = (Button) sView.findViewById(R.id.minggong_btn_right);
		tvYear = (TextView) sView.findViewById(R.id.minggong_title);
		tvSui = (TextView) sView.findViewById(R.id.xmcs_liunian_sui);
		
		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		btnLeft.setOnClickListener(this);
		btnRigth.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// sView is built once in onCreate and returned each time the view is re-created. A view
		// that still has a parent cannot be added to a new one, so it is detached from its old
		// container first. Because the same view is reused, it keeps its strips and texts.
		ViewGroup view = (ViewGroup) sView.getParent();
		if(view != null){
			view.removeView(sView) ;
		}
		return sView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	// 初始化导航条的内容
	private void initNavigationHSV(RadioGroup radioButton,String[] tab,int length) {
		// Clearing first lets init and onResume both call this without adding a second set of
		// buttons.
		radioButton.removeAllViews();
		for (int i = 0; i < length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// Because the id equals the index, checkedId in the listeners can also be used as the
			// column index for getChildAt.
			rb.setId(i);
			// Only the button shows the converted text: the arrays passed in include ConmandUtil's
			// shared tables, which later lookups match by their own text. tab must hold at least
			// length entries, or this throws.
			rb.setText(Contants.changeJianFan(Contants.isJianFan ,  tab[i] ));//简繁体切换
			rb.setTextColor(getResources().getColor(R.color.liunian_tv));
			rb.setBackgroundColor(getActivity().getResources().getColor(R.color.liunian_bg));
			// Every column is 50dp wide, and the scroll offsets in onClick are based on these
			// equal widths.
			rb.setLayoutParams(new ViewGroup.LayoutParams(MMCUtil.dipTopx(getActivity(), 50.0f), ViewGroup.LayoutParams.MATCH_PARENT));
			Drawable drawablePencilPre = getResources().getDrawable(R.drawable.xmcs_line);
			drawablePencilPre.setBounds(0, 0, drawablePencilPre.getMinimumWidth(),
					drawablePencilPre.getMinimumHeight());
 						// setCompoundDrawables draws only within the bounds set on the drawable,
 						// so the lines above set them to the drawable's minimum size.
 						rb.setCompoundDrawables(null, null, drawablePencilPre, null);
			radioButton.addView(rb);
		}
	}
	
	/**
	 * Paints column 1 as selected in all four groups, which matches the starting chick of 1.
	 * onResume repaints the real column afterwards with clickRadioButton.
	 */
	private void setListener(final RadioGroup radioButton,final RadioGroup radioButton1,final RadioGroup radioButton2,
			final RadioGroup radioButton3,final int length) {// radioButton 点击设置颜色

		((RadioButton) radioButton.getChildAt(1)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		((RadioButton) radioButton1.getChildAt(1)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton1.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		((RadioButton) radioButton2.getChildAt(1)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton2.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		((RadioButton) radioButton3.getChildAt(1)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton3.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		
		
		radioButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// The handler repaints through the rg_nav_content fields, not the parameters, so the
			// order in which the groups are passed does not change which columns get painted.
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// getChildAt returns null for an id outside the group, such as -1 when the check
				// is cleared. That case is ignored, as is the column already shown, which the
				// arrows check after doing the work themselves.
				if (radioButton.getChildAt(checkedId) != null && checkedId != chick) {// 状态栏
					clickRadioButton(rg_nav_content, rg_nav_content1, rg_nav_content2, rg_nav_content3,tabTitle.length,checkedId);
					// changeYear stores the new strYear, which setNeirong and initDatas then read,
					// so it must run before them.
					int xmyear = changeYear(checkedId);
					// Turns the chosen year back into an age from birthDay. For example, index 3
					// gives 2016, and 2016 - 1984 = 32. mxYear follows, as with the buttons below.
					mxYear = xmyear-birthDay;
					setNeirong(mxYear);
					tvYear.setText(changeYear(checkedId)+"");
					chick = checkedId;
					// Checks payment again, because the unlock state is kept per year.
					initDatas();
				}
			}

		});
	
	}


	/**
	 * Both arrows share the tail below: scroll, repaint and check the column for chick. At a bound
	 * the counters stay the same, but the texts and pay state are still refreshed.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.minggong_btn_left) {
			// strYear stays within the strip. chick, strYear and mxYear only move together, and
			// at a bound none of them change.
			if(strYear>Contants.year-1){
				chick = chick - 1;
				strYear = strYear -1;
				mxYear = mxYear -1;
			}
			setNeirong(mxYear);
			initDatas();
			tvYear.setText(strYear+"");

		} else if (v.getId() == R.id.minggong_btn_right) {
			if(strYear<Contants.year+7){
				chick = chick + 1;
				strYear = strYear +1;
				mxYear = mxYear +1;
			}
			setNeirong(mxYear);
			initDatas();
			tvYear.setText(strYear+"");
		}

		// Scrolls so that the chosen column sits where column 2 would be with no scroll. E.g.
		// chick 5 gives left(5) - left(2), three 50dp columns; chick 0 or 1 gives a negative
		// target, which points at the start.
		int next = chick > 1 ? ((RadioButton) rg_nav_content.getChildAt(chick))
				.getLeft() : 0;
		int disLoc = next
				- ((RadioButton) rg_nav_content.getChildAt(2)).getLeft();
		mHsv.smoothScrollTo(disLoc, 0);
		clickRadioButton(rg_nav_content, rg_nav_content1, rg_nav_content2, rg_nav_content3,tabTitle.length,chick);//点击的时候改变颜色
		// The arrows check the shown column too, so a tap on the column picked before fires again.
		((RadioButton) rg_nav_content.getChildAt(chick)).setChecked(true);
		((RadioButton) rg_nav_content1.getChildAt(chick)).setChecked(true);
		((RadioButton) rg_nav_content2.getChildAt(chick)).setChecked(true);
		((RadioButton) rg_nav_content3.getChildAt(chick)).setChecked(true);
	}
	
	
	
	/**
	 * The chick parameter hides the field. Every group must hold at least length children, because
	 * getChildAt returns null past the end and the casts would then fail.
	 */
	private void clickRadioButton(RadioGroup radioButton,RadioGroup radioButton1,RadioGroup radioButton2,
			RadioGroup radioButton3,int length,int chick) {// 只存在中间 颜色变化的问题
		for (int i = 0; i < length; i++) {
			((RadioButton) radioButton.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			((RadioButton) radioButton1.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton1.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			((RadioButton) radioButton2.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton2.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));
			((RadioButton) radioButton3.getChildAt(i)).setTextColor(getResources().getColor(R.color.liunian_tv));
			((RadioButton) radioButton3.getChildAt(i)).setBackgroundColor(getResources().getColor(R.color.liunian_bg));

		}
		
		((RadioButton) radioButton.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		((RadioButton) radioButton1.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton1.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		((RadioButton) radioButton2.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton2.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		((RadioButton) radioButton3.getChildAt(chick)).setTextColor(getResources().getColor(R.color.liunian_tv_pre));
		((RadioButton) radioButton3.getChildAt(chick)).setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
		
	}

	/**
	 * Maps indexes 0..8 to the strip's years, Contants.year - 1 onwards, and stores the result in
	 * strYear. Any other index leaves strYear unchanged and returns it.
	 */
	private int changeYear(int checkedId) {
		
		if(checkedId >= 0 && checkedId <= 8){
			strYear = Contants.year - 1 + checkedId;
		}
		return strYear;
		
	}
	

	@Override
	public void onResume() {
		// Re-reads Contants.yearStrip and the script setting and rebuilds all strips, so changes
		// made while the page was hidden show when it returns. The texts keep whatever the last
		// setNeirong call wrote.
		super.onResume();
		// Runs first so the unlock state matches strYear before the strips are redrawn.
		initDatas();
		tabYear = Contants.yearStrip();//年份状态栏 名称
		length = tabYear.length;//从状态栏的年份的长度
		oldYear = getCountryYear(xmLocation.equals("")?Contants.difang:xmLocation);
		qinum = ConmandUtil.getLiuNianQiNum(zong, Contants.year, oldYear);//oldYear 国家年份
		yunnum = ConmandUtil.getLiuNianYuNum(zong, mxYear);
		initNavigationHSV(rg_nav_content, tabYear, length);
		initNavigationHSV(rg_nav_content1, yearLabels, length);
		initNavigationHSV(rg_nav_content2, tabChangSheng==null?ConmandUtil.changShengStages:tabChangSheng, length);
		initNavigationHSV(rg_nav_content3, tabMing==null?ConmandUtil.qiNameRow0:tabMing, length);
		setListener(rg_nav_content,rg_nav_content1,rg_nav_content2,rg_nav_content3,tabYear.length);
		setListener(rg_nav_content1,rg_nav_content,rg_nav_content2,rg_nav_content3,yearLabels.length);
		setListener(rg_nav_content2,rg_nav_content,rg_nav_content1,rg_nav_content3,tabTitle.length);
		setListener(rg_nav_content3,rg_nav_content,rg_nav_content2,rg_nav_content1,tabTitle.length);
		// The rebuilt strips keep the year shown before, as chick and mxYear do.
		tvYear.setText(changeYear(chick)+"");
		// Must follow the setListener calls, which painted column 1; this moves the highlight back
		// to chick.
		clickRadioButton(rg_nav_content, rg_nav_content1, rg_nav_content2, rg_nav_content3,tabTitle.length,chick);
	}

	/**
	 * Scans every row of the bundled table and keeps the last row whose two indexes match. If no
	 * row matches, or the load throws, the fields stay as they were; a thrown error is only
	 * printed.
	 */
	private void goLiuNianGua(int yunnum, int qinum) {
		try {
		ArrayList<LiuNianGuaModel> resultData = LiuNianGuaData.getOneResult(getActivity());
		for(LiuNianGuaModel re:resultData){
			int yuNum = re.getYuNum();
			int qin = re.getQinumNum();
			if(yuNum == yunnum && qin ==qinum ){
				fenxi = re.getFenxi().trim();
				gua = re.getKua().trim();
				des = re.getDes().trim();
				shouming  = re.getShuoming().trim();
				yun = re.getYun().trim();
				chuli = re.getChuli().trim();
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * A country matches when its name is part of the place text; if several match, the row that
	 * comes later wins. The result is 0 when nothing matches or the load throws.
	 */
	private int getCountryYear(String xmLocation) {
		int years = 0;
		try {
		ArrayList<CountryModel> resultData = CountryData.getOneResult(getActivity());
		for(CountryModel re:resultData){
			String country = re.getCountry();
			if(xmLocation.contains(country)){
				years = re.getYear();
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return years;
	}

	@Override
	public void onPaySuccess(String payId) {
		// Relies on mPerson having been loaded by an earlier initDatas call.
		mPersonOrder = mPayService.getPersonOrder(mPerson, strYear);
		String mp = mPerson.getString("yeartype", "");
			StringBuilder sb = new StringBuilder(mp);
			// Puts the new entry at the front, followed by ';'. initDatas unlocks a year when its
			// digits appear anywhere in this text.
			sb.insert(0, gmyear+";");
			mPerson.putString("yeartype",sb.toString());
			UsersProvider.updatePerson(getActivity(), mPerson);
			
		// initDatas reads the person again from the provider, so the update written above is what
		// it tests.
		initDatas();
	}
	
	@Override
	public void onPayFailture() {
		
	}

	@Override
	public void onPayCancel() {
		
	}
	
	/**
	 * Reloads the default person and their order for strYear on every call, so each call reflects
	 * the latest year and purchases. Every call also replaces the unlock listener.
	 */
	private void initDatas() {
		String personId = SharedPreferencesUtils.getDefaultPersonId(getActivity());
		mPerson = UsersProvider.getPersonByID(getActivity(),personId);
		mPersonOrder = mPayService.getPersonOrder(mPerson, strYear);
		
		long milliseconds = mPerson.getDateTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		LunarCalendarConvert.solarToLundar(calendar);
		
		btnUnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	MobclickAgent.onEvent(getActivity(), "liunianminggong_1");
            	// The host's one pay manager reports to the page whose button opened the dialog.
            	mPayService.setVersionPayListener(LiuNianMingGongFragment.this);
            	// Fetches the order again at tap time, so the dialog always uses the year shown
            	// when the button is pressed.
            	mPersonOrder = mPayService.getPersonOrder(mPerson, strYear);
                mPayService.showMultipayDialog(getActivity(), mPersonOrder,strYear);
            }
        });
		OrderMap order = mPersonOrder.getOrdermap();
		// Two sources unlock a year: the "yeartype" text is checked first, then the order map's
		// flag for strYear; if either one holds, the reading is shown.
		String upYear = mPerson.getString("yeartype");
		if(upYear != null && upYear.contains(strYear+"") ){
			xmmg_layout.setVisibility(View.VISIBLE);
			xm_fangtu.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
		}else if(order != null){
			//根据订单判断该年份是否已支付
			if(order.getBoolean(strYear+"")){
				xmmg_layout.setVisibility(View.VISIBLE);
				xm_fangtu.setVisibility(View.VISIBLE);
				pay_layout.setVisibility(View.GONE);
			}else{
				xmmg_layout.setVisibility(View.GONE);
				xm_fangtu.setVisibility(View.GONE);
				pay_layout.setVisibility(View.VISIBLE);
			}
		}else{
			xmmg_layout.setVisibility(View.GONE);
			xm_fangtu.setVisibility(View.GONE);
			pay_layout.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	//流年命格 字体颜色
	private void changeColor(String str){
		minggong_jue.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_jiao.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_shuai.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_sha.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_ming.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_guan.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_li.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_bai.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_cai.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong));
		minggong_jue.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_jiao.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_shuai.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_sha.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_ming.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_guan.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_li.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_cai.setTextColor(getActivity().getResources().getColor(R.color.black));
		minggong_bai.setTextColor(getActivity().getResources().getColor(R.color.black));
		String minggong_jue  = getActivity().getResources().getString(R.string.minggong_jue);
		String minggong_jiao  = getActivity().getResources().getString(R.string.minggong_jiao);
		String minggong_shuai  = getActivity().getResources().getString(R.string.minggong_shuai);
		String minggong_sha  = getActivity().getResources().getString(R.string.minggong_sha);
		String minggong_ming  = getActivity().getResources().getString(R.string.minggong_ming);
		String minggong_guan  = getActivity().getResources().getString(R.string.minggong_guan);
		String minggong_li  = getActivity().getResources().getString(R.string.minggong_li);
		String minggong_bai  = getActivity().getResources().getString(R.string.minggong_bai);
		String minggong_cai  = getActivity().getResources().getString(R.string.minggong_cai);
		
		if(str.equals(minggong_jue)){
			this.minggong_jue.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_jue.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_jiao)){
			this.minggong_jiao.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_jiao.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_shuai)){
			this.minggong_shuai.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_shuai.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_sha)){
			this.minggong_sha.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_sha.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_ming)){
			this.minggong_ming.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_ming.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_guan)){
			this.minggong_guan.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_guan.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_li)){
			this.minggong_li.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_li.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_bai)){
			this.minggong_bai.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_bai.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}else if(str.equals(minggong_cai)){
			this.minggong_cai.setBackgroundColor(getActivity().getResources().getColor(R.color.minggong_pre));
			this.minggong_cai.setTextColor(getActivity().getResources().getColor(R.color.minggong_tv));
		}
	}

	@Override
	public void update() {
		initDatas();
	}
}
