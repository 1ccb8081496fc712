/*
 * Base64 helpers built on java.util.Base64; both pass null through as null. decode strips all
 * whitespace first, so line-wrapped key text still decodes.
 */
package oms.mmc.pay.alipay;

import java.util.Base64;

/**
 * 支付宝用的 Base64（标准字母表，解码时忽略空白）
 */
public class AliBase64 {

	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * @throws IllegalArgumentException 不是合法的 Base64
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		return Base64.getDecoder().decode(str.replaceAll("\\s", ""));
	}
}
