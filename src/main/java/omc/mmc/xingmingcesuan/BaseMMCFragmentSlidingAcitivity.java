/*
 * Base activity that puts each subclass screen inside a DrawerLayout with a
 * SlidingPenrsonManagerView in the left drawer. onCreate inflates the drawer layout and fills the
 * drawer, after which subclasses add their own content through setDrawContentView; setupBottom
 * turns a button into a drawer toggle.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

import omc.mmc.xingmingcesuan.view.SlidingPenrsonManagerView;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public abstract class BaseMMCFragmentSlidingAcitivity extends BaseMMCFragmentActivity{
	private SlidingPenrsonManagerView mSlidingMenuView;
	private DrawerLayout mDrawerLayout;
	private FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenuView = new SlidingPenrsonManagerView(this);
		// Goes through the overridden setContentView(View), so the layout fills the window with
		// MATCH_PARENT parameters; only after this can the ids below be found.
		setContentView(getLayoutInflater().inflate(R.layout.cesuan_sliding_menu_activity_layout, null));
		mFrameLayout = (FrameLayout) findViewById(R.id.main_content);
		mDrawerLayout =(DrawerLayout)findViewById(R.id.drawerlayou_main_id);
		FrameLayout layout = (FrameLayout) findViewById(R.id.left_drawer);
		layout.addView(this.mSlidingMenuView);
	}
	
	/**
	 * Adds the view to the main content frame and ignores null; call only after onCreate, since
	 * mFrameLayout is null until then.
	 */
	public void setDrawContentView(View view){
		if(view!=null){
			mFrameLayout.addView(view);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int id) {
		// A subclass calling setContentView after onCreate replaces the whole drawer layout, so
		// screen content belongs in setDrawContentView.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	protected void setupBottom(Button sildStateButton){
		sildStateButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each press first records an analytics event with MobclickAgent, then opens the
				// left drawer if closed or closes it if open.
				MobclickAgent.onEvent(getActivity(),"danan");
			  	boolean isopen=mDrawerLayout.isDrawerOpen(Gravity.LEFT);
			  	if(isopen){
			  		mDrawerLayout.closeDrawer(Gravity.LEFT);
			  	}else{
			  		mDrawerLayout.openDrawer(Gravity.LEFT);
			  	}
			}}
		);
	}


}
