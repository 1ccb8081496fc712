/*
 * Spinning-wheel screen that plays an animation for four seconds and then opens
 * ShiGuangJiReSultActivity with the name and scores it received. A tap on the wheel button
 * disables it, posts resultJumpTask to handler with a 4000 ms delay and starts the frame and
 * rotation animations. onStop removes the pending task, so leaving early cancels the jump.
 * onResume re-enables the button and restores the views hidden during the spin, so the wheel can
 * be run again.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class ShiKongJiActivity extends BaseMMCActivity {
	private ImageView ivLunPan;
	private ImageView btnLunPan;
	private ImageView zhizheng; 
	private TextView textView1;
	private TextView textView2;
	private ImageView ivForeign;
	private AnimationDrawable animDance;
	private Animation imgAnim ;
	private Animation imgAnim1 ;
	/**
	 * These values are read from the incoming Intent and passed unchanged to the result screen.
	 */
	private int zong;
	private int tian;
	private int ren;
	private int di;
	private int wai;
	private int xmBihua;
	private String xmLocation;
	private int xmcsYear;
	private String xmcsName;
	private RelativeLayout lunpan_relative;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cesuan_shikongji);
		
		Intent intent= getIntent();
		xmcsName = intent.getStringExtra("xmcsName");
		zong = getIntent().getIntExtra("zong", 0);// 姓名总笔画 
		tian = getIntent().getIntExtra("tian", 0);// 天格
		ren = getIntent().getIntExtra("ren", 0);// 人格
		di = getIntent().getIntExtra("di", 0);// 地格
		wai = getIntent().getIntExtra("wai", 0);// 外格
		xmBihua = getIntent().getIntExtra("xmcs_firstName", 0);
		xmcsYear = getIntent().getIntExtra("xmcsYear", 0);
		xmLocation = getIntent().getStringExtra("xmLocation");
		
		// Created before any click listener can post to it; both resultJumpTask and onStop depend
		// on it being set.
		handler = new Handler();
		
		ivLunPan = (ImageView) findViewById(R.id.xmcs_lunpan);
		btnLunPan = (ImageView) findViewById(R.id.xmcs_lunpan_btn);
		zhizheng = (ImageView) findViewById(R.id.xmcs_lunpan_zhizheng); 
		ivForeign = (ImageView) findViewById(R.id.era_foreign);
		lunpan_relative = (RelativeLayout) findViewById(R.id.lunpan_relative);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		  textView1.setVisibility(View.VISIBLE);
		  textView2.setVisibility(View.VISIBLE);
		 imgAnim = AnimationUtils.loadAnimation(this, R.anim.rote_anim);
		 imgAnim1= AnimationUtils.loadAnimation(this, R.anim.rote_anim_fan);

		btnLunPan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ShiKongJiActivity.this.getActivity(), "xuanzhuan");
				
				   // Disabling the button keeps a second tap from posting another delayed jump
				   // while one is pending.
				   btnLunPan.setClickable(false);
				   handler.postDelayed(resultJumpTask, 4000);
					   
					   ivForeign.setVisibility(View.VISIBLE);	
					   ivForeign.setBackgroundResource(R.anim.xm_shiguangji);
					   // The frame animation is set as the background and read back as an
					   // AnimationDrawable. Because this happens in the same click that posts
					   // resultJumpTask, animDance is set before that task calls stop on it.
					   animDance = (AnimationDrawable) ivForeign.getBackground();      
				   
				   textView1.setVisibility(View.GONE);
				   textView2.setVisibility(View.GONE);
				   	btnLunPan.setBackgroundResource(R.drawable.xmcs_shikongji_btn_pre);
	    		 	animDance.start();
	    		 	
					LinearInterpolator lip=new LinearInterpolator();
					
					// Linear interpolation keeps the wheel and pointer turning at a steady speed
					// instead of easing in and out.
					imgAnim.setInterpolator(lip);
					imgAnim1.setInterpolator(lip);
					if(imgAnim !=null){
						// The wheel and the pointer turn with separate animations, and the pointer
						// uses the reverse one.
						ivLunPan.startAnimation(imgAnim);
						zhizheng.startAnimation(imgAnim1);
					}
			}
		});
		imgAnim.setAnimationListener(new Animation.AnimationListener() {	
			@Override
			public void onAnimationStart(Animation animation) {}			
			@Override
			public void onAnimationRepeat(Animation animation) {}		
			@Override
			public void onAnimationEnd(Animation animation) {
				
				
			}
		});
	}
	@Override
	protected void onStop() { 
		super.onStop();  
		// Cancels a jump that is still waiting, so the result screen does not open after the user
		// has left.
		handler.removeCallbacks(resultJumpTask);
	}
	@Override
	protected void onDestroy() {
		 super.onDestroy();
	}
	/**
	 * Runs on the main thread 4 seconds after a spin starts. It hides the wheel, resets the button
	 * image, stops the frame animation and forwards every value read in onCreate. This activity is
	 * not finished, so Back returns to it.
	 */
	private Runnable resultJumpTask = new Runnable() {
		@Override
		public void run() {
			
			lunpan_relative.clearAnimation();
			lunpan_relative.setVisibility(View.GONE);
			btnLunPan.setBackgroundResource(R.drawable.xmcs_shikongji_btn);
			animDance.stop();
	        Intent intent = new Intent(ShiKongJiActivity.this, ShiGuangJiReSultActivity.class);
	        intent.putExtra("xmcsName", xmcsName);
	        intent.putExtra("zong", zong);
	        intent.putExtra("tian", tian);
	        intent.putExtra("ren", ren);
	        intent.putExtra("di", di);
	        intent.putExtra("wai", wai);
	        intent.putExtra("xmcs_firstName", xmBihua);
	        intent.putExtra("xmLocation", xmLocation);
	        intent.putExtra("xmcsYear", xmcsYear);
	        startActivity(intent);
	        // 过场动画
	        ShiKongJiActivity.this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out); 
	        
	    }
	};			

	public Handler handler = null;
	@Override
	protected void setupTopTitle(TextView textview) {
		super.setupTopTitle(textview);
		textview.setText(getResources().getString(R.string.xmcs_mingyunshikongji));
	}
	
	@Override
	protected void setupTopRightBottom(Button button) {
		super.setupTopRightBottom(button);
		// The top-right button is hidden here, whereas on the result screen it shares an image.
		button.setVisibility(View.GONE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Undoes the state left by a spin, so returning from the result screen shows the idle
		// wheel with a clickable button.
		btnLunPan.setClickable(true);
		ivForeign.setVisibility(View.GONE);
		textView1.setVisibility(View.VISIBLE);
		textView2.setVisibility(View.VISIBLE);
		lunpan_relative.setVisibility(View.VISIBLE);
	}
}
