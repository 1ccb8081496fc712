/*
 * Computes the MD5 of a whole file by streaming it through MessageDigest in 8 KB chunks, then
 * formats the digest with toHex.
 */
package oms.mmc.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

	/**
	 * @return 文件内容的MD5，32位小写十六进制；文件不存在或读取失败时为null
	 */
	public static String getFileMD5(File file) {
		// Directories and missing files return null without opening anything.
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Only the first len bytes of each read go to the digest, since the last read
				// usually fills only part of the buffer.
				digest.update(buffer, 0, len);
			}
			return toHex(digest.digest());
		} catch (IOException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Emits the high nibble, then the low one. For example, byte 0xA3 (value -93) gives
			// 'a' then '3'. The 0x0f mask drops the sign bits that >> keeps for negative bytes,
			// and forDigit yields lowercase.
			sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
			sb.append(Character.forDigit(b & 0x0f, 16));
		}
		return sb.toString();
	}
}
