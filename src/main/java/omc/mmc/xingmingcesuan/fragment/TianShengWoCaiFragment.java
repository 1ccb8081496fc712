/*
 * Fills a reading page from five counts passed in the arguments; all the work happens once, in
 * onCreate, and update does nothing. Three bundled tables are read: a life-work text keyed by zong
 * clamped to 13..54, and a personality text and a work-analysis text, both keyed by the tranWuHeng
 * results for the last digits of tian and ren. The work analysis is split on "、", and its middle
 * segments are passed to drawZhiYe, which picks an icon by matching resource strings. A match
 * fills the next of up to four job slots in order. The view is inflated once and the same instance
 * is returned on each onCreateView.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import omc.mmc.xingmingcesuan.data.GeRenTeXingData;
import omc.mmc.xingmingcesuan.data.ShiHeGongZuoData;
import omc.mmc.xingmingcesuan.data.YiShengJiYuanData;
import omc.mmc.xingmingcesuan.model.GeRenTeZhiModel;
import omc.mmc.xingmingcesuan.model.GongZuoModel;
import omc.mmc.xingmingcesuan.model.YiShengJiYuanModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class TianShengWoCaiFragment extends CsUpdateableFragment {

	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int zong;

	private String tzMing;
	private String tzGeXing;
	private String gzMing;
	private String gzFenXi;
	private String gzZhiYe1;
	private String gzZhiYe2;
	private String gzZhiYe3;
	private String gzZhiYe4;
	private String gongzuo2;
	private TextView tvGongZuo;
	
	/**
	 * Each flag is true while its slot is still empty; a slot is filled at most once, and strictly
	 * in the order 1 to 4.
	 */
	private boolean isDraw1=true;
	private boolean isDraw2=true;
	private boolean isDraw3=true;
	private boolean isDraw4=true;

	private Drawable Drawable1;
	private Drawable Drawable2;
	private Drawable Drawable3;
	private Drawable Drawable4;
	
	private View sView;
	private TextView tvWork1;
	private TextView tvWork2;
	private TextView tvWork3;
	private TextView tvWork4;
	private TextView tvGeXing;
	private TextView tvGongZuo2;
	private TextView tvZhiYe1;
	private TextView tvZhiYe2;

	public TianShengWoCaiFragment() {
		super();
	}

	/**
	 * The counts are kept in the arguments, so a page re-created through the no-argument
	 * constructor gets them back.
	 */
	public TianShengWoCaiFragment(int tian, int ren, int di, int wai, int zong) {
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
		sView = inflater.inflate(R.layout.frament_tianshengwocai,
				(ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
		tvWork1=(TextView)sView.findViewById(R.id.iv_work1);
		tvWork2=(TextView)sView.findViewById(R.id.iv_work2);
		tvWork3=(TextView)sView.findViewById(R.id.iv_work3);
		tvWork4=(TextView)sView.findViewById(R.id.iv_work4);
		tvGeXing=(TextView)sView.findViewById(R.id.tv_gexing);
		tvGongZuo=(TextView)sView.findViewById(R.id.tv_gongzuo);
		tvGongZuo2=(TextView)sView.findViewById(R.id.tv_gongzuo2);
		tvZhiYe1=(TextView)sView.findViewById(R.id.iv_work1);
		tvZhiYe1=(TextView)sView.findViewById(R.id.iv_work1);

		// All three lookups must run before the conversions below, because they fill the fields
		// those conversions read.
		yishenggongzuo(zong);
		goGeRenTeXingData(ConmandUtil.tranWuHeng(tian % 10),
				ConmandUtil.tranWuHeng(ren % 10));
		goShiHeGongZuoData(ConmandUtil.tranWuHeng(tian % 10),
				ConmandUtil.tranWuHeng(ren % 10));
		
		tzGeXing=Contants.changeJianFan(Contants.isJianFan, tzGeXing);
		// When no row matched, gzFenXi becomes an empty string, so the split below always receives
		// a non-null string.
		gzFenXi=Contants.changeJianFan(Contants.isJianFan, gzFenXi!=null?gzFenXi:"");
		
		// Only indexes 1 through length-2 are visited, so the first and last segments never get an
		// icon; e.g. "A、B、C、D" tries only B and C, and a text with no "、" yields one segment and
		// the loop does nothing.
		String[] s=gzFenXi.split("、");
		for (int i = 1; i < s.length-1; i++) {
			// Each segment goes only to the first empty slot; when drawZhiYe returns null the
			// segment is skipped and that slot stays open for the next segment, and once all four
			// slots are full any further segments are ignored.
			if (isDraw1) {
				Drawable1=drawZhiYe(s[i]);
				if (Drawable1!=null) {
					tvWork1.setText(s[i]);
					isDraw1=false;
					tvWork1.setCompoundDrawables(null,Drawable1,null,null);
				}
			}else if (isDraw2) {
				Drawable2=drawZhiYe(s[i]);
				if (Drawable2!=null) {
					tvWork2.setText(s[i]);
					isDraw2=false;
					tvWork2.setCompoundDrawables(null,Drawable2,null,null);
				}
			}else if (isDraw3) {
				Drawable3=drawZhiYe(s[i]);
				if (Drawable3!=null) {
					tvWork3.setText(s[i]);
					isDraw3=false;
					tvWork3.setCompoundDrawables(null,Drawable3,null,null);
				}
			}else if (isDraw4) {
				Drawable4=drawZhiYe(s[i]);
				if (Drawable4!=null) {
					tvWork4.setText(s[i]);
					isDraw4=false;
					tvWork4.setCompoundDrawables(null,Drawable4,null,null);
				}
			}
		}
		gongzuo2=Contants.changeJianFan(Contants.isJianFan, gongzuo2);
		tvGongZuo2.setText(gongzuo2);
		// The personality and work texts are indented with five spaces, while the life-work text
		// above is shown as it is.
		tvGeXing.setText("     "+tzGeXing);
		tvGongZuo.setText("     "+gzFenXi);
	}

	@Override
	public View onCreateView(LayoutInflater inflatera, ViewGroup container,Bundle savedInstanceState) {
		// The view built in onCreate is detached from any earlier parent before it is returned,
		// since a view can have only one parent.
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
	 * A row matches when its key contains the pair anywhere, not only when it is equal, e.g. pair
	 * "12" also matches a key "312"; the last matching row wins, and an exception is printed and
	 * leaves the fields unchanged.
	 */
	private void goGeRenTeXingData(int wuhang1, int wuhang2) {
		String wuhang = wuhang1 + "" + wuhang2;
		try {
			ArrayList<GeRenTeZhiModel> geRenData = GeRenTeXingData
					.getOneResult(getActivity());
			for (GeRenTeZhiModel gz : geRenData) {
				if (gz.getWuhang12().contains(wuhang)) {
					tzMing = gz.getMing().trim();
					tzGeXing = gz.getGexing().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void yishenggongzuo(int zong) {
		try {
			ArrayList<YiShengJiYuanModel> resultData = YiShengJiYuanData.getOneResult(getActivity());
			for (YiShengJiYuanModel gz : resultData) {
				// The total is clamped into 13..54 before comparison, e.g. zong 8 looks up 13, 60
				// looks up 54, and 30 stays 30; the result is the same on every pass of the loop.
				int i=zong<=13?13:zong;
				int j=i>54?54:i;
					if(gz.getBihua()==j){
						gongzuo2=gz.getGongzuo();
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	} 
	
	/**
	 * Matches rows in the same way as goGeRenTeXingData, by a contains test on the pair key, and
	 * the last matching row supplies every field set here.
	 */
	private void goShiHeGongZuoData(int wuhang1, int wuhang2) {
		try {
			String wuhang = wuhang1 + "" + wuhang2;
			ArrayList<GongZuoModel> gongZuoData = ShiHeGongZuoData.getOneResult(getActivity());
			for (GongZuoModel gz : gongZuoData) {
				if (gz.getWuhang12().contains(wuhang)) {
					gzMing = gz.getMing().trim();
					gzFenXi = gz.getFenxi().trim();
					gzZhiYe1 = gz.getZhiye1().trim();
					gzZhiYe2 = gz.getZhiye2().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The names are tested in a fixed order and the first one the segment contains decides the
	 * icon, so a segment containing two names takes the earlier branch; several names share one
	 * icon, and null is returned when no name matches.
	 */
	private Drawable drawZhiYe(String zhiye){
		Drawable drawableZhiye = null;
		if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_baoxian))) {
			drawableZhiye = getResources().getDrawable(R.drawable.baoxian);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_canyin))) {
			drawableZhiye = getResources().getDrawable(R.drawable.canyin);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_chuanxiao))) {
			drawableZhiye = getResources().getDrawable(R.drawable.chuangxiao);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_fanwu))) {
			drawableZhiye = getResources().getDrawable(R.drawable.fangwu);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_falv))) {
			drawableZhiye = getResources().getDrawable(R.drawable.falv);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_faguang))) {
			drawableZhiye = getResources().getDrawable(R.drawable.fawu);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_fawurenyuan))) {
			drawableZhiye = getResources().getDrawable(R.drawable.falv);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_fuwuye))) {
			drawableZhiye = getResources().getDrawable(R.drawable.fuwu);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_gongchan))) {
			drawableZhiye = getResources().getDrawable(R.drawable.gongchan);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_gongcheng))) {
			drawableZhiye = getResources().getDrawable(R.drawable.gongcheng);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_gongguan))) {
			drawableZhiye = getResources().getDrawable(R.drawable.gongguan);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_guwen))) {
			drawableZhiye = getResources().getDrawable(R.drawable.guwen);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jiagong))) {
			drawableZhiye = getResources().getDrawable(R.drawable.gongchan);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jiaoyu))) {
			drawableZhiye = getResources().getDrawable(R.drawable.jiaoyu);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jiazushiye))) {
			drawableZhiye = getResources().getDrawable(R.drawable.jiazu);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jinrong))) {
			drawableZhiye = getResources().getDrawable(R.drawable.jinrong);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jiudian))) {
			drawableZhiye = getResources().getDrawable(R.drawable.jiudian);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jungongzhi))) {
			drawableZhiye = getResources().getDrawable(R.drawable.junren);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_junren))) {
			drawableZhiye = getResources().getDrawable(R.drawable.junren);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_laoshi))) {
			drawableZhiye = getResources().getDrawable(R.drawable.laoshi);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_meirong))) {
			drawableZhiye = getResources().getDrawable(R.drawable.meirong);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_mouyi))) {
			drawableZhiye = getResources().getDrawable(R.drawable.maoyi);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_shejishi))) {
			drawableZhiye = getResources().getDrawable(R.drawable.yishu);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_shuidian))) {
			drawableZhiye = getResources().getDrawable(R.drawable.shuidian);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_xiaoshou))) {
			drawableZhiye = getResources().getDrawable(R.drawable.xiaoshou);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_xuezhe))) {
			drawableZhiye = getResources().getDrawable(R.drawable.xuezhe);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_yisheng))) {
			drawableZhiye = getResources().getDrawable(R.drawable.yisheng);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_yishusheji))) {
			drawableZhiye = getResources().getDrawable(R.drawable.yishu);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_youjiao))) {
			drawableZhiye = getResources().getDrawable(R.drawable.youjiao);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_yunshu))) {
			drawableZhiye = getResources().getDrawable(R.drawable.yunshu);
		}else if(zhiye.contains(getActivity().getResources().getString(R.string.zhiye_zhengzhi))) {
			drawableZhiye = getResources().getDrawable(R.drawable.zhengzhijia);
		}else if (zhiye.contains(getActivity().getResources().getString(R.string.zhiye_jingcha))) {
			drawableZhiye = getResources().getDrawable(R.drawable.jingcha);
		}
		if(drawableZhiye!=null) {
			// setCompoundDrawables draws a drawable using the bounds already set on it, so each
			// icon is given its intrinsic minimum size here before it is returned.
			drawableZhiye.setBounds(0, 0,drawableZhiye.getMinimumWidth(), drawableZhiye.getMinimumHeight());
		}
		return drawableZhiye;
	}
	
	/**
	 * Returns a value from 1 to i inclusive, e.g. i 4 gives 1, 2, 3 or 4; an i of zero or below
	 * makes nextInt throw.
	 */
	private int RandomUtil(int i) {
		Random rand = new Random();
		int num = rand.nextInt(i) + 1;
		return num;
	}

	/**
	 * Left empty, so the page keeps the content computed in onCreate when the host asks for an
	 * update.
	 */
	@Override
	public void update() {
		
	}
}
