/*
 * Builds a paid reading page for a pager from five counts and a name count passed in the
 * arguments. onCreate inflates one view that lives as long as the fragment, then looks up text in
 * three bundled tables using keys derived from ren, di and xmBihua. initDatas loads the default
 * person and that person's order, wires the unlock button to the activity's pay service, and shows
 * either the scrolling content or the pay layout depending on whether the order includes this
 * item. It runs again from onResume, update and onPaySuccess, so visibility always follows the
 * most recently fetched order.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import omc.mmc.xingmingcesuan.CeSuanResultMainActivity;
import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.data.GuanLiMiMaData;
import omc.mmc.xingmingcesuan.data.GuanLiMiMaWuXingData;
import omc.mmc.xingmingcesuan.data.PengYouXiaShuData;
import omc.mmc.xingmingcesuan.model.GuanLiMiMaModel;
import omc.mmc.xingmingcesuan.model.GuanLiMiMaWuXingModel;
import omc.mmc.xingmingcesuan.model.PengYouXiaShuModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.versionhelper.VersionPayListener;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

public class ShiYeGuiRenFragment extends CsUpdateableFragment implements VersionPayListener {

	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int zong;
	private int xmBihua;
	private String pxFenXi;
	private String pxZhuXing;
	private String gmFenXi;
	private String wunum1;
	private String wunum;
	private int num;
	
	private View sView;
	private PersonMap mPerson;
	private PersonOrder mPersonOrder;
	private LibXingMingCeSuanPayManager mPayService;
	private LinearLayout pay_layout;
	private ScrollView sv;
	private Button btnUnLock;
	private TextView tvPengyouXiaShu;
	private TextView tvGuanLiMiMa;
	public ShiYeGuiRenFragment() {
		super();
	}
	/**
	 * The counts are kept in the arguments, so a page re-created through the no-argument
	 * constructor gets them back.
	 */
	public ShiYeGuiRenFragment( int tian,int ren, int di, int wai, int zong, int xmBihua) {
		super();
		Bundle args = new Bundle();
		args.putInt("tian", tian);
		args.putInt("ren", ren);
		args.putInt("di", di);
		args.putInt("wai", wai);
		args.putInt("zong", zong);
		args.putInt("xmcs_firstName", xmBihua);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		tian = args.getInt("tian");
		ren = args.getInt("ren");
		di = args.getInt("di");
		wai = args.getInt("wai");
		zong = args.getInt("zong");
		xmBihua = args.getInt("xmcs_firstName");
		requestAds(false);
		 LayoutInflater inflater = getActivity().getLayoutInflater();
		 sView = inflater.inflate(R.layout.frament_shiyeguiren,(ViewGroup)getActivity().findViewById(R.id.mViewPager),false);
		 CeSuanResultMainActivity result=(CeSuanResultMainActivity)getActivity();
		 mPayService=result.getmPayService();
		 btnUnLock=(Button)sView.findViewById(R.id.btn_unlock);
		 tvPengyouXiaShu=(TextView)sView.findViewById(R.id.tv_xiashupengyou);
		 tvGuanLiMiMa=(TextView)sView.findViewById(R.id.tv_guanlimima);
		 sv=(ScrollView)sView.findViewById(R.id.ScrollView);
		 pay_layout=(LinearLayout)sView.findViewById(R.id.pay_layout);
		 // Only the last digit of ren and di goes through ConmandUtil.tranWuHeng, so ren 23 and
		 // ren 3 give the same value; the two results joined as text form the lookup key, e.g. 3
		 // and 5 give "35".
		 int ren1=ConmandUtil.tranWuHeng(ren%10);
		 int di1=ConmandUtil.tranWuHeng(di%10);
		 getGuanLiWuXing(ren1+""+di1,ren1,di1);
		 // This must come after getGuanLiWuXing because that call fills wunum1 and wunum; when no
		 // row matched, both fields are still null here.
		 num=ConmandUtil.getGuanLiMiMA(xmBihua, ren, di, wunum1, wunum);
		 
		 // A di below 10 is looked up as 10, e.g. di 7 reads row 10, while larger values are used
		 // as they are.
		 goPengYouXiaShu(di<10?10:di);
		 goGuanLiMiMa(num);
		 
		 // A field left null because no row matched becomes an empty string before conversion, so
		 // the text view then shows only the five-space indent.
		 pxFenXi=Contants.changeJianFan(Contants.isJianFan, pxFenXi!=null?pxFenXi:"");
		 gmFenXi=Contants.changeJianFan(Contants.isJianFan, gmFenXi!=null?gmFenXi:"");
		 tvPengyouXiaShu.setText("     "+pxFenXi);
		 tvGuanLiMiMa.setText("     "+gmFenXi);
		 
		 
		 // The view lookups above must run first, because initDatas uses btnUnLock, sv and
		 // pay_layout.
		 initDatas();
	}

	@Override
	public View onCreateView(LayoutInflater inflatera, ViewGroup container,Bundle savedInstanceState) {
		// The same view instance is returned every time. It is taken out of any parent it still has
		// so it can be attached again.
		ViewGroup view = (ViewGroup) sView.getParent();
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
	 * Every row is scanned, so when several rows share the count the last one wins; if an
	 * exception occurs it is printed and the fields keep their earlier values.
	 */
	private void goPengYouXiaShu(int bihua){
		try {
			ArrayList<PengYouXiaShuModel> resultData = PengYouXiaShuData.getOneResult(getActivity());
			for (PengYouXiaShuModel re : resultData) {
				if(re.getBihua()==bihua){
					pxFenXi=re.getFenxi().trim();
					pxZhuXing=re.getZhuxing().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A row must match the pair key exactly; a row whose wuxing contains "1" sets wunum1 and any
	 * other row sets wunum, and later matches overwrite earlier ones.
	 */
	private void getGuanLiWuXing(String wuxing, int ren, int di){
		try {
			ArrayList<GuanLiMiMaWuXingModel> resultData = GuanLiMiMaWuXingData.getOneResult(getActivity());
			for (GuanLiMiMaWuXingModel re : resultData) {
				if(re.getWuhang12().equals(wuxing)){
					if(re.getWuxing().contains("1")){
						wunum1=re.getWunum();
					}else if(!re.getWuxing().contains("1")){
						wunum=re.getWunum();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same scan as goPengYouXiaShu: the last row whose mima equals the computed number supplies
	 * the text.
	 */
	private void goGuanLiMiMa(int mima){
		try {
			ArrayList<GuanLiMiMaModel> resultData = GuanLiMiMaData.getOneResult(getActivity());
			for (GuanLiMiMaModel re : resultData) {
				if(re.getMima()==mima){
					gmFenXi=re.getFenxi().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initDatas() {
		String personId =SharedPreferencesUtils.getDefaultPersonId(getActivity());
		mPerson =UsersProvider.getPersonByID(getActivity(), personId);
		mPersonOrder = mPayService.getPersonOrder(mPerson);
		long milliseconds = mPerson.getDateTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);

		LunarCalendarConvert.solarToLundar(calendar);
		// setOnClickListener replaces the previous listener, so the repeated calls from onResume
		// and update do not stack handlers.
		btnUnLock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(),"Shiyeguiren_1");
				// The order is fetched again at click time so the dialog gets its current state
				// rather than the one read when the page was built.
				mPersonOrder = mPayService.getPersonOrder(mPerson);
				// The page that opens the dialog takes the activity's single pay listener.
				mPayService.setVersionPayListener(ShiYeGuiRenFragment.this);
				mPayService.showMultipayDialog(getActivity(), mPersonOrder,12);

			}
		});
		// The content and the pay layout are always switched together, so only one of them is
		// visible at a time.
		if (!mPersonOrder.isBuyShiYeGuiRen()) {
			sv.setVisibility(View.INVISIBLE);
			pay_layout.setVisibility(View.VISIBLE);
		} else {
			sv.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.INVISIBLE);

		}
	}
	@Override
	public void onPayCancel() {

	}

	@Override
	public void onPayFailture() {

	}

	@Override
	public void onPaySuccess(String paySucessJson) {
		// The content is shown straight away, and initDatas then fetches the order again and sets
		// visibility from its bought flag.
		sv.setVisibility(View.VISIBLE);
		pay_layout.setVisibility(View.INVISIBLE);
		mPersonOrder = mPayService.getPersonOrder(mPerson);
		initDatas();

	}

	@Override
	public void onResume() {
		super.onResume();
		initDatas();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result reaching this page is handed on to the pay service as well.
		mPayService.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	public void update() {
		initDatas();
	}
}
