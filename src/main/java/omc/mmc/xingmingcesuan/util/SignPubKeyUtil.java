/*
 * Reads a public key from an installed app's signing certificate. getSign finds the package by
 * name and returns the bytes of its first signature, and getPublicKey parses such bytes as an
 * X.509 certificate and returns the key inside it. getSign returns null when no installed package
 * has that name, and getPublicKey returns null when the bytes fail to parse as a certificate.
 */
package omc.mmc.xingmingcesuan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

public class SignPubKeyUtil {

	/**
	 * 获取签名
	 * 
	 * @Title: getSign
	 * @param @param context
	 * @param @param packagename
	 * @param @return 参数
	 * @return byte[] 返回类型
	 */
	public static byte[] getSign(Context context, String packagename) {
		PackageManager manager = context.getPackageManager();
		// GET_SIGNATURES is needed so that signatures is filled in; the loop walks every installed
		// package, so its cost grows with the number of installed apps.
		List<PackageInfo> apps = manager.getInstalledPackages(PackageManager.GET_SIGNATURES);
		Iterator<PackageInfo> iter = apps.iterator();
		while (iter.hasNext()) {
			PackageInfo info = iter.next();
			String packageName = info.packageName;
			if (packageName.equals(packagename)) {
				// Only the first signature is returned; any further signers are ignored.
				return info.signatures[0].toByteArray();
			}
		}
		return null;
	}

	/**
	 * 获取公钥
	 * 
	 * @Title: getPublicKey
	 * @param @param publickey 签名证书数据
	 * @param @return 参数
	 * @return PublicKey 返回类型
	 */
	public static PublicKey getPublicKey(byte[] publickey) {
		PublicKey pk = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate c = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(publickey));
			pk = c.getPublicKey();

		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return pk;
	}

}
