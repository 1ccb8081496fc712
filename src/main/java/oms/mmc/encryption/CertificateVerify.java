/*
 * asyncVerify runs verify on a new named thread and, on failure, posts finish to the UI thread.
 * verify first gets the expected value by reflection. It then compares that value with the
 * hashCode of each signer reported by the package manager and accepts the first match. A missing
 * getInt, a non-Integer result, no signing info or any exception all count as failure.
 */
package oms.mmc.encryption;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.lang.reflect.Method;

import oms.mmc.util.L;

/**
 * 签名证书校验：防止被重新签名打包。
 * <p>
 * 在后台线程中取本应用安装包的签名证书，算出哈希值（{@link Signature#hashCode()}），
 * 与界面保存的期望值（界面的 public int getInt() 方法）比较。
 * 没有证书、取不到期望值或两者不同时，在主线程中关闭该界面。
 */
public class CertificateVerify {

	private static final String TAG = "CertificateVerify";

	public static void asyncVerify(final Activity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!verify(activity)) {
					L.w(TAG, "签名校验失败，关闭界面");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Skips finishing a screen that is already closing, since the check
							// ends some time after it started.
							if (!activity.isFinishing()) {
								activity.finish();
							}
						}
					});
				}
			}
		}, "CertificateVerify").start();
	}

	/**
	 * @return 有一个签名证书的哈希值与期望值相同时为true
	 */
	private static boolean verify(Activity activity) {
		Integer expected = getExpectedHash(activity);
		if (expected == null) {
			return false;
		}
		Signature[] signatures = getSignatures(activity);
		if (signatures == null || signatures.length == 0) {
			return false;
		}
		for (Signature signature : signatures) {
			// One matching signer is enough. Null entries are skipped rather than failing the
			// whole check.
			if (signature != null && signature.hashCode() == expected.intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 界面保存的期望值：调用界面的 public int getInt()
	 */
	private static Integer getExpectedHash(Activity activity) {
		try {
			// getMethod finds only public methods, including inherited ones, so a non-public
			// getInt is treated as missing.
			Method method = activity.getClass().getMethod("getInt");
			Object value = method.invoke(activity);
			if (value instanceof Integer) {
				return (Integer) value;
			}
		} catch (Exception e) {
			L.w(TAG, "取不到期望的签名值", e);
		}
		return null;
	}

	private static Signature[] getSignatures(Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
			SigningInfo signingInfo = info.signingInfo;
			if (signingInfo == null) {
				return null;
			}
			// The array may be empty; verify treats empty the same as null.
			return signingInfo.getApkContentsSigners();
		} catch (Exception e) {
			L.w(TAG, "取不到签名证书", e);
			return null;
		}
	}
}
