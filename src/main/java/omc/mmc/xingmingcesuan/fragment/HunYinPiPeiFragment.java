/*
 * Builds a result card once in onCreate and returns that same view each time the fragment asks for
 * its view. The arguments supply two result texts, a picture number, two names and a flag for an
 * already-opened card. Saved state overrides the texts, the picture number and the opened flag. A
 * tap on the face-down card, accepted only while HunYinPeiDuiMain.isKaiPai is set, starts
 * applyRotation, whose listener chain turns the card in two 90-degree halves and fades the result
 * panel in. Either name button stores that name and its flags in shared preferences, opens
 * MainActivity1 and finishes the host activity.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import omc.mmc.xingmingcesuan.HunYinPeiDuiMain;
import omc.mmc.xingmingcesuan.MainActivity1;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.view.CanClickAnimationListener;
import omc.mmc.xingmingcesuan.view.Rotate3d;

import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class HunYinPiPeiFragment extends BaseMMCFragment implements
		View.OnClickListener {

	private String xingrong = "";
	private String fenxi = "";
	/**
	 * Set once the card is open, whether by a tap, by knum 1 or from saved state; it is saved so
	 * that a re-created fragment shows the result panel instead of the card.
	 */
	private boolean isFanPai;
	private FrameLayout bg;
	private ImageView ivKaiPai;
	private ImageView ivKaiPai2;
	// 是否是正面
	private boolean now_zhengfan;
	private TextView tvJieGuo1;
	private TextView tvJieGuo2;
	private  SharedPreferences sp,spxm;
	private Button xmBtn1,xmBtn2;
	private ImageView ivPeiDuitu;
	
	private LinearLayout l1;
	/**
	 * Values 1 to 6 each select one picture; any other value, including the default 0, keeps the
	 * layout's own background.
	 */
	private int ptNum;
	private View rootView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTopView(false);
		requestAds(false);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		isFanPai = false;
		sp=getActivity().getSharedPreferences("pd_shuju", 0);
		spxm=getActivity().getSharedPreferences("saveHistory", 0);
		// The pager serves only as the source of layout parameters because attach is false, so the
		// view exists before getFragmentView and is reused by every later call.
		rootView = inflater.inflate(R.layout.fragment_hunyin_common2,
				(ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
		tvJieGuo1 = (TextView) rootView.findViewById(R.id.peidui_jieguo1);
		tvJieGuo2 = (TextView) rootView.findViewById(R.id.peidui_jieguo2);
		now_zhengfan = true;
		xmBtn1=(Button)rootView.findViewById(R.id.xmcs_btn1);
		xmBtn2=(Button)rootView.findViewById(R.id.xmcs_btn2);
		ivPeiDuitu=(ImageView)rootView.findViewById(R.id.iv_peiduitu);
		l1=(LinearLayout)rootView.findViewById(R.id.backe_bg1);
		bg=(FrameLayout)rootView.findViewById(R.id.mainFrame);
		ivKaiPai=(ImageView)rootView.findViewById(R.id.xm_kaipai);
		ivKaiPai2=(ImageView)rootView.findViewById(R.id.xm_kaipai2);
		// Position 0 makes SwapViews take its forward branch, on to 180 degrees, for the second
		// half.
		ivKaiPai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(HunYinPeiDuiMain.isKaiPai){
					isFanPai=true;
					applyRotation(0, 0, 90);
				}
			}
		});
		Bundle  bundle=getArguments();
		ptNum=bundle.getInt("peiduitu",0);
		int knum=bundle.getInt("knum",0);
		if(knum==1){
			isFanPai=true;
			l1.setVisibility(View.VISIBLE);
			ivKaiPai.setVisibility(View.GONE);
		}
		fenxi=bundle.getString("fenxi");
		xingrong=bundle.getString("xingrong");
		// Saved values take priority over the arguments, so a card opened before re-creation stays
		// open even when knum was 0.
		if (savedInstanceState != null) {
			xingrong = savedInstanceState.getString("xingrong");
			fenxi = savedInstanceState.getString("fenxi");
			isFanPai=savedInstanceState.getBoolean("isFanPai");
			ptNum=savedInstanceState.getInt("ptNum");
			if(isFanPai){
				l1.setVisibility(View.VISIBLE);
				ivKaiPai.setVisibility(View.GONE);
			}
		}
		if(ptNum==1){
			ivPeiDuitu.setBackgroundResource(R.drawable.peiduitu1);
		}else if(ptNum==2){
			ivPeiDuitu.setBackgroundResource(R.drawable.peiduitu2);
		}else if(ptNum==3){
			ivPeiDuitu.setBackgroundResource(R.drawable.peiduitu3);
		}else if(ptNum==4){
			ivPeiDuitu.setBackgroundResource(R.drawable.peiduitu4);
		}else if(ptNum==5){
			ivPeiDuitu.setBackgroundResource(R.drawable.peiduitu5);
		}else if(ptNum==6){
			ivPeiDuitu.setBackgroundResource(R.drawable.peiduitu6);
		}
		xingming1=bundle.getString("xingming1");
		xingming2=bundle.getString("xingming2");
		xingrong = Contants.changeJianFan(Contants.isJianFan, xingrong);
		xingming1 = Contants.changeJianFan(Contants.isJianFan, xingming1);
		xingming2 = Contants.changeJianFan(Contants.isJianFan, xingming2);
		fenxi = Contants.changeJianFan(Contants.isJianFan, fenxi);
		tvJieGuo1.setText(xingrong);
		tvJieGuo2.setText(fenxi);
		xmBtn1.setText(getResources().getString(R.string.xmcs_chakanminggong, xingming1));
		xmBtn2.setText(getResources().getString(R.string.xmcs_chakanminggong, xingming2));
		xmBtn1.setOnClickListener(this);
		xmBtn2.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Turns the container from start to end degrees about its center over 500 ms, speeding up. A
	 * front DisplayNextView then takes over. Fill-after is off, so the container is not held at
	 * the end angle.
	 */
	private void applyRotation(int position, float start, float end) {
		// Find the center of the container
		final float centerX = bg.getWidth() / 2.0f;
		final float centerY = bg.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3d rotation = new Rotate3d(start, end, centerX, centerY,
				0.0f, false);
		rotation.setDuration(500);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position, true));
		bg.startAnimation(rotation);
		Animation ani=new AlphaAnimation(0, 1);
	}

	/**
	 * Serves as the listener for both halves. The front instance posts the second half and starts
	 * the panel fade. The back instance re-enables the container and, guarded by now_zhengfan so
	 * it happens only once, swaps the card images for the result panel.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;
		private final boolean isFront;

		private DisplayNextView(int position, boolean b) {
			mPosition = position;
			isFront = b;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			if (isFront) {
				// Posting runs SwapViews on a later pass of the UI thread's queue, after this
				// callback has returned.
				bg.post(new SwapViews(mPosition));
				ivKaiPai2.setVisibility(View.VISIBLE);
				ivKaiPai.setBackgroundResource(R.drawable.xmcs_hunyin_peimian);
				Animation ani=new AlphaAnimation(0, 1);
				// The 500 ms offset matches the 500 ms second half, so the panel starts fading in
				// as the turn ends and takes 1000 ms to appear fully.
				ani.setDuration(1000);
				ani.setStartOffset(500);
				ani.setAnimationListener(new CanClickAnimationListener(bg));
				l1.startAnimation(ani);
			}else{
				bg.setEnabled(true);
				if(now_zhengfan){
					l1.setVisibility(View.VISIBLE);
					ivKaiPai.setVisibility(View.GONE);
					ivKaiPai2.setVisibility(View.GONE);
					now_zhengfan=false;
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Starts from 90 degrees and either continues to 180 with a back listener (position above -1)
	 * or returns to 0 with no listener. This file only passes 0, so the first branch is the one
	 * taken.
	 */
	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			final float centerX = bg.getWidth() / 2.0f;
			final float centerY = bg.getHeight() / 2.0f;
			Rotate3d rotation;

			if (mPosition > -1) {
				rotation = new Rotate3d(90, 180, centerX, centerY, 310.0f, false);
				rotation.setAnimationListener(new DisplayNextView(mPosition, false));
			} else {
				rotation = new Rotate3d(90, 0, centerX, centerY, 310.0f, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(false);
			rotation.setInterpolator(new DecelerateInterpolator());
			
			bg.startAnimation(rotation);
			// The container stays disabled until the back DisplayNextView enables it when this
			// half ends.
			bg.setEnabled(false);
		}
	}
	private String xingming1="";
	private String xingming2="";
	/**
	 * Both buttons take the same steps with their own name. sName gets the name, and saveDanfu
	 * gets 0 when the matching Contants.isDanXing flag is true and 1 otherwise. saveXingBei gets 0
	 * for the first name and 1 for the second. pdName then gets the name and isHunyin true. Each
	 * value is written with commit, which saves synchronously, before MainActivity1 starts.
	 */
	@Override
	public void onClick(View v) {
		SharedPreferences spHunyin=getActivity().getSharedPreferences("pdName", 0);
		if(v.getId()==R.id.xmcs_btn1){
			spxm.edit().putString("sName", xingming1).commit();
			if(Contants.isDanXing1){
				spxm.edit().putInt("saveDanfu", 0).commit();
			}else{
				spxm.edit().putInt("saveDanfu", 1).commit();
			}
			spxm.edit().putInt("saveXingBei", 0).commit();
			Intent intent=new Intent(getActivity(), MainActivity1.class);
			spHunyin.edit().putString("xingming", xingming1).commit();
			spHunyin.edit().putBoolean("isHunyin", true).commit();
			startActivity(intent);
			getActivity().finish();
		}else if(v.getId()==R.id.xmcs_btn2){
			spxm.edit().putString("sName", xingming2).commit();
			spxm.edit().putInt("saveDanfu", Contants.isDanXing2 ? 0 : 1).commit();
			spxm.edit().putInt("saveXingBei", 1).commit();
			Intent intent=new Intent(getActivity(), MainActivity1.class);
			spHunyin.edit().putString("xingming", xingming2).commit();
			spHunyin.edit().putBoolean("isHunyin", true).commit();
			startActivity(intent);
			getActivity().finish();
		}
	}
	public  static boolean isRun=false;
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The names are not saved; onCreate reads them from the arguments again.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("xingrong", xingrong);
		outState.putString("fenxi", fenxi);
		outState.putBoolean("isFanPai", isFanPai);
		outState.putInt("ptNum", ptNum);
	}

	/**
	 * Removes the reused view from any earlier parent first, because a view that already has a
	 * parent cannot be added to another container.
	 */
	@Override
	public View getFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) rootView.getParent();
		if (view != null) {
			view.removeView(rootView);
		}
		return rootView;
	}
}
