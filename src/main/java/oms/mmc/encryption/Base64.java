/*
 * Thin wrapper over android.util.Base64 with the NO_WRAP flag. On decode, null or malformed input
 * becomes an IOException.
 */
package oms.mmc.encryption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码（android.util.Base64，NO_WRAP：不换行）
 */
public class Base64 {

	/**
	 * @throws IOException 输入为null或不是合法的Base64
	 */
	public static byte[] decode(String str) throws IOException {
		if (str == null) {
			// Null is reported as IOException so callers handle it like malformed input.
			throw new IOException("Base64 input is null");
		}
		try {
			return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			// The platform decoder's IllegalArgumentException is rethrown as the checked
			// IOException the signature declares.
			throw new IOException("bad Base64: " + e.getMessage(), e);
		}
	}

	/**
	 * 字符串按UTF-8编码后转为Base64
	 */
	public static String encode(String str) {
		try {
			return encode(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
