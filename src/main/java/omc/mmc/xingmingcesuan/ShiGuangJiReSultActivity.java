/*
 * Shows one randomly chosen record from a table keyed by the name's total stroke count, and lets
 * the user either share a picture of it or go on to the main result screen. onCreate reads the
 * scores passed in the Intent. goShiGuangJiData then collects every record whose stroke value
 * equals the clamped total into result as semicolon-joined strings and counts them in num. One of
 * those strings is split back into nationality, name and introduction for the text views. Both
 * share handlers paint a tiled background, the fxLayout view and a logo into one bitmap and hand
 * it to MMCUtil.goSharePhoto.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import omc.mmc.xingmingcesuan.data.ShiGuangjiData;
import omc.mmc.xingmingcesuan.model.ShiGuanJiModel;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.L;
import oms.mmc.util.MMCUtil;

public class ShiGuangJiReSultActivity extends BaseMMCActivity {
	private int zong;
	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int xmBihua;
	private String xmLocation;
	private int xmcsYear;
	/**
	 * Strings built by goShiGuangJiData, each in the form "jieshao;guojia;mingzi;xingbei"; num is
	 * incremented once per added entry, so it equals the list size.
	 */
	private List result;
	private int num;
	private String xingbei;
	private String mingzi;
	private String jieshao;
	private String guojia;
	private String xmcsName;
	private RelativeLayout fxLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before goShiGuangJiData appends to it below.
		result=new ArrayList();
		setContentView(R.layout.activity_cesuan_shiguangji_result);
		
		//0.姓名、国家、名字
		TextView tvName = (TextView) findViewById(R.id.textView1);
		TextView tvGuojia= (TextView) findViewById(R.id.textView2);
		TextView tvMingzi= (TextView) findViewById(R.id.textView3);
		TextView tvJieShao= (TextView) findViewById(R.id.textView4);
		
		//分享
		ImageButton xmcs_fdshare = (ImageButton) findViewById(R.id.xmcs_fdshare);

		fxLayout = (RelativeLayout) findViewById(R.id.fx_layout);	
		fxLayout.setBackgroundResource(R.drawable.xmcs_background2);
		Button btnJiYuan=(Button) this.findViewById(R.id.textView5);
		Intent intent= getIntent();
		xmcsName = intent.getStringExtra("xmcsName");

		zong = getIntent().getIntExtra("zong", 0);//姓名总笔画
		tian = getIntent().getIntExtra("tian", 0);// 天格
		ren = getIntent().getIntExtra("ren", 0);// 人格
		di = getIntent().getIntExtra("di", 0);// 地格
		wai = getIntent().getIntExtra("wai", 0);// 外格
		xmBihua = getIntent().getIntExtra("xmcs_firstName", 0);
		xmLocation = getIntent().getStringExtra("xmLocation");
		xmcsYear = getIntent().getIntExtra("xmcsYear", 0);
		// Fills result and num, so it must run before the random pick that follows.
		goShiGuangJiData(zong);
		
		// RandomUtil(num) - 1 is an index from 0 to num - 1. With no matching record (the data is
		// absent) nothing is picked and the texts stay empty.
		if (num > 0) {
		String all = result.get(RandomUtil(num)-1).toString();
		
	    
	    
		// Split positions follow the order in which goShiGuangJiData joins the fields: 0 is the
		// introduction, 1 the nationality, 2 the name and 3 the xingbei value.
		String[] split = all.split(";");
		String b = split[2];
		String mingzi1 = this.getResources().getString(R.string.xmcs_shikongji1,b);
		String dangdang = Contants.changeJianFan(Contants.isJianFan, mingzi1);//这里多余了
		
		// These assignments replace the values goShiGuangJiData left in the fields from the last
		// matching record, so the shown texts come from the randomly picked entry.
		guojia =  Contants.changeJianFan(Contants.isJianFan, split[1]);
		mingzi =  Contants.changeJianFan(Contants.isJianFan, split[2]);
		jieshao = Contants.changeJianFan(Contants.isJianFan, split[0]);
		}
		
		//0.姓名、国家、名字
		tvName.setText(this.getResources().getString(R.string.xmcs_shikongji1, xmcsName));
		tvGuojia.setText(guojia);
		tvMingzi.setText(mingzi);

		tvJieShao.setText(jieshao);

			
			btnJiYuan.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {

					// Sends the score set on with position 0 and then finishes this screen, so
					// Back from the next screen does not return here.
					Intent intent=new Intent(ShiGuangJiReSultActivity.this,CeSuanResultMainActivity.class);
					intent.putExtra("position", 0);
					intent.putExtra("tian", tian);
					intent.putExtra("ren", ren);
					intent.putExtra("di", di);
					intent.putExtra("wai", wai);
					intent.putExtra("zong", zong);
					intent.putExtra("xmcs_firstName", xmBihua);
					intent.putExtra("xmLocation", xmLocation);
					intent.putExtra("xmcsYear", xmcsYear);
					startActivity(intent);
					ShiGuangJiReSultActivity.this.finish();
						
				}
			});
				xmcs_fdshare.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(ShiGuangJiReSultActivity.this.getActivity(), "fenxiang");
						
						// The shared image is sized from the laid-out fxLayout, plus room below it
						// for the watermark and a 10 px gap.
						int width = fxLayout.getWidth();
						int height = fxLayout.getHeight();
						Bitmap warterLogo = BitmapFactory.decodeResource(getResources(),
								R.drawable.xmcs_logo1);

						/**
						 * 根据屏幕宽度加载对应的水印图片：宽度不超过480时加载2，否则加载1。
						 */
						DisplayMetrics mDisplayMetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(
								mDisplayMetrics);
						int W = mDisplayMetrics.widthPixels;
						int heightPixels = mDisplayMetrics.heightPixels;
						// Screens 480 px wide or narrower swap in the second logo, replacing the
						// one decoded just above.
						if (W <= 480) {
							warterLogo = BitmapFactory.decodeResource(
									getResources(), R.drawable.xmcs_logo2);
						}

						int warterlogoH = warterLogo.getHeight();
						int warterlogoW = warterLogo.getWidth();

						Bitmap bitmap = Bitmap.createBitmap(width, height
								+ warterlogoH + 10, Bitmap.Config.RGB_565);

						int x = 0;
						int y = 0;
						Bitmap lBitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.xmcs_background2);

						Paint paint = new Paint();
						Canvas canvas = new Canvas(bitmap);
						int X = lBitmap.getWidth();
						int Y = lBitmap.getHeight();
						// 平铺背景图
						while (true) {
							canvas.drawBitmap(lBitmap, x, y, paint);
							canvas.save(Canvas.ALL_SAVE_FLAG);
							canvas.restore();

							if (x >= width && y >= height) {
								break;
							}

							if (x >= width) {

								x = 0;
								y += Y;

							} else {

								x += X;
							}

						}

						// Drawing the view after the tiles puts its content on top of the
						// background.
						fxLayout.draw(canvas);

						// Places the logo in the strip below the layout, right-aligned with a 10
						// px margin.
						canvas.drawBitmap(warterLogo, width - warterlogoW - 10,
								height, paint);

						// The share text uses mingzi, the name from the picked record, followed by
						// the FXURL string.
						String string = getResources().getString(R.string.xmcs_fxmingyun,mingzi);
						MMCUtil.goSharePhoto(getActivity(), bitmap,Bitmap.CompressFormat.JPEG, 90, "分享：","",string+getActivity().getResources().getString(R.string.FXURL));	
				}
				});
		
		
		
	}
	
	
	/**
	 * Clamps bihua to the range 13 to 54 before comparing, so a total of 8 matches records with
	 * stroke value 13 and a total of 60 matches 54. Every matching record is appended to result
	 * and counted in num. An exception stops the scan and keeps whatever was collected before it.
	 */
	private void goShiGuangJiData(int bihua){	
		        try {
		        	ArrayList<ShiGuanJiModel> tt = ShiGuangjiData.getOneResult(ShiGuangJiReSultActivity.this);
		            for(ShiGuanJiModel gz : tt){   
		            	if(bihua<=13){bihua=13;}
		            	if(bihua>54){bihua=54;}		            	
		            	if(gz.getBihua() == bihua){
		            		jieshao = gz.getJieshao();
		            		guojia =  gz.getGuojia();
		            		mingzi =  gz.getMingzi();
		            		xingbei =  gz.getXingbei();
		            		String s1 = jieshao+";"+guojia+";"+mingzi+";"+xingbei;
		            		result.add(s1);  
		            		num++;
		            		L.d("xc", num+"zhen");
		            	} 
		            }
		              
		        } catch (Exception e) {
		            e.printStackTrace();
		        }

		        
			}
		

	@Override
	protected void setupTopTitle(TextView textview) {
		super.setupTopTitle(textview);
		textview.setText(getResources().getString(R.string.xmcs_mingyunshikongji));
	}
	@Override
	protected void setupTopRightBottom(Button button) {
		super.setupTopRightBottom(button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ShiGuangJiReSultActivity.this.getActivity(), "fenxiang");
				
				// Builds the same image as the share icon in onCreate, except that this one uses
				// the first logo whatever the screen width.
				int width = fxLayout.getWidth();
				int height = fxLayout.getHeight();

				Bitmap warterLogo = BitmapFactory.decodeResource(getResources(),
						R.drawable.xmcs_logo1);
				int warterlogoH = warterLogo.getHeight();
				int warterlogoW = warterLogo.getWidth();

				Bitmap bitmap = Bitmap.createBitmap(width, height
						+ warterlogoH + 10, Bitmap.Config.RGB_565);

				int x = 0;
				int y = 0;
				Bitmap lBitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.xmcs_background2);

				Paint paint = new Paint();
				Canvas canvas = new Canvas(bitmap);
				int X = lBitmap.getWidth();
				int Y = lBitmap.getHeight();
				// 平铺背景图
				while (true) {
					canvas.drawBitmap(lBitmap, x, y, paint);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();

					if (x >= width && y >= height) {
						break;
					}

					if (x >= width) {

						x = 0;
						y += Y;

					} else {

						x += X;
					}

				}

				fxLayout.draw(canvas);

				canvas.drawBitmap(warterLogo, width - warterlogoW - 10,
						height, paint);

				String string = getResources().getString(R.string.xmcs_fxmingyun,mingzi);
				MMCUtil.goSharePhoto(getActivity(), bitmap,Bitmap.CompressFormat.JPEG, 90, "分享：","",string+getActivity().getResources().getString(R.string.FXURL));
		
			}
		});
	}
	/**
	 * Returns a value from 1 to i inclusive. i must be positive, because Random.nextInt throws
	 * otherwise; the num > 0 check in onCreate ensures this.
	 */
	private int RandomUtil(int i) {
		Random rand=new Random();
		int num=rand.nextInt(i)+1;
		return num;
	}
	
}
