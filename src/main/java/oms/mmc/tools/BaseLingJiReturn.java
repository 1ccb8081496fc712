/*
 * Decides what happens when the user backs out of a screen. onBackWork first tries the rating
 * dialog from MMCUtil. If that does not show, it tries the subclass's third-party dialog, but only
 * while no dialog has appeared yet for this object. If neither dialog shows, onBackAndFinish calls
 * the subclass's onBack, which may jump to the host app, and then finishes the activity. The
 * isshowdialog field carries that "already shown" state between calls.
 */
package oms.mmc.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

import oms.mmc.util.MMCUtil;
import oms.mmc.util.PackageUtil;
import oms.mmc.util.Util;

/**
 *  基本的灵机妙选返回处理类
 *
 */
public abstract class BaseLingJiReturn {
	
	/**
	 * 灵机妙选的国内版通用包名  
	 */
	public static final String LINGJIMIAOXUAN_CN_PACKAGE   = "oms.mmc.fortunetelling";
	/**
	 * 灵机妙选的国内MM版通用包名  
	 */
	public static final String LINGJIMIAOXUAN_MM_PACKAGE = "oms.mmc.fortunetelling_mm";
	/**
	 * 灵机妙选的国际版通用包名  
	 */
	public static final String LINGJIMIAOXUAN_GM_PACKAGE = "oms.mmc.fortunetelling_gm2";
	/**
	 * Default names for the one-argument lookup. The order here sets no priority, because the
	 * lookup's outer loop runs over the installed packages.
	 */
	private static final String[] LINGJIMIAOXUAN_PACKAGES = { LINGJIMIAOXUAN_CN_PACKAGE, // 国内
		LINGJIMIAOXUAN_MM_PACKAGE, // 国内MM版
		LINGJIMIAOXUAN_GM_PACKAGE, // 国际版
	};
	
	protected final Activity mActivity;
	
	/**
	 * Package-private, so only classes in oms.mmc.tools can subclass.
	 */
	BaseLingJiReturn(Activity context) {
		mActivity = context;
	}
	
	/**
	 * 当屏幕创建后，会调用这个方法，可以初始化一些东西
	 */
	public abstract void onCreate();
	
	/**
	 * 当返回按钮被点击后
	 * @return 是否已跳转到灵机妙选
	 */
	public abstract boolean onBack();
	
	@SuppressLint("NewApi")
	public void onBackAndFinish() {
		// onBack runs before finish so the jump can start while this activity is still alive. Its
		// result decides the transition below.
		boolean onBack = onBack();
		if (!mActivity.isFinishing()) {
			mActivity.finish();
		}
		// 如果有返回到灵机妙选,和系统2.0以上才有返回动画
		if (onBack && Util.hasEclair()) {
			// Must come after finish(). Zero for both resources turns the exit animation off.
			mActivity.overridePendingTransition(0, 0);
		}
	}

	/**
	 * 检查所有已安装应用，找出存在灵机妙选的包信息
	 * @param context 上下文
	 * @param packages 灵机妙选的相关包名
	 * @return 找到的包信息，没有则为null
	 */
	public static PackageInfo getCurrentLingJiMiaoXuanPackageInfo(Context context, String[] packages) {
		List<PackageInfo> allPackageInfo = PackageUtil.getAllPackageInfo(context);
		// Returns the first installed package whose name is in the list. The result is null when
		// nothing matches or the list is empty.
		for (PackageInfo info : allPackageInfo) {
			for (int i = 0; i < packages.length; i++) {
				if (info.packageName.equals(packages[i])) {
					return info;
				}
			}
		}
		return null;
	}
	
	public static PackageInfo getCurrentLingJiMiaoXuanPackageInfo(Context context) {
		return getCurrentLingJiMiaoXuanPackageInfo(context, LINGJIMIAOXUAN_PACKAGES);
	}

	public abstract boolean isInstallLingJiMiaoXuan();

	/**
	 * An iconId of -1 means no icon, and a null drawable is passed on.
	 */
	public boolean onBackWork(int iconId) {
		Drawable drawable = null;
		if (iconId != -1) {
			drawable = mActivity.getResources().getDrawable(iconId);
		}
		return onBackWork(drawable);
	}

	/**
	 * Returns true only when no dialog showed and the activity was finished here. It returns false
	 * while a dialog is up. Its positive button then just finishes the activity, and any other
	 * button goes through onBackAndFinish, which may jump to the host app.
	 */
	public boolean onBackWork(Drawable icon) {
		boolean isshowdialog = MMCUtil.showPinfenDialog(mActivity, icon, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					mActivity.finish();
				}else{
					onBackAndFinish();
				}
			}
		});
		
		if (isshowdialog) {
			this.isshowdialog = true;
		} else {
			if(!this.isshowdialog && showThirdParty(icon)) {
				isshowdialog = true; // 在应用推荐和微信推荐中，只有在未出现窗口的情况下执行
			} else {
				isshowdialog = false;
			}
			
			if (isshowdialog) {
				this.isshowdialog = true;
			} else {
				onBackAndFinish();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Set once any dialog shows and never reset, so the third-party dialog is offered only until
	 * the first dialog appears.
	 */
	boolean isshowdialog = false;
	
	
	/**
	 * 在评分窗口未显示时调用，用于显示第三方推荐窗口
	 * @param iconId 图标资源id，-1表示没有图标
	 * @return 是否显示了窗口
	 */
	protected boolean showThirdParty(int iconId) {
		Drawable drawable = null;
		if (iconId != -1) {
			drawable = mActivity.getResources().getDrawable(iconId);
		}
		return showThirdParty(drawable);
	}
	
	/**
	 * Shows nothing by default. Subclasses override this to offer a dialog and return true.
	 */
	protected boolean showThirdParty(Drawable icon) {
		return false;
	}

}
