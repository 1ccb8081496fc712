/*
 * Makes clickable spans for the "F" link scheme that open a talisman activity. The constructor
 * sorts QINGFU-category activities into a static map under four keys. Because the map is static,
 * every span reads whatever the latest constructor stored. A click picks an intent, fills extras
 * derived from the numeric id, logs an analytics event and starts the activity. On any exception
 * it opens a market page instead. The static helpers open the GM app, or the HOMEFU activity of
 * the caller's edition, and fall back to the market.
 */
package oms.mmc.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.R;
import oms.mmc.util.L;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.PackageUtil;
import oms.mmc.util.Util;

public class FuZhouUrlManager extends BaseUrlManager{
	/**
	 * Shared by all instances and replaced by each constructor. When several activities fit one
	 * key, the last one found wins.
	 */
	private static Map<String, Intent> mapIntent;
	private PackageManager mPackageManager;
	private Context mContext;
	
	static final String FUZHOU_QINGACTIVITY = "oms.mmc.fu.QingActivity";
	static final String FUZHOU_QINGACTIVITY2 = "oms.mmc.fu.ui.FyLingFuActivity";
	static final String QINGFU_CATEGORY = "oms.mmc.intent.category.QINGFU";
	static final String HOMEFU_CATEGORY = "oms.mmc.intent.category.HOMEFU";
	
	static final String INTENT_SELF = "selfIntent";
	static final String INTENT_GM = "gmIntent";
	static final String INTENT_MM = "mmIntent";
	static final String INTENT_PLUG = "plugIntent";
	
	static final String FUZHOU_PACKAGENAME_CN = "oms.mmc.fortunetelling.fate.fu";
	static final String FUZHOU_PACKAGENAME_GM = "oms.mmc.fortunetelling.gmpay.fu";
	
	static final String FUZHOU_SCHEME = "F";
	
	public FuZhouUrlManager(Context context){
		mPackageManager = context.getPackageManager();
		mContext = context;
		Intent intentfy = new Intent(Intent.ACTION_MAIN);
		intentfy.addCategory(QINGFU_CATEGORY);
		List<ResolveInfo> listInfofy = mPackageManager.queryIntentActivities(intentfy, 0);
		mapIntent = new HashMap<String, Intent>();
		for(ResolveInfo rinfo : listInfofy){
			String p = rinfo.activityInfo.packageName;
			String laber = rinfo.loadLabel(mPackageManager).toString();
			String lunchActivity = rinfo.activityInfo.name;
			String selfPackagName = context.getPackageName();
			// A self match also falls through the chain below, so the same activity can also be
			// stored under gm, mm or plug.
			if(p.equals(selfPackagName)&&(lunchActivity.equals(FUZHOU_QINGACTIVITY)||lunchActivity.equals(FUZHOU_QINGACTIVITY2))){
				L.i(INTENT_SELF);
				Intent intent = new Intent();
				intent.setClassName(p, lunchActivity);
				mapIntent.put(INTENT_SELF, intent);
			}
			// The gm and mm keys are used only when both the found package and this app carry the
			// same marker. Everything else goes under plug.
			if(p.contains("gmpay")&&selfPackagName.contains("gmpay")){
				L.i(INTENT_GM);
				Intent intent = new Intent();
				intent.setClassName(p, lunchActivity);
				mapIntent.put(INTENT_GM, intent);
			}else if(p.contains("mmpay")&&selfPackagName.contains("mmpay")){
				L.i(INTENT_MM);
				Intent intent = new Intent();
				intent.setClassName(p, lunchActivity);
				mapIntent.put(INTENT_MM, intent);
			}else{
				L.i(INTENT_PLUG);
				Intent intent = new Intent();
				intent.setClassName(p, lunchActivity);
				mapIntent.put(INTENT_PLUG, intent);
			}
		}
	}
	@Override
	public String getShemeFlag() {
		return FUZHOU_SCHEME;
	}
	
	@Override
	public Object getUrlSpan(String urlID,String urlName) {
		return new FuTextClickSpan(urlID, urlName,mContext);
	}
	/**
	 * onClick uses the clicked view's context. The stored context is used only for the link color.
	 */
	private static class FuTextClickSpan extends ClickableSpan{
		String fuzhouId;
		String fuzhouName;
		Context context;
		public FuTextClickSpan(String ID,String name,Context ctx){
			fuzhouId = ID;
			fuzhouName = name;
			context = ctx;
		}
		
		@Override
		public void onClick(View widget) {
			Context context = widget.getContext();
			L.i("F====" + fuzhouId + " fuzhouName: " + fuzhouName);
			if (context != null) {
				try {
					Intent intent = mapIntent.get(INTENT_SELF);
					// With no self intent, a package containing ".gm" or "_gm" goes straight to
					// the GM market page without trying the other keys.
					if(intent == null){
						if(context.getPackageName().contains(".gm")){
							MMCUtil.goMark(context, FUZHOU_PACKAGENAME_GM);
							return ;
						}else if(context.getPackageName().contains("_gm")){
							MMCUtil.goMark(context, FUZHOU_PACKAGENAME_GM);
							return ;
						}
					}
					// Fallback order after self is mm, then gm, then plug.
					if (intent == null) {
						intent = mapIntent.get(INTENT_MM);
						L.i(INTENT_MM);
					}
					if (intent == null) {
						intent = mapIntent.get(INTENT_GM);
						L.i(INTENT_GM);
					}
					// 看另外一个对象是否存在
					if (intent == null) {
						intent = mapIntent.get(INTENT_PLUG);
						L.i(INTENT_PLUG);
					}

					PackageManager mPackageManager = context
							.getPackageManager();
					ApplicationInfo applicationInfo = mPackageManager
							.getApplicationInfo(context.getPackageName(), 0);
					String appNam = mPackageManager.getApplicationLabel(
							applicationInfo).toString();
					
					Bundle extras = new Bundle();
					extras.putString("appname", appNam);
					extras.putString("title", fuzhouName);
					// A non-numeric id throws here. So does a null intent at putExtras. Both land
					// in the catch below, which opens the market page of this app's edition.
					int FuID=Integer.parseInt(fuzhouId);
					boolean istianshi=true;
					// makeId takes the id before 30 is subtracted. Id 35 gives type 6, position 0,
					// then FuID 5, so position is 4 and istianshi is false. Id 12 gives type 2,
					// position 1, position extra 11, and istianshi true.
					int[] data=makeId(FuID);
					if (FuID>30) {
						FuID=FuID-30;
						istianshi=false;
					}
					extras.putInt("ext_data", data[0]);
					extras.putInt("ext_data_1", data[1]);
					extras.putInt("ext_flag", 1);
					extras.putInt("position", (FuID-1));
					extras.putInt("hushenposition", (FuID-1));
					extras.putString("subject", fuzhouName);
					extras.putBoolean("istianshi", istianshi);
					intent.putExtras(extras);
					String eventName = fuzhouName;
					// An empty name is logged with the label "SDK".
					if(Util.isEmpty(eventName)){
                    	eventName = "SDK";
                    }
                    MobclickAgent.onEvent(context, "kaiyun_qingfu", eventName);
					context.startActivity(intent);
				} catch (Exception e) {
					// Chooses the GM market page when the package contains "gmpay" or "_gm", and
					// the CN page otherwise.
					MMCUtil.goMark(context, isGMApp(context.getPackageName())
							? FUZHOU_PACKAGENAME_GM : FUZHOU_PACKAGENAME_CN);
				}
			}
		}
		/**
		 * Maps ids 1–51 to nine types with a zero-based position inside each range. The ranges do
		 * not overlap, so at most one branch applies; for example, 45 gives type 9, position 5.
		 * Ids outside 1–51 keep type 1, position 0.
		 */
		private int[] makeId(int ID){
			int type=1;
			int position=0;
			if (ID>=1&&ID<=10) {
				type=1;
				position=ID-1;
			}
			if (ID>=11&&ID<=17) {
				type=2;
				position=ID-11;
			}
			if (ID>=18&&ID<=20) {
				type=3;
				position=ID-18;
			}
			// 四
			if (ID>=21&&ID<=26) {
				type=4;
				position=ID-21;
			}
			// 五
			if (ID>=27&&ID<=34) {
				type=5;
				position=ID-27;
			}
			// 六
			if (ID>=35&&ID<=36) {
				type=6;
				position=ID-35;
			}
			// 七
			if (ID==37) {
				type=7;
				position=ID-37;
			}
			// 八
			if (ID>=38&&ID<=39) {
				type=8;
				position=ID-38;
			}
			// 九
			if (ID>=40&&ID<=51) {
				type=9;
				position=ID-40;
			}
			return new int[]{type,position};
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the link in the library's link color with an underline.
			ds.setColor(context.getResources().getColor(R.color.oms_mmc_link_color));
            ds.setUnderlineText(true);
		}
	}
	/**
	 * open fu without params
	 */
	public static void goGMFuZhou(Context context) {
		// Falls back to the market page when openApplication reports false.
		boolean result = PackageUtil.openApplication(context,FUZHOU_PACKAGENAME_GM);
		if (!result) {
			MMCUtil.goMark(context, FUZHOU_PACKAGENAME_GM);
		}
	}
	
	/**
	 * open back to fuzhou home activity without params
	 */
	public static void goFuZhouHome(Context context) {
		String pkg = context.getPackageName();
		boolean isgm = isGMApp(pkg);
		PackageManager mPackageManager = context.getPackageManager();
		Intent intentfy = new Intent(Intent.ACTION_MAIN);
		intentfy.addCategory(HOMEFU_CATEGORY);
		List<ResolveInfo> listInfofy = mPackageManager.queryIntentActivities(intentfy, 0);
		// Starts the first HOMEFU activity whose edition, as judged by isGMApp, matches the
		// caller's. It runs in a new task.
		if(listInfofy != null && !listInfofy.isEmpty()) {
			for(ResolveInfo rinfo : listInfofy){
				String p = rinfo.activityInfo.packageName;
				boolean pgm = isGMApp(p);
				if ((isgm && pgm) || (!isgm && !pgm)) {
					String lunchActivity = rinfo.activityInfo.name;
					Intent cnIntent = new Intent();
					cnIntent.setClassName(p, lunchActivity);
					cnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(cnIntent);
					return;
				}
			}
		}
		
		// With no matching activity, it uses the edition's fu package launch intent, or the market
		// page if that package has none.
		if (isgm) {
			Intent intent = PackageUtil.getAppLaunchIntent(context, FUZHOU_PACKAGENAME_GM);
			if (intent == null) {
				MMCUtil.goMark(context, FUZHOU_PACKAGENAME_GM);
			} else {
				context.startActivity(intent);
			}
		} else {
			Intent intent = PackageUtil.getAppLaunchIntent(context, FuZhouUrlManager.FUZHOU_PACKAGENAME_CN);
			if (intent == null) {
				MMCUtil.goMark(context, FuZhouUrlManager.FUZHOU_PACKAGENAME_CN);
			} else {
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Unlike the check in onClick, a package containing only ".gm" does not count here.
	 */
	private static boolean isGMApp(String pkg) {
		return pkg.contains("gmpay") || pkg.contains("_gm");
	}
}
