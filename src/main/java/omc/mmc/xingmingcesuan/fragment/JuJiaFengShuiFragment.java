/*
 * Builds a page once in onCreate from five numbers passed as arguments, of which only zong is used
 * here: it picks a nine-character text from YiShengJiYuanData and spreads it over nine cells.
 * initDatas then looks up the default person's order through the host's pay manager and shows
 * either that content or an unlock panel. The unlock button opens the pay dialog with this
 * fragment as the pay listener. A successful payment and every update call re-run initDatas, so
 * the visible panel follows the current order.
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
import omc.mmc.xingmingcesuan.data.YiShengJiYuanData;
import omc.mmc.xingmingcesuan.model.YiShengJiYuanModel;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.versionhelper.VersionPayListener;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

public class JuJiaFengShuiFragment extends CsUpdateableFragment implements VersionPayListener{
	private View sView;

	private String gongzuo;
	private String fengshui;
	private String gaikuo;
	private String xiangxi;
	private String xingzuo;
	private LinearLayout pay_layout, xm_fengshui;
	private Button btnUnLock;
	private ScrollView sv;
	private int tian, ren, di, wai, zong;
	private PersonOrder mPersonOrder;
	private LibXingMingCeSuanPayManager mPayService;
	private PersonMap mPerson;

	/**
	 * The arguments must be set before onCreate, which reads them without a null check; the system
	 * supplies them again when it re-creates the fragment.
	 */
	public JuJiaFengShuiFragment() {

	}

	/**
	 * These values are kept in the arguments, so an instance the system re-creates through the
	 * no-argument constructor gets them back.
	 */
	public JuJiaFengShuiFragment(int tian, int ren, int di, int wai, int zong) {
		Bundle args = new Bundle();
		args.putInt("tian", tian);
		args.putInt("ren", ren);
		args.putInt("di", di);
		args.putInt("wai", wai);
		args.putInt("zong", zong);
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
		requestAds(false);
		
		// Inflating here rather than in onCreateView means the views already exist when initDatas
		// runs below; the pager is used only for layout parameters.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		sView = inflater.inflate(R.layout.frament_jujiafengshui,
				(ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
		btnUnLock = (Button) sView.findViewById(R.id.btn_unlock);
		sv = (ScrollView) sView.findViewById(R.id.ScrollView);

		pay_layout = (LinearLayout) sView.findViewById(R.id.pay_layout);
		xm_fengshui = (LinearLayout) sView.findViewById(R.id.xm_fengshui);
		// The host must be CeSuanResultMainActivity, whose pay manager this fragment uses.
		CeSuanResultMainActivity activity=(CeSuanResultMainActivity)getActivity();
		mPayService = activity.getmPayService();
		TextView xmGezi1 = (TextView) sView.findViewById(R.id.xmcs_gezi1);
		TextView xmGezi2 = (TextView) sView.findViewById(R.id.xmcs_gezi2);
		TextView xmGezi3 = (TextView) sView.findViewById(R.id.xmcs_gezi3);
		TextView xmGezi4 = (TextView) sView.findViewById(R.id.xmcs_gezi4);
		TextView xmGezi5 = (TextView) sView.findViewById(R.id.xmcs_gezi5);
		TextView xmGezi6 = (TextView) sView.findViewById(R.id.xmcs_gezi6);
		TextView xmGezi7 = (TextView) sView.findViewById(R.id.xmcs_gezi7);
		TextView xmGezi8 = (TextView) sView.findViewById(R.id.xmcs_gezi8);
		TextView xmGezi9 = (TextView) sView.findViewById(R.id.xmcs_gezi9);
		initData();
		fengshui = Contants.changeJianFan(Contants.isJianFan, fengshui);
		// A fengshui text found by initData has at least nine characters. Each cell shows one
		// character in order; when none was found (the data is absent) the cells stay blank.
		if (fengshui != null) {
			xmGezi1.setText(fengshui.substring(0, 1));
			xmGezi2.setText(fengshui.substring(1, 2));
			xmGezi3.setText(fengshui.substring(2, 3));
			xmGezi4.setText(fengshui.substring(3, 4));
			xmGezi5.setText(fengshui.substring(4, 5));
			xmGezi6.setText(fengshui.substring(5, 6));
			xmGezi7.setText(fengshui.substring(6, 7));
			xmGezi8.setText(fengshui.substring(7, 8));
			xmGezi9.setText(fengshui.substring(8, 9));
		}
		initDatas();
	}
	
	/**
	 * Returns the view built in onCreate, first removing it from any earlier parent so that it can
	 * be attached again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
	 * Keeps the text of the last entry whose bihua equals the clamped zong. Any exception is
	 * printed and leaves fengshui as it was, which is null on first use.
	 */
	private void initData() {
		ArrayList<YiShengJiYuanModel> mArrayList;
		try {
			
			mArrayList = YiShengJiYuanData.getOneResult(getActivity());
			
			for (YiShengJiYuanModel yiShengJiYuanModel : mArrayList) {
				// 笔画数限定在 13 到 54 之间
				int num = zong > 13 ? zong : 13;
				// For example, zong 8 gives 13, zong 60 gives 54, and zong 30 stays 30.
				num=num>54?54:num;
				if (yiShengJiYuanModel.getBihua() == num) {
					fengshui = yiShengJiYuanModel.getFengshui();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Cancel and failure leave the locked panel as it is.
	 */
	@Override
	public void onPayCancel() {

	}

	@Override
	public void onPayFailture() {

	}

	/**
	 * 支付成功
	 */
	@Override
	public void onPaySuccess(String orderNumber) {
		mPersonOrder = mPayService.getPersonOrder(mPerson);
		initDatas();
	}

	/**
	 * Every result is also handed to the pay manager.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPayService.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Re-reads the default person and that person's order on each call, so the panels follow the
	 * current purchase state. Each call also replaces the unlock button's listener.
	 */
	private void  initDatas(){
		String personId = SharedPreferencesUtils.getDefaultPersonId(getActivity());
		mPerson = UsersProvider.getPersonByID(getActivity(), personId);
		mPersonOrder = mPayService.getPersonOrder(mPerson);
		long dateTime = mPerson.getDateTime();
		Calendar sdr = Calendar.getInstance();
		sdr.setTimeInMillis(dateTime);
		LunarCalendarConvert.solarToLundar(sdr);
		btnUnLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "Jujiafengshui_1");
				// The order is fetched again at click time so the dialog gets the latest one; the
				// value 13 is passed on as given.
				mPersonOrder = mPayService.getPersonOrder(mPerson);
				// The page that opens the dialog takes the pay manager's single listener.
				mPayService.setVersionPayListener(JuJiaFengShuiFragment.this);
				mPayService.showMultipayDialog(getActivity(), mPersonOrder,
						13);
			}
		});

		// When not bought, the content is hidden and the pay panel is shown; when bought, it is
		// the reverse.
		if (!mPersonOrder.isBuyJuJiaFengShui()) {
			xm_fengshui.setVisibility(View.GONE);
			pay_layout.setVisibility(View.VISIBLE);
		} else {
			xm_fengshui.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);

		}
	}

	/**
	 * Refreshes the person, the order and the panel visibility by re-running initDatas.
	 */
	@Override
	public void update() {
		initDatas();
	}

}
