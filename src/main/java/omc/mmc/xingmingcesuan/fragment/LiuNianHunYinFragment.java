/*
 * Shows one person's yearly marriage reading for a nine-column strip of years, and unlocks the
 * text year by year once it is paid for. The constructor packs the name-grid numbers, age and
 * birthplace into the arguments. onCreate reads them, inflates the view, and takes the host
 * activity's pay manager before anything reads orders. Picking a column in any of the three radio
 * rows, or tapping an arrow, moves strYear and chick together; setNeiRong then reloads the reading
 * for that year, and initDatas shows either the reading or the unlock button. A completed payment
 * prepends a year to the person's stored "yeartype" list, which initDatas checks first.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import omc.mmc.xingmingcesuan.data.LiuNianHunYinMiMaData;
import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.model.LiuNianGuaModel;
import omc.mmc.xingmingcesuan.model.LiuNianHunYinMiMaModel;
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
 * Handles its own arrow buttons and the pay manager's results; the radio listeners are anonymous
 * classes created in setListener.
 */
public class LiuNianHunYinFragment extends CsUpdateableFragment implements
		OnClickListener, VersionPayListener {

	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private Button btnLeft;
	private Button btnRigth;
	private TextView tvYear;
	private TextView tvSui;
	private TextView tvGong;
	private TextView tvHunYinText;
	private int qinum;
	private SyncHorizontalScrollView mHsv;
	private String[] years;
	/**
	 * Year labels for the strip, held in a static field; its length sets how many buttons each of
	 * the three rows gets.
	 */
	public static String[] tabYear;// 运
	/**
	 * Replaced on every year change from the looked-up ming text; onCreate falls back to
	 * ConmandUtil.qiNameRow0 when it is null.
	 */
	public static String[] tabMing;// 运
	/**
	 * Year whose reading is on screen. It starts at Contants.year, which is column index 1, and
	 * the arrows keep it within Contants.year - 1 to Contants.year + 7.
	 */
	private int strYear;
	/**
	 * Button count per row, taken from tabYear.length in onCreate and used by the arrows when they
	 * repaint the rows.
	 */
	int length;
	/**
	 * Reading text from the last matching lookup; a lookup that finds nothing leaves the previous
	 * value in place.
	 */
	private String fenxi;
	private String kua;
	private String des;
	private String shouming;
	private String yun;
	// 七命类型
	private int yunnum;
	private String xingzuo;
	private String xiangxi;
	private String gaikuo;
	private String gongzuo;
	private String chuli;
	private String fengshui;
	/**
	 * Gexing field of the matching record; it is shown as the palace text and passed to
	 * liuNianMingGong.
	 */
	private String ming;
	private RelativeLayout rl_nav;
	private RadioGroup rg_nav_content1;
	private RadioGroup rg_nav_content2;
	private RadioGroup rg_nav_content;

	/**
	 * 服务
	 */
	private LibXingMingCeSuanPayManager mPayService;
	private PersonOrder mPersonOrder;

	private Button btnUnLock;
	private ScrollView sv;
	private TextView tv_hunyingong;
	private TextView tvJiYuan2;

	private TextView tvJiYuan1;

	private String xmLocation;

	/**
	 * Year value of the last country whose name appears in the birthplace, or 0 when none does.
	 */
	private int oldYear;

	public CeSuanLianNianMainActivity liannain;

	private TextView xmChuShengDi;

	private LinearLayout lnhy_layout;

	private LinearLayout pay_layout;

	private PersonMap mPerson;

	private LayoutInflater mInflater;

	private int xmBihua;

	/**
	 * Name-grid numbers restored from the arguments in onCreate; di and wai pick the marriage
	 * record, and zong feeds the qi number.
	 */
	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int zong;

	/**
	 * Used when the fragment manager re-creates the page; the values come back from the arguments.
	 */
	public LiuNianHunYinFragment() {
	}

	public LiuNianHunYinFragment(int tian, int ren, int di, int wai, int zong,
			int year, String xmLocation) {
		super();
		// Kept in the arguments, which onCreate reads, so a re-created page gets them back.
		Bundle args = new Bundle();
		args.putInt("tian", tian);
		args.putInt("ren", ren);
		args.putInt("di", di);
		args.putInt("wai", wai);
		args.putInt("zong", zong);
		args.putInt("xmcsYear", year);
		args.putString("xmLocation", xmLocation);
		setArguments(args);
	}

	/**
	 * Public and static. This class only reads it, prepending it with ";" to the stored "yeartype"
	 * list when a payment succeeds.
	 */
	public static String gmyear;

	/**
	 * Age from the "xmcsYear" argument; the age row starts at mxYear - 1 so that it lines up with
	 * the year strip.
	 */
	private int mxYear = 0;
	// 年 当前年
	private int year = 2014;

	/**
	 * Radio index of the shown column, 0..8. It starts at 1 to match the default highlight and
	 * strYear = Contants.year (Contants.year - 1 + 1).
	 */
	private int chick = 1;

	/**
	 * Its length, 9, is what gets passed to setListener for the palace row.
	 */
	public static String[] tabTitle = new String[] { "选择1", "选择2", "选择3",
			"选择4", "选择5", "选择5", "选择5", "选择5", "选择5" };

	public static String[] tabChangSheng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the arguments set by the seven-parameter constructor.
		Bundle args = getArguments();
		tian = args.getInt("tian");
		ren = args.getInt("ren");
		di = args.getInt("di");
		wai = args.getInt("wai");
		zong = args.getInt("zong");
		mxYear = args.getInt("xmcsYear");
		xmLocation = args.getString("xmLocation");
		requestAds(false);
		// Builds sView and the widget fields; every later step that touches a view needs this to
		// run first.
		findViewById();
		CeSuanLianNianMainActivity liannain = (CeSuanLianNianMainActivity) getActivity();
		// The cast needs a CeSuanLianNianMainActivity host. Its pay manager is shared, so this
		// page registers itself as the manager's listener.
		mPayService = liannain.getmPayService();
		mPayService.setVersionPayListener(this);
		int xusui = mxYear;
		// Ages for the nine columns. With mxYear 30 the row reads 29, 30 … 37, so column 1 holds
		// the current age.
		years = new String[] { xusui - 1 + "", xusui + "", xusui + 1 + "",
				xusui + 2 + "", xusui + 3 + "", xusui + 4 + "",
				xusui + 5 + "", xusui + 6 + "", xusui + 7 + "" };
		strYear = Contants.year;

		tabYear = Contants.yearStrip();
		length = tabYear.length;
		// An empty birthplace falls back to Contants.difang.
		oldYear = getCountryYear(xmLocation.equals("") ? Contants.difang
				: xmLocation);
		// strYear here is the year at the default index 1. setNeiRong repeats this lookup for
		// whatever year is chosen later.
		int num = ConmandUtil.getLiuNianHunYinGong(di, wai, strYear, oldYear,
				mxYear);
		goLiuNianHunYinMiMa(num);

		// When the lookup finds nothing, fenxi stays null or keeps its old value, so the text view
		// keeps what it had.
		if (fenxi != null && !fenxi.equals("")) {
			fenxi = Contants.changeJianFan(Contants.isJianFan, fenxi);
			tvHunYinText.setText(fenxi);
			tvSui.setText(mxYear + "");
		}
		qinum = ConmandUtil.getLiuNianQiNum(zong, Contants.year, oldYear);

		tabMing = ConmandUtil.liuNianMingGong(ming);
		tvGong.setText(ming);
		// 初始化，y延展运
		initNavigationHSV(rg_nav_content, tabYear, length);
		// 初始化，延展年
		initNavigationHSV(rg_nav_content1, years, length);
		// 初始化，命
		initNavigationHSV(rg_nav_content2, tabMing == null ? ConmandUtil.qiNameRow0
				: tabMing, length);
		// 设置监听
		setListener(rg_nav_content, rg_nav_content1, rg_nav_content2,
				tabYear.length);
		// Each row gets its own listener, and each listener repaints all three rows, which keeps
		// their highlights in step.
		setListener(rg_nav_content1, rg_nav_content, rg_nav_content2,
				years.length);
		setListener(rg_nav_content2, rg_nav_content, rg_nav_content1,
				tabTitle.length);
		String location = xmLocation;
		location = Contants.changeJianFan(Contants.isJianFan, location);
		xmChuShengDi.setText(location.equals("") ? Contants.difang : location);
		// Chooses between the reading and the unlock button for the starting year.
		initDatas();
	}

	/**
	 * Inflates against the pager only to get layout parameters (attach is false); sView is kept
	 * and handed back by onCreateView.
	 */
	private void findViewById() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		sView = inflater.inflate(R.layout.fragment_liunian_hunyin,
				(ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
		rl_nav = (RelativeLayout) sView.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) sView
				.findViewById(R.id.mHsv);
		mHsv.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.wihte));
		xmChuShengDi = (TextView) sView
				.findViewById(R.id.xmcs_liunian_chushengdi);
		rg_nav_content = (RadioGroup) sView
				.findViewById(R.id.rg_nav_content);
		rg_nav_content1 = (RadioGroup) sView
				.findViewById(R.id.rg_nav_content1);
		rg_nav_content2 = (RadioGroup) sView
				.findViewById(R.id.rg_nav_content2);

		iv_nav_left = (ImageView) sView.findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) sView.findViewById(R.id.iv_nav_right);
		btnLeft = (Button) sView.findViewById(R.id.xmcs_btn_left);
		btnRigth = (Button) sView.findViewById(R.id.xmcs_btn_right);
		tvYear = (TextView) sView.findViewById(R.id.xmcs_title);
		tvSui = (TextView) sView.findViewById(R.id.xmcs_liunian_sui);
		tvGong = (TextView) sView.findViewById(R.id.xmcs_minggong);
		tvHunYinText = (TextView) sView.findViewById(R.id.xmcs_hunyin_context);
		tv_hunyingong = (TextView) sView.findViewById(R.id.tv_hunyingong);
		lnhy_layout = (LinearLayout) sView.findViewById(R.id.hunyinlayout);
		pay_layout = (LinearLayout) sView.findViewById(R.id.pay_layout);
		btnUnLock = (Button) sView.findViewById(R.id.btn_unlock);

		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right,
				getActivity());
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Only the arrows route to this fragment's onClick; the unlock button gets its own
		// listener in initDatas.
		btnLeft.setOnClickListener(this);
		btnRigth.setOnClickListener(this);
	}

	private View sView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载Fragment製作的View
		ViewGroup view = (ViewGroup) sView.getParent();
		// The same sView is returned every time the view is re-created, so it is first detached
		// from its old parent: adding a view that still has a parent throws IllegalStateException.
		if (view != null) {
			view.removeView(sView);
		}
		return sView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Fills a row with length2 buttons whose ids equal their index, so listeners can use checkedId
	 * as a child index. ysj must hold at least length2 entries.
	 */
	private void initNavigationHSV(RadioGroup ryj, String[] ysj, int length2) {
		// Clears the earlier buttons so a rebuild never doubles the row.
		ryj.removeAllViews();

		for (int i = 0; i < length2; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup1_item, null);
			rb.setId(i);
			// Only the button shows the converted text: tabMing may be one of ConmandUtil's shared
			// tables, which later lookups match by their own text.
			rb.setText(Contants.changeJianFan(Contants.isJianFan, ysj[i]));
			rb.setTextColor(getResources().getColor(R.color.liunian_tv));
			rb.setBackgroundColor(getActivity().getResources().getColor(
					R.color.liunian_bg));
			// Each column is 50dp wide and fills the row's height.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					MMCUtil.dipTopx(getActivity(), 50),
					ViewGroup.LayoutParams.MATCH_PARENT);
			rb.setLayoutParams(params);
			// setCompoundDrawables draws nothing visible unless the drawable's bounds are set
			// first.
			Drawable drawablePencilPre = getResources().getDrawable(
					R.drawable.xmcs_line);
			drawablePencilPre.setBounds(0, 0,
					drawablePencilPre.getMinimumWidth(),
					drawablePencilPre.getMinimumHeight());
			rb.setCompoundDrawables(null, null, drawablePencilPre, null);
			ryj.addView(rb);
		}
	}

	/**
	 * Highlights index 1 in all three rows, which needs at least two children in each, and
	 * attaches a listener to ryj alone; length is handed on to clickRadioButton for the repaint.
	 */
	private void setListener(final RadioGroup ryj, final RadioGroup yjs,
			final RadioGroup yas, final int length) {
		// 初始化第二项为选中
		((RadioButton) ryj.getChildAt(1)).setTextColor(getResources().getColor(
				R.color.liunian_tv_pre));
		((RadioButton) ryj.getChildAt(1)).setBackgroundColor(getResources()
				.getColor(R.color.liunian_bg_pre));

		((RadioButton) yjs.getChildAt(1)).setTextColor(getResources().getColor(
				R.color.liunian_tv_pre));
		((RadioButton) yjs.getChildAt(1)).setBackgroundColor(getResources()
				.getColor(R.color.liunian_bg_pre));

		((RadioButton) yas.getChildAt(1)).setTextColor(getResources().getColor(
				R.color.liunian_tv_pre));
		((RadioButton) yas.getChildAt(1)).setBackgroundColor(getResources()
				.getColor(R.color.liunian_bg_pre));

		ryj.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The column already shown is skipped: the arrows check it after doing the work.
				if (ryj.getChildAt(checkedId) != null && checkedId != chick) {

					// Repaints all three rows; changeYear then turns the index into strYear, e.g.
					// index 3 gives Contants.year + 2.
					clickRadioButton(rg_nav_content, rg_nav_content1,
							rg_nav_content2, length, checkedId);
					tvYear.setText(changeYear(checkedId) + "");
					setNeiRong(changeYear(checkedId));
					// chick is updated after setNeiRong, so the check above ignores later events
					// for the same column.
					chick = checkedId;
					// 判断是否解锁，解锁就显示文字，否则显示解锁按钮
					initDatas();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.xmcs_btn_left) {
			// strYear stays within the strip, and chick moves in step with it, so chick keeps
			// pointing at the radio index of the shown year.
			if (strYear > Contants.year - 1) {
				chick--;
				strYear--;
			}
			// setNeiRong and initDatas run even at a limit, so a tap at either edge just reloads
			// the same year.
			setNeiRong(strYear);
			tvYear.setText(strYear + "");
			initDatas();
		} else if (v.getId() == R.id.xmcs_btn_right) {
			if (strYear < Contants.year + 7) {
				chick++;
				strYear++;
			}
			setNeiRong(strYear);
			tvYear.setText(strYear + "");
			initDatas();
		}
		// Scrolls so the chosen column lands where column 2 sits when unscrolled; for columns 0
		// and 1 the target is negative, which the scroll view clamps to the strip's start.
		int left = 0;
		if (chick > 1) {
			left = ((RadioButton) rg_nav_content.getChildAt(chick)).getLeft();
		}
		mHsv.smoothScrollTo(left
				- ((RadioButton) rg_nav_content.getChildAt(2))
						.getLeft(), 0);
		// Passes the page's length so that every row's buttons are reset before chick is
		// highlighted.
		clickRadioButton(rg_nav_content, rg_nav_content1, rg_nav_content2,
				length, chick);
		// The arrows check the shown column too, so a tap on the column picked before fires again.
		((RadioButton) rg_nav_content.getChildAt(chick)).setChecked(true);
		((RadioButton) rg_nav_content1.getChildAt(chick)).setChecked(true);
		((RadioButton) rg_nav_content2.getChildAt(chick)).setChecked(true);
	}

	/**
	 * Resets the first length buttons of each row to the plain colours, then marks index chick in
	 * all three; each row needs at least length buttons plus one at chick.
	 */
	private void clickRadioButton(final RadioGroup ryj, final RadioGroup yjs,
			final RadioGroup yas, final int length, int chick) {
		for (int i = 0; i < length; i++) {
			((RadioButton) ryj.getChildAt(i)).setTextColor(getResources()
					.getColor(R.color.liunian_tv));
			((RadioButton) ryj.getChildAt(i)).setBackgroundColor(getResources()
					.getColor(R.color.liunian_bg));
			((RadioButton) yjs.getChildAt(i)).setTextColor(getResources()
					.getColor(R.color.liunian_tv));
			((RadioButton) yjs.getChildAt(i)).setBackgroundColor(getResources()
					.getColor(R.color.liunian_bg));
			((RadioButton) yas.getChildAt(i)).setTextColor(getResources()
					.getColor(R.color.liunian_tv));
			((RadioButton) yas.getChildAt(i)).setBackgroundColor(getResources()
					.getColor(R.color.liunian_bg));
		}
		((RadioButton) ryj.getChildAt(chick)).setTextColor(getResources()
				.getColor(R.color.liunian_tv_pre));
		((RadioButton) ryj.getChildAt(chick))
				.setBackgroundColor(getResources().getColor(
						R.color.liunian_bg_pre));
		((RadioButton) yjs.getChildAt(chick)).setTextColor(getResources()
				.getColor(R.color.liunian_tv_pre));
		((RadioButton) yjs.getChildAt(chick))
				.setBackgroundColor(getResources().getColor(
						R.color.liunian_bg_pre));
		((RadioButton) yas.getChildAt(chick)).setTextColor(getResources()
				.getColor(R.color.liunian_tv_pre));
		((RadioButton) yas.getChildAt(chick))
				.setBackgroundColor(getResources().getColor(R.color.liunian_bg_pre));
	}

	/**
	 * Maps radio index 0..8 to the strip's years, so index equals strYear - (Contants.year - 1).
	 * Any other index leaves strYear unchanged. Its side effect on strYear is what initDatas and
	 * the pay dialog read.
	 */
	private int changeYear(int checkedId) {
		// Example: index 0 gives Contants.year - 1, and index 8 gives Contants.year + 7.
		if (checkedId >= 0 && checkedId <= 8) {
			strYear = Contants.year - 1 + checkedId;
		}
		return strYear;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the default person and order, so a purchase or person change made while the
		// page was away shows up on return.
		initDatas();
		// The title keeps the year selected before, as chick does.
		tvYear.setText(changeYear(chick) + "");

	}

	/**
	 * 七命描述
	 * 
	 * @param yunnum2
	 * @param qinum2
	 */
	private void goLiuNianGua(int yunnum2, int qinum2) {
		// Scans every LiuNianGuaData record, and the last one matching both numbers wins; with no
		// match, or on an exception, the six fields keep their old values.
		try {
			ArrayList<LiuNianGuaModel> restult = LiuNianGuaData
					.getOneResult(getActivity());

			for (LiuNianGuaModel liuNianGuaModel : restult) {
				if (liuNianGuaModel.getYuNum() == yunnum2
						&& liuNianGuaModel.getQinumNum() == qinum2) {// 查询要获取运和七命的地址
					fenxi = liuNianGuaModel.getFenxi().trim();
					kua = liuNianGuaModel.getKua().trim();
					des = liuNianGuaModel.getDes().trim();
					shouming = liuNianGuaModel.getShuoming().trim();
					yun = liuNianGuaModel.getYun().trim();
					chuli = liuNianGuaModel.getChuli().trim();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The last country found in the location wins; 0 is returned when none matches or when loading
	 * the data throws.
	 */
	private int getCountryYear(String location) {
		int cYear = 0;
		try {
			ArrayList<CountryModel> result = CountryData
					.getOneResult(getActivity());
			for (CountryModel countryModel : result) {
				if (location.contains(countryModel.getCountry())) {
					cYear = countryModel.getYear();
				}
			}
			return cYear;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cYear;
	}

	/**
	 * Compares the computed code with every record; the last match sets fenxi and ming, and with
	 * no match both keep their previous values.
	 */
	private void goLiuNianHunYinMiMa(int mima) {
		try {
			ArrayList<LiuNianHunYinMiMaModel> result = LiuNianHunYinMiMaData
					.getOneResult(getActivity());
			for (LiuNianHunYinMiMaModel re : result) {
				if (re.getMima() == mima) {
					fenxi = re.getFenxi().trim();
					ming = re.getGexing().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPayCancel() {

	}

	@Override
	public void onPayFailture() {

	}

	@Override
	public void onPaySuccess(String result) {
		// Refreshes the cached order for the year on screen.
		mPersonOrder = mPayService.getPersonOrder(mPerson, strYear);
		// 2.修改年份到string
		String mp = mPerson.getString("yeartype", "");
		StringBuilder sb = new StringBuilder(mp);
		sb.insert(0, gmyear + ";");
		mPerson.putString("yeartype", sb.toString());
		// Saved so that the next UsersProvider.getPersonByID in initDatas reads the new list.
		UsersProvider.updatePerson(getActivity(), mPerson);
		// 3.修改视图
		initDatas();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded so the pay manager receives the results of activities it started.
		mPayService.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Reloads the reading for year y with the same lookups as onCreate, and updates the palace,
	 * age and birthplace labels.
	 */
	private void setNeiRong(int y) {

		oldYear = getCountryYear(xmLocation.equals("") ? Contants.difang
				: xmLocation);

		int num = ConmandUtil.getLiuNianHunYinGong(di, wai, y, oldYear, y);
		goLiuNianHunYinMiMa(num);

		if (fenxi != null && !fenxi.equals("")) {
			fenxi = Contants.changeJianFan(Contants.isJianFan, fenxi);
			tvHunYinText.setText(fenxi);
		}

		qinum = ConmandUtil.getLiuNianQiNum(zong, y, oldYear);
		// 设置命
		tabMing = ConmandUtil.liuNianMingGong(ming);

		String location = xmLocation;
		location = Contants.changeJianFan(Contants.isJianFan, location);
		xmChuShengDi.setText(location.equals("") ? Contants.difang : location);
		// The selected year is shown beside the palace text, and the age label shows the age in
		// that year: mxYear is the age in Contants.year.
		tv_hunyingong.setText(y + "");
		// 岁数
		tvSui.setText(mxYear + y - Contants.year + "");
		// 命宫
		tvGong.setText(ming);

	}

	/**
	 * Fetches the default person and the order for strYear on every call, so the visibility
	 * follows the latest stored state; mPayService must already be set.
	 */
	private void initDatas() {
		// 1.年份切换的时候，获取后台的时间是否是本年里面的,是否显示解锁
		String personId = SharedPreferencesUtils
				.getDefaultPersonId(getActivity());
		mPerson = UsersProvider.getPersonByID(getActivity(), personId);

		mPersonOrder = mPayService.getPersonOrder(mPerson, strYear);
		long milliseconds = mPerson.getDateTime();
		Calendar cldr = Calendar.getInstance();
		cldr.setTimeInMillis(milliseconds);
		LunarCalendarConvert.solarToLundar(cldr);
		// The listener is replaced on every call; when tapped it fetches the order again, so the
		// dialog gets the year shown at that moment.
		btnUnLock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 服务
				MobclickAgent.onEvent(getActivity(), "Liunianhunyin_1");
				// The host's one pay manager reports to the page whose button opened the dialog.
				mPayService.setVersionPayListener(LiuNianHunYinFragment.this);
				mPersonOrder = mPayService.getPersonOrder(mPerson, strYear);
				mPayService.showMultipayDialog(getActivity(), mPersonOrder,
						strYear);
			}
		});
		OrderMap order = mPersonOrder.getOrdermap();
		// A substring test: any stored text that contains the year's digits counts as unlocked.
		String upYear = mPerson.getString("yeartype");
		if (upYear != null && upYear.contains(strYear + "")) {
			lnhy_layout.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
		} else if (order != null) {
			// Otherwise the order map decides, keyed by the year's text.
			if (order.getBoolean(strYear + "")) {
				lnhy_layout.setVisibility(View.VISIBLE);
				pay_layout.setVisibility(View.GONE);
			} else {
				lnhy_layout.setVisibility(View.GONE);
				pay_layout.setVisibility(View.VISIBLE);
			}
		} else {
			// With no order at all, the unlock button is shown.
			lnhy_layout.setVisibility(View.GONE);
			pay_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void update() {
		// Refreshes only the lock state; the reading text is left as it is.
		initDatas();
	}

}
