/*
 * Shows a "more" screen where the activity is the one click listener for three list rows, two
 * arrow icons, two buttons and eight logo images, and onClick dispatches on the view id. Each logo
 * opens either a web page or a store page, chosen by the version string read from resources, and
 * logs an analytics event. Two rows fold or unfold a panel with a one-second slide, keeping the
 * panel's state in a boolean flag and swapping the arrow icon. The top-right button captures
 * fxLayout onto a tiled background, stamps a logo under it and passes the JPEG to a share helper.
 * Views are looked up once in onCreate and kept in fields so that the click handler and the share
 * listener can reach them later.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.MMCUtil;

/**
 * onClick tells click sources apart only by view id, so a new clickable view needs both a
 * setOnClickListener call in onCreate and its own branch in onClick.
 */
public class SettingActivity extends BaseMMCActivity implements View.OnClickListener{
	private RelativeLayout fxLayout;
	private ImageView iv;
	private ImageView iv2;
	/**
	 * Holds "cn" only until onCreate overwrites it with the version string resource. onClick
	 * compares it with "cn" and "gm", and for any other value a logo click opens no page.
	 */
	private String version="cn";
	/**
	 * False means the next click on LinearLayout1 slides layout_2 up and hides it, while true
	 * means the next click slides it back down. It starts as false.
	 */
	private boolean isChick;
	/**
	 * Plays the same role for LinearLayout3, layout2 and iv2.
	 */
	private boolean isChick2;
	private LinearLayout layout_2;
	private LinearLayout layout2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		version=getActivity().getResources().getString(R.string.version);
		
		iv = (ImageView)findViewById(R.id.xmcs_btn_shang);
		iv2 = (ImageView)findViewById(R.id.xmcs_btn2);
		LinearLayout l1 = (LinearLayout)findViewById(R.id.LinearLayout1);
		LinearLayout l3 = (LinearLayout)findViewById(R.id.LinearLayout3);
		LinearLayout xmcs_yijian = (LinearLayout)findViewById(R.id.LinearLayout10);
		LinearLayout xmcs_haoping = (LinearLayout)findViewById(R.id.LinearLayout12);
		LinearLayout xmcsTiXing=(LinearLayout)findViewById(R.id.LinearLayout14);
		
		ImageView logo1=(ImageView) findViewById(R.id.imageView1);
		ImageView logo2=(ImageView) findViewById(R.id.imageView2);
		ImageView logo3=(ImageView) findViewById(R.id.imageView3);
		ImageView logo4=(ImageView) findViewById(R.id.imageView4);
		ImageView logo5=(ImageView) findViewById(R.id.imageView5);
		ImageView logo6=(ImageView) findViewById(R.id.imageView6);
		ImageView logo7=(ImageView) findViewById(R.id.imageView7);
		ImageView logo8=(ImageView) findViewById(R.id.imageView8);
		
		Button btn1=(Button) findViewById(R.id.button1);
		Button button=(Button) findViewById(R.id.button2);
		
		// Only this layout is rendered into the shared image, and its width and height set the
		// size of the capture.
		fxLayout=(RelativeLayout) findViewById(R.id.fx_layout);
		layout_2=(LinearLayout) findViewById(R.id.xm_layout1);
		layout2=(LinearLayout) findViewById(R.id.xm_layout2);
		
		iv.setOnClickListener(this);
		iv2.setOnClickListener(this);
		l1.setOnClickListener(this);
		l3.setOnClickListener(this);
		
		logo1.setOnClickListener(this);
		logo2.setOnClickListener(this);
		logo3.setOnClickListener(this);
		logo4.setOnClickListener(this);
		logo5.setOnClickListener(this);
		logo6.setOnClickListener(this);
		logo7.setOnClickListener(this);
		logo8.setOnClickListener(this);
		xmcsTiXing.setOnClickListener(this);
		xmcs_yijian.setOnClickListener(this);
		xmcs_haoping.setOnClickListener(this);
		btn1.setOnClickListener(this);
		button.setOnClickListener(this);
	}
	
	@Override
	protected void setupTopTitle(TextView textview) {
		super.setupTopTitle(textview);
		textview.setText(getResources().getString(R.string.xmcs_gengduo));
	}

	@Override
	protected void setupTopRightBottom(Button button) {
		super.setupTopRightBottom(button);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These are laid-out sizes, so a zero width would make Bitmap.createBitmap throw.
				// The height always gets the logo height plus 10 added, so it stays positive.
				int width = fxLayout.getWidth();
				int height = fxLayout.getHeight();
				
				Bitmap warterLogo = BitmapFactory.decodeResource(getResources(), R.drawable.xmcs_logo1);
				
				//判断屏幕宽度，不超过480时换小一点的水印图片
				DisplayMetrics mDisplayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
				int W = mDisplayMetrics.widthPixels;
				int H = mDisplayMetrics.heightPixels;
				// On screens up to 480 px wide the smaller logo replaces the one decoded above.
				if(W <= 480){
					warterLogo = BitmapFactory.decodeResource(getResources(), R.drawable.xmcs_logo2);
				}
				
				// The logo height adds to the output height, and the logo sits at the
				// bottom-right. For example, a 480x800 layout with a 40x40 logo gives a 480x850
				// bitmap with the logo at (440, 800) and 10 px left below it.
				int warterlogoH = warterLogo.getHeight();
				int warterlogoW = warterLogo.getWidth();
				
				// 交给bitmap画布处理
				Bitmap bitmap = Bitmap.createBitmap(width, height+warterlogoH+10, Bitmap.Config.RGB_565);
				
				Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.xmcs_background2);
				Paint paint = new Paint();
		    	Canvas canvas = new Canvas(bitmap);
		    	
		    	// 平铺背景图
		    	int x = 0, y = 0, bw = bg.getWidth(), bh = bg.getHeight();
		    	// Tiles row by row, and the last tile in each row starts at or past the width.
		    	// With a width of 480 and 200-px tiles, x runs 0, 200, 400, 600, then resets to 0
		    	// while y grows by the tile height.
		    	while(true) {
		    		canvas.drawBitmap(bg, x, y, paint);
		    		canvas.save(Canvas.ALL_SAVE_FLAG);
		    		canvas.restore();
		    		
		    		// The loop stops only once both x and y have passed the edges, so the final
		    		// row also runs until x reaches the width and the whole canvas gets covered.
		    		if(x >= width && y >= height) {
		    			break;
		    		}
		    		if(x >= width) {
		    			x = 0;
		    			y += bh;
		    		} else {
		    			x += bw;
		    		}
		    	}
		    	// The layout is drawn after the tiles, so it paints over them and shows the tiles
		    	// only where it is transparent.
		    	fxLayout.draw(canvas);
				
				// 绘水印
		    	canvas.drawBitmap(warterLogo, width-warterlogoW, height, paint);
				
				String fxText=getResources().getString(R.string.xmcs_fxruanjian);
				// Shares the image as JPEG at quality 90. The text is the share string joined
				// directly to the URL string.
				MMCUtil.goSharePhoto(SettingActivity.this.getActivity(), bitmap, Bitmap.CompressFormat.JPEG,
						90, "分享：", "", fxText + getActivity().getResources().getString(R.string.FXURL));
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		// Each branch matches one id registered in onCreate, and ids that have no branch do
		// nothing.
		if(v.getId()==R.id.LinearLayout10){//建议
			MMCUtil.goAdvise(this,getResources().getString(R.string.app_name));
		}else if(v.getId()==R.id.LinearLayout14){//设置提醒
			Intent intent=new Intent(this,CesuanTixingActivity.class);
			startActivity(intent);	
		}else if(v.getId()==R.id.imageView1){
				// The "cn" version opens a URL string resource in the in-app browser, while "gm"
				// calls goGooglePlay with a package name.
				if(version.equals("cn")){
					WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.LJURL));
				}else if(version.equals("gm")){
					MMCUtil.goGooglePlay(getActivity(), "oms.mmc.fortunetelling_gm2"); 
				} 
			// Logs the event under the "jingpingtuijian" id with the app name as its value, and
			// does so whatever the version is, even when nothing opened.
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","灵机妙算");
		}else if(v.getId()==R.id.imageView2){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.ZWURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(),"oms.mmc.fortunetelling.gmpay.lingdongziwei2");
			}
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","紫微斗数");
		}else if(v.getId()==R.id.imageView3){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.BZURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(), "oms.mmc.fortunetelling.gmpay.eightcharacters");
			}
		}else if(v.getId()==R.id.imageView4){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.THURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(), "oms.mmc.fortunetelling_gmpay.loverspair.peach"); 
			}
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","八字桃花");
		}else if(v.getId()==R.id.imageView5){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.DDURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(), "oms.mmc.fortunetelling.gmpay2.fu"); 
			}
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","大德符运");
		}else if(v.getId()==R.id.imageView6){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.LPURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(), "oms.mmc.fortunetelling_gmpay.measuringtools.fupass");
			}
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","风水罗盘");
		}else if(v.getId()==R.id.imageView7){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.QMURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(),"oms.mmc.fortunetelling.measuringtools.gmpay.nametest");
			}
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","起名解明");
		}else if(v.getId()==R.id.imageView8){
			if(version.equals("cn")){
				WebBrowserActivity.goBrowser(this, getActivity().getResources().getString(R.string.ZYURL));
			}else if(version.equals("gm")){
				MMCUtil.goGooglePlay(getActivity(), "com.enter.zhouyiliuyao");
			}
			MobclickAgent.onEvent(getActivity(),"jingpingtuijian","周易摇卦预测大师");
		}else if(v.getId()==R.id.button1){
			MobclickAgent.onEvent(getActivity(),"lingjiechu");
			MMCUtil.goLingJiMiaoXun(this);
		}else if(v.getId()==R.id.button2){
			MobclickAgent.onEvent(getActivity(),"lingjiechu");
			MMCUtil.goLingJiMiaoXun(this);
		}else if(v.getId()==R.id.LinearLayout12){
			MMCUtil.goMark(this);
		}else if(v.getId()==R.id.LinearLayout1){
			
			// Unfold path: the panel slides from one of its own heights above down to its resting
			// place, and the icon changes to the "shangla" drawable.
			if(isChick){
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(1000);
				set.addAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						// The panel is made visible at the start, because the fold path below had
						// set it to GONE.
						layout_2.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
				layout_2.startAnimation(set);
				iv.setBackgroundResource(R.drawable.xmcs_shangla_ico);
				isChick=false;
			}else{
				
				// Fold path: the panel slides up by its own height over 1000 ms, and the icon
				// changes to the "xiala" drawable.
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				animation.setDuration(1000);
				set.addAnimation(animation);
				layout_2.startAnimation(set);
				iv.setBackgroundResource(R.drawable.xmcs_xiala_ico);
				isChick=true;
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Without GONE at the end, the panel would jump back into place, because
						// the translation is not kept after the animation finishes. GONE also
						// frees the space it took up.
						layout_2.setVisibility(View.GONE);
						
					}
				});
			}
		}else if(v.getId()==R.id.LinearLayout3){
			// Uses the same fold and unfold logic as LinearLayout1, applied to layout2, iv2 and
			// isChick2.
			if(isChick2){
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(1000);
				set.addAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						// The panel has to be visible again before it slides in, because the fold
						// path below leaves it as GONE.
						layout2.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
				layout2.startAnimation(set);
				iv2.setBackgroundResource(R.drawable.xmcs_shangla_ico);
				isChick2=false;
			}else{
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				animation.setDuration(1000);
				set.addAnimation(animation);
				layout2.startAnimation(set);
				iv2.setBackgroundResource(R.drawable.xmcs_xiala_ico);
				isChick2=true;
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding the panel at the end keeps it from snapping back into view once
						// the slide-up finishes.
						layout2.setVisibility(View.GONE);
						
					}
				});
			}
		}
	}
	
}
