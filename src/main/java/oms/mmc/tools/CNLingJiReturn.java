/*
 * Return handler for the Chinese editions. The constructor creates an interstitial ad only when
 * MMC_APPID is set, and onCreate loads it. Outside debug mode, onBack turns this app's package
 * name into a sort id. It then launches the SplitCatalogue activity of the first CN or MM host
 * package that is installed and starts, passing SortID. showThirdParty offers a WeChat dialog with
 * the same button handling as the rating dialog.
 */
package oms.mmc.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import oms.mmc.ad.MMCInterstitialAd;
import oms.mmc.util.L;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.PackageUtil;
import oms.mmc.util.Util;

@SuppressLint("NewApi")
public class CNLingJiReturn extends BaseLingJiReturn {

	private MMCInterstitialAd mInterstitialAd = null;
	/**
	 * Leaves out the GM package. Array order is the try order in onBack.
	 */
	private static final String[] LINGJIMIAOXUAN_PACKAGES = { LINGJIMIAOXUAN_CN_PACKAGE, // 国内
			LINGJIMIAOXUAN_MM_PACKAGE, // 国内MM版
	};

	/**
	 * Parallel to the type array: index i pairs a package suffix with a type, so "tarot" at index
	 * 4 maps to 6. Both arrays must keep the same length, because the loop bound uses the type
	 * array.
	 */
	private static final String[] LINGJI_FORTUNETELLING_PACKAGE = { 
			"hexagramssign", "loverspair", "mentaltest","fate", "tarot", "measuringtools", "constellation"
			};

	private static final int[] LINGJI_FORTUNETELLING_TYPE = { 
			1, 2, 3, 5, 6, 7, 8
			};
	
	public CNLingJiReturn(Activity context) {
		super(context);
		String appId = MMCUtil.getAppProperties(context, "MMC_APPID");
		if (Util.isEmpty(appId)) {
			Log.w("Return", "没有在app.properties里定义MMC_APPID!,请检查配置文件!");
		} else {
			// With no app id the ad stays null, and onCreate then does nothing.
			mInterstitialAd = new MMCInterstitialAd(context, "9", appId);
		}
	}

	/**
	 * 当屏幕创建后，会调用这个方法，可以初始化一些东西
	 */
	public void onCreate() {
		if (mInterstitialAd != null) {
			// 加载广告
			mInterstitialAd.loadAd();
		}
	}
	
	@Override
	public boolean onBack() {
		boolean ret = false;
		// In debug mode it returns false, so onBackAndFinish only finishes the activity.
		if (L.Debug) {
			L.Toast("调试状态不返回灵机", mActivity);
		} else {
			int sortid = getSortIdFromPackageName(mActivity.getPackageName());
			// Packages not in the table are sent as sort id 0.
			if(sortid == -1){
				sortid = 0;
			}
			for (int i=0; i<LINGJIMIAOXUAN_PACKAGES.length; i++) {
				// Tries each host package in order. If startActivity throws, it logs the error and
				// moves to the next package; if none start, the result is false.
				PackageInfo p = PackageUtil.getPackageInfo(mActivity, LINGJIMIAOXUAN_PACKAGES[i]);
				if (p != null) {
					L.d("LingJiUtil", "跳转包名:" + LINGJIMIAOXUAN_PACKAGES[i]);
					
					Bundle b = new Bundle();
					b.putInt("SortID", sortid);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					ComponentName cn = new ComponentName(LINGJIMIAOXUAN_PACKAGES[i],"oms.mmc.fortunetelling.SplitCatalogue");
					intent.putExtras(b);
					intent.setComponent(cn);
					// Above SDK 4 it clears the host's existing task and disables the transition.
					// Otherwise it sets only NEW_TASK.
					if (Build.VERSION.SDK_INT > 4) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
						
						mActivity.overridePendingTransition(0, 0);
					} else {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}

					try {
						mActivity.startActivity(intent);
						return true;
					} catch (Exception e) {
						L.w(e.getMessage(), e);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Matching is by prefix, and the first match wins. For example,
	 * "oms.mmc.fortunetelling.tarot.x" starts with the tarot prefix and returns 6. An empty name,
	 * or no match, returns -1.
	 */
	private int getSortIdFromPackageName(String packagename) {
		if(!Util.isEmpty(packagename)){
			String base_start="oms.mmc.fortunetelling.";
			for (int i = 0; i < LINGJI_FORTUNETELLING_TYPE.length; i++) {
				String temp = base_start+LINGJI_FORTUNETELLING_PACKAGE[i];
				if(packagename.startsWith(temp)){
					return LINGJI_FORTUNETELLING_TYPE[i];
				}
			}
		}
		return -1;
	}
	
	@Override
	public boolean isInstallLingJiMiaoXuan() {
		// Uses the CN list, so an install of only the GM package counts as not installed.
		PackageInfo info = getCurrentLingJiMiaoXuanPackageInfo(mActivity, LINGJIMIAOXUAN_PACKAGES);
		return info != null;
	}

	@Override
	protected boolean showThirdParty(Drawable icon) {
		// The result tells onBackWork whether a dialog is now showing.
		boolean isshowdialog = MMCUtil.showWeiXinDialog(mActivity, icon, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							mActivity.finish();
						} else {
							onBackAndFinish();
						}
					}
				});
		return isshowdialog;
	}
}
