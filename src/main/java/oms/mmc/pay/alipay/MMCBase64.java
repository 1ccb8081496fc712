/*
 * Strict Base64 decoding for stored keys. Whitespace is stripped, and both null input and
 * malformed text are reported as IOException rather than null or an unchecked exception.
 */
package oms.mmc.pay.alipay;

import java.io.IOException;
import java.util.Base64;

/**
 * 本地保存的密钥用的 Base64（标准字母表，解码时忽略空白）
 */
public class MMCBase64 {

	/**
	 * @throws IOException 不是合法的 Base64
	 */
	public static byte[] decode(String str) throws IOException {
		if (str == null) {
			throw new IOException("null");
		}
		try {
			return Base64.getDecoder().decode(str.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
