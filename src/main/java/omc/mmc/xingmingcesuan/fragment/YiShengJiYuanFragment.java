/*
 * Shows the reading for one total stroke count (zong): a star image picked by range, a summary
 * line, a label under the stars and a detail text split into paragraphs. The five counts arrive
 * through the argument Bundle filled by the five-int constructor. onCreate reads them, builds the
 * whole view once from the record whose stroke count equals zong clamped to 13–54, and
 * onCreateView returns that same view.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.YiShengJiYuanData;
import omc.mmc.xingmingcesuan.model.YiShengJiYuanModel;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 
 * 根据总格显示星级、概括和详细内容的页面
 * 
 */
public class YiShengJiYuanFragment extends CsUpdateableFragment {
	/** 能添加的视图 */
	private View sView;
	/** 一些控件以及数据 */
	private TextView tvJiYuan1, tvJiYuan2;
	private String fengshui;
	private String xiangxi;
	private String gaikuo;
	private String gongzuo;
	private String xingzuo;
	/** 天,人,地,外,总 的数据 */
	private int tian, ren, di, wai, zong;

	public YiShengJiYuanFragment() {

	}

	/**
	 * The counts go into arguments rather than fields so they are restored if the system recreates
	 * the fragment through the no-argument constructor.
	 */
	public YiShengJiYuanFragment(int tian, int ren, int di, int wai, int zong) {
		super();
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
		LayoutInflater inflater = getActivity().getLayoutInflater();
		sView = inflater.inflate(R.layout.frament_yishengjiyuan,
				(ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
		LinearLayout linearLayout2 = (LinearLayout) sView
				.findViewById(R.id.LinearLayout2);
		// /绘制上面的星座信息
		TextView xText = (TextView) sView.findViewById(R.id.xmcs_xingtext);
		TextView tv_xing = (TextView) sView.findViewById(R.id.tv_xing);
		Drawable drawableXing = null;
		// Four tiers by zong: below 23 gives xingxing1, 23–32 xingxing2, 33–42 xingxing3, 43 and
		// above xingxing4; e.g. zong 35 picks xingxing3.
		if (zong >= 23) {
			if (zong >= 33) {
				if (zong >= 43) {
					if (zong >= 43 || zong <= 54) {
						drawableXing = getResources().getDrawable(
								R.drawable.xingxing4);
					}
				} else {
					drawableXing = getResources().getDrawable(
							R.drawable.xingxing3);
				}
			} else {
				drawableXing = getResources().getDrawable(R.drawable.xingxing2);
			}
		} else {
			drawableXing = getResources().getDrawable(R.drawable.xingxing1);
		}
		// Bounds are needed for setCompoundDrawables; the star is drawn above the label text.
		drawableXing.setBounds(0, 0, drawableXing.getMinimumWidth(),
				drawableXing.getMinimumHeight());
		tv_xing.setCompoundDrawables(null, drawableXing, null, null);
		//初始化数据
		initData();
		// /详细内容按字符n分段
		String str = xiangxi;
		// xiangxi stays null when no record matched or loading failed, which gives no paragraphs.
		String[] sarray = str == null ? new String[0] : str.split("n");
		// /绘制其他信息
		for (int i = 0; i < sarray.length; i++) {
			TextView tv = new TextView(getActivity());
			String array = sarray[i];
			array = Contants.changeJianFan(Contants.isJianFan, array);
			// Each paragraph becomes its own 18sp TextView, indented by leading spaces and added
			// to LinearLayout2 in order.
			tv.setText("          " + array);
			tv.setTextSize(18);
			linearLayout2.addView(tv);
		}
		
		// 选择繁简体
		gaikuo = Contants.changeJianFan(Contants.isJianFan, gaikuo);
		xingzuo = Contants.changeJianFan(Contants.isJianFan, xingzuo);

		xText.setText(gaikuo);
		tv_xing.setText(xingzuo);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup arg1,
			Bundle arg2) {
		// The view from onCreate is reused, so it is detached from any earlier parent before being
		// returned.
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

	private void initData() {
		// Any failure while loading is printed and swallowed, which leaves the text fields null.
		try {
			// /读取详细数据
			ArrayList<YiShengJiYuanModel> resultData = YiShengJiYuanData
					.getOneResult(getActivity());
			for (YiShengJiYuanModel gz : resultData) {

				// //总格笔画限制在13到54之间
				int i = zong <= 13 ? 13 : zong;
				i = i > 54 ? 54 : i;
				if (gz.getBihua() == i) {
					// /引用到页面变量中存储起来
					xingzuo = gz.getXingZuo();
					xiangxi = gz.getXiangxi();
					gongzuo = gz.getGongzuo();
					gaikuo = gz.getGaikuo();
					fengshui = gz.getFengshui();
				}
			}

		} catch (Exception e) {
			// /异常捕获
			e.printStackTrace();
		}
	}

	/**
	 * Nothing to refresh: all content is fixed when onCreate builds the view.
	 */
	@Override
	public void update() {
	}

}
