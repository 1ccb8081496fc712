package omc.mmc.xingmingcesuan.util;

import java.security.PublicKey;

import javax.crypto.Cipher;

public class RSA {

	/**
	 * 
	 * @Title: decrypt
	 * @Description: 公钥解密
	 * @param @param data
	 * @param @param pubkey
	 * @param @return 参数
	 * @return byte[] 返回类型
	 */
	public static byte[] decrypt(byte[] data, PublicKey pubkey) {
		byte[] data2 = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pubkey);
			// Any failure is printed and swallowed, so callers get null instead of an exception.
			data2 = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data2;
	}

}
