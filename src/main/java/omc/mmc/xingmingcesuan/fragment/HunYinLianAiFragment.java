/*
 * Builds a marriage analysis page from name-grid numbers passed in the fragment arguments.
 * onCreate reads the numbers and inflates the view, and it wires two buttons that open other
 * screens. It then looks up the five-element pair of ren and di to get a ming and an analysis
 * text. GetHunYinShu chooses the tree image from that ming and may replace the text, and only
 * after that is the text converted by Contants.changeJianFan. Finally mx_wenZiWeiRao waits for the
 * image's first pre-draw and splits the text between a TextView beside the image and one below it.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.CeSuanLianNianMainActivity;
import omc.mmc.xingmingcesuan.MainActivity1;
import omc.mmc.xingmingcesuan.data.GeRenHunYinData;
import omc.mmc.xingmingcesuan.model.GeRenHunYinModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 姓名测算-第4个选项 页面
 */

public class HunYinLianAiFragment extends CsUpdateableFragment {
	private View sView;
	private ImageView imageView1;
	private int wai;
	private int zong;
	private int di;
	private int ren;
	private int tian;
	private int xmYear;
	private String xmlocation;
	private String hyFenXi;
	private String hyMing;
	private String hyWuHang12;
	
	/**
	 * Receives the part of the text that does not fit beside the image.
	 */
	TextView tv_bottom;
	/**
	 * Receives the text placed to the right of the image, limited to the image's height.
	 */
	TextView tv_right;
	/**
	 * Display width in pixels; drawImageViewDone subtracts the image width from it to get the
	 * space beside the image.
	 */
	int screenWidth=0;
	/**
	 * Number of characters placed in tv_right; drawImageViewDone and measureText both read and
	 * change it.
	 */
	int count=0;
	/**
	 * Target width count*textWidth that measureText tries to fill.
	 */
	float textTotalWidth=0;
	/**
	 * Text size used as the estimated width of one character.
	 */
	float textWidth=0;
	/**
	 * Measures real text width at the size of tv_right.
	 */
	Paint paint=new Paint();
	
	/**
	 * Keeps the wrap layout to the first pre-draw, because the listener stays registered.
	 */
	boolean imageMeasured=false;
	
   /**
    * Used when the system re-creates the page; the values come back from the arguments.
    */
   public HunYinLianAiFragment(){
	   
   }
	/**
	 * Values go into the arguments so they survive re-creation; the keys "xmcsYear" and
	 * "xmLocation" must match the ones read back in onCreate.
	 */
	public HunYinLianAiFragment(int tian,int ren,int di,int wai,int zong,int xmYear,String xmlocation){
		Bundle args = new Bundle();
		args.putInt("tian", tian);
		args.putInt("ren", ren);
		args.putInt("di", di);
		args.putInt("wai", wai);
		args.putInt("zong", zong);
		args.putInt("xmcsYear", xmYear);
		args.putString("xmLocation", xmlocation);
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
		xmYear = args.getInt("xmcsYear");
		xmlocation = args.getString("xmLocation");
		
		requestAds(false); //广告
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with the ViewPager as parent only for layout params; false keeps it detached so
		// onCreateView can return it.
		sView = inflater.inflate(R.layout.fragment_hunyinlianai,(ViewGroup) getActivity().findViewById(R.id.mViewPager), false);

		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		tv_right=(TextView)sView.findViewById(R.id.test_tv_right);
		tv_bottom=(TextView)sView.findViewById(R.id.test_tv_bottom);

		// 查看婚姻
		imageView1 = (ImageView) sView.findViewById(R.id.xmcs_hunyinshu);
		Button ckhunyin = (Button) sView.findViewById(R.id.xmcs_chakanhunyin);
		Button ckhunlian = (Button) sView.findViewById(R.id.xmcs_chakanhunlian);

		ckhunyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "Lianai_2");

				// Forwards the same grid numbers, age and location, with position 1 selecting the
				// page to open first.
				Intent intent1 = new Intent(getActivity(),
						CeSuanLianNianMainActivity.class);
				intent1.putExtra("position", 1);// 在viewpage里设定默认的页
				intent1.putExtra("xmcsYear", xmYear); // 虚岁
				intent1.putExtra("tian", tian);
				intent1.putExtra("ren", ren);
				intent1.putExtra("di", di);
				intent1.putExtra("wai", wai);
				intent1.putExtra("zong", zong);
				intent1.putExtra("xmLocation", xmlocation);
				startActivity(intent1);
			}
		});
		ckhunlian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "Lianai_1");

				Intent intent1 = new Intent(getActivity(), MainActivity1.class);
				intent1.putExtra("position", 1);// 在viewpage里设定默认的页
				startActivity(intent1);
			}
		});

		// The last digits of ren and di are mapped. The lookup key is the two codes joined, so
		// codes 1 and 3 give "13".
		goGeRenHunYinData(ConmandUtil.tranWuHeng(ren%10),ConmandUtil.tranWuHeng(di%10));
		// hyMing stays null when no data entry matched, and the image then keeps its layout
		// default.
		if (hyMing != null) GetHunYinShu(hyMing);

		// Converted after GetHunYinShu, because that method may replace hyFenXi with a resource
		// text.
		hyFenXi = Contants.changeJianFan(Contants.isJianFan, hyFenXi);

		if (hyFenXi != null) mx_wenZiWeiRao(hyFenXi);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup p = (ViewGroup) sView.getParent();
		if (p != null) {
			p.removeView(sView);
		}
		return sView;
	}

	@Override
	public void update() {
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * top receives the image's measured width. For example, an image 480 wide and 200 tall with a
	 * line height of 40 gives 5 lines. On a 1080 screen with no padding and a text size of 40, 600
	 * px remain, which allows 15 characters per line and up to 75 characters. measureText then
	 * adds characters, and the loop removes them one at a time while tv_right needs more than 5
	 * lines.
	 */
	private void drawImageViewDone(int top,int canDrawHeight,String wenzi) {
		int line_height=tv_right.getLineHeight();//每行的实际高度
		int canDrawLineCount=(int)Math.ceil(canDrawHeight/(double)line_height);//向上取整
		float remainWidth=screenWidth-top-tv_right.getPaddingLeft()-tv_right.getPaddingRight();//右侧的剩余宽度
		int xCount = (int)(remainWidth/textWidth);//每行的文字数量
		count=Math.min(canDrawLineCount*xCount, wenzi.length());//总共能放置的文字数量
		textTotalWidth=count*textWidth;
		//测量
		measureText(wenzi);
		//进行一次试应填充
		tv_right.setText(wenzi.substring(0,count));
		//校正
		while(tv_right.getLineCount()>canDrawLineCount){
			count-=1;
			tv_right.setText(wenzi.substring(0,count));
		}
		//右侧校正完成，开始设置底部的textview
		//顶部padding = 行高乘以行数 - 可绘制的高度
		tv_bottom.setPadding(0, canDrawLineCount*line_height-canDrawHeight, 0, 0);
		// Everything from index count on flows below the image.
		tv_bottom.setText(wenzi.substring(count));
	}
	/**
	 * Measures the first count characters with paint and, recursing, adds characters while
	 * count*textWidth still exceeds the measured width.
	 */
	private void measureText(String weizi){
		String string = weizi.substring(0,count);
		float size = paint.measureText(string);//出现修正文字过大导致溢出
		// Adds as many characters as fit in the unused width, e.g. 300 target, 240 measured, width
		// 30 adds 2. This repeats until the gap is under one character or the text runs out.
		int remainCount=Math.min((int)((textTotalWidth-size)/textWidth), weizi.length()-count);
		if(remainCount>0){
			count+=remainCount;
			measureText(weizi);
		}
	}
	
	/**
	 * The image must be laid out before its size is known, so the split is done in a pre-draw
	 * callback rather than here.
	 */
	public void mx_wenZiWeiRao(final String wenzi) { // 文字围绕
		//计算tv_right的一些初始参数
		textWidth=tv_right.getTextSize();
        paint.setTextSize(textWidth);
		//获取布局
		ViewTreeObserver vto = imageView1.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
             @Override
             public boolean onPreDraw() {
            	 if(!imageMeasured){
            		 imageMeasured=true;
	            	 // The measured width is the space the image takes beside tv_right, and the
	            	 // height limits the lines there.
	            	 int height=imageView1.getMeasuredHeight();
	            	 int width =imageView1.getMeasuredWidth();
	                 drawImageViewDone(width,height,wenzi);
            	 }
                 // After the first pass this is true, so the frame still draws.
                 return imageMeasured;
             }
    	}); 
	}
	/**
	 * Scans every entry, so with several matches the last one wins and with none the fields stay
	 * null. Exceptions are printed and swallowed, leaving the fields unchanged.
	 */
	private void goGeRenHunYinData(int wuhang1, int wuhang2) {
		try {

			String wuhang = String.valueOf(wuhang1) + String.valueOf(wuhang2);

			ArrayList<GeRenHunYinModel> resultData = GeRenHunYinData
					.getOneResult(getActivity());

			for (GeRenHunYinModel gz : resultData) {
				if (gz.getWuhang12().equals(wuhang)) {
					hyMing = gz.getMing().trim();
					hyFenXi = gz.getGexing().trim();
					hyWuHang12 = gz.getWuhang12().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据命格设置婚姻树图片
	 */
	private void GetHunYinShu(String ming) {

		String jinjin = getActivity().getResources().getString(R.string.xmcs_jinjin);// 金金
		String mumu = getActivity().getResources().getString(R.string.xmcs_mumu);// 木木
		String shuishui = getActivity().getResources().getString(R.string.xmcs_shuishui);// 水水
		String huohuo = getActivity().getResources().getString(R.string.xmcs_huohuo);// 火火
		String tutu = getActivity().getResources().getString(R.string.xmcs_tutu);// 土土
		String jinmu = getActivity().getResources().getString(R.string.xmcs_jinmu);// 金木
		String jinshui = getActivity().getResources().getString(R.string.xmcs_jinshui);// 金水
		String jinhuo = getActivity().getResources().getString(R.string.xmcs_jinhuo);// 金火
		String jintu = getActivity().getResources().getString(R.string.xmcs_jintu);// 金土
		String huojin = getActivity().getResources().getString(R.string.xmcs_huojin);// 火金
		String huomu = getActivity().getResources().getString(R.string.xmcs_huomu);// 火木
		String huoshui = getActivity().getResources().getString(R.string.xmcs_huoshui);// 火水
		String huotu = getActivity().getResources().getString(R.string.xmcs_huotu);// 火土
		String shuijin = getActivity().getResources().getString(R.string.xmcs_shuijin);// 水金
		String shuimu = getActivity().getResources().getString(R.string.xmcs_shuimu);// 水木
		String shuihuo = getActivity().getResources().getString(R.string.xmcs_shuihuo);// 水火
		String shuitu = getActivity().getResources().getString(R.string.xmcs_shuitu);// 水土
		String mujin = getActivity().getResources().getString(R.string.xmcs_mujin);// 木金
		String mushui = getActivity().getResources().getString(R.string.xmcs_mushui);// 木水
		String muhuo = getActivity().getResources().getString(R.string.xmcs_muhuo);// 木火
		String mutu = getActivity().getResources().getString(R.string.xmcs_mutu);// 木土
		String tujin = getActivity().getResources().getString(R.string.xmcs_tujin);// 土金
		String tushui = getActivity().getResources().getString(R.string.xmcs_tushui);// 土水
		String tuhuo = getActivity().getResources().getString(R.string.xmcs_tuhuo);// 土火
		String tumu = getActivity().getResources().getString(R.string.xmcs_tumu);// 土木
		imageView1.setBackgroundResource(R.drawable.kaihua_shu); // 默认为开花树

		if (ming.equals(shuijin) || ming.equals(mushui) || ming.equals(huomu)
				|| ming.equals(tuhuo)||ming.equals(jintu)) { // 雪花树
			imageView1.setBackgroundResource(R.drawable.xuehua_shu);
		} else if (ming.equals(jinmu) || ming.equals(mujin) ) { // 斧头树
			imageView1.setBackgroundResource(R.drawable.futou_shu);
		} else if (ming.equals(mutu) || ming.equals(tumu) ) { // 开花树
			imageView1.setBackgroundResource(R.drawable.kaihua_shu);
		} else if (ming.equals(tushui) || ming.equals(shuitu)) { // 花蝴蝶树
			imageView1.setBackgroundResource(R.drawable.huahudie_shu);
		} else if (ming.equals(huojin) || ming.equals(jinhuo) ) { // 黄绿树
			imageView1.setBackgroundResource(R.drawable.huangorlv_shu);
		} else if (ming.equals(shuihuo) || ming.equals(huoshui) ) { // 太阳月亮树
			imageView1.setBackgroundResource(R.drawable.taiyangyueliang_shu);
		} else if(ming.equals(shuishui)||ming.equals(mumu)||ming.equals(huohuo)||ming.equals(tutu)||ming.equals(jinjin)){ // 同五行
			// Pairs with the same element compare ren and di modulo 9. For example, 15 and 24 both
			// give 6 and choose youmao_shu; otherwise maoshizi_shu is chosen and the analysis text
			// is replaced.
			int shuzi1 = ren % 9;
			int shuzi2 = di % 9;
			if (shuzi1 == shuzi2) {
				imageView1.setBackgroundResource(R.drawable.youmao_shu);
			} else {
				imageView1.setBackgroundResource(R.drawable.maoshizi_shu);
				hyFenXi = getActivity().getResources().getString(R.string.hunyin_fenxi);
			}
		}else if(ming.equals(jinshui)||ming.equals(shuimu)||ming.equals(muhuo)||ming.equals(huotu)||ming.equals(tujin)){ // 苹果树
				imageView1.setBackgroundResource(R.drawable.pingguo_shu);
		} 


	}

}
