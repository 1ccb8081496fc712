/*
 * Collects small helpers: string emptiness, a per-install random identifier kept in preferences,
 * platform and storage checks, stream copying, and saving a bitmap to a file. saveBitmap is the
 * step photo sharing relies on, creating parent directories and reporting every failure as false
 * rather than throwing.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 常用工具方法
 */
public class Util {

	private static final String UUID_PREF_FILE = "oms_mmc_device";
	private static final String UUID_PREF_KEY = "uuid";

	/**
	 * @return 字符串为null或长度为0时为true
	 */
	public static boolean isEmpty(String str) {
		// Only null and length zero count; a string of spaces is not empty.
		return str == null || str.length() == 0;
	}

	/**
	 * 本机的唯一标识：第一次调用时生成一个随机UUID并保存在偏好设置里，以后一直返回同一个值
	 */
	public static synchronized String getUUID(Context context) {
		// The application context is used so the same preferences file is reached whichever
		// context is passed in.
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(UUID_PREF_FILE, Context.MODE_PRIVATE);
		String uuid = sp.getString(UUID_PREF_KEY, null);
		// A missing or empty stored value triggers a new random UUID; synchronized so two threads
		// in the process cannot each create one.
		if (isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			// commit blocks until written, so the id is stored before it is returned; clearing app
			// data removes it and a new id is made.
			sp.edit().putString(UUID_PREF_KEY, uuid).commit();
		}
		return uuid;
	}

	/**
	 * 系统是否为2.0（API 5）及以上
	 */
	public static boolean hasEclair() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	/**
	 * 外部存储是否已挂载可写
	 */
	public static boolean isSDCardReady() {
		// MEDIA_MOUNTED means mounted read-write; a read-only mount reports a different state and
		// gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 把输入流全部复制到输出流（两个流都不关闭）
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		// read returns -1 only at end of stream; len may be smaller than the buffer, so only that
		// many bytes are written.
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		// Flushed but neither stream is closed; the caller owns both.
		os.flush();
	}

	/**
	 * 把图片按给定格式与质量保存到文件，必要时创建上级目录
	 * @return 保存成功为true
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null || file == null) {
			return false;
		}
		File parent = file.getParentFile();
		// A parent that cannot be created returns false before the file is opened; an existing
		// parent is left as is.
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		FileOutputStream fos = null;
		try {
			// Replaces any existing file at this path.
			fos = new FileOutputStream(file);
			// compress returns false when encoding fails; lossless formats such as PNG ignore
			// quality.
			boolean ok = bitmap.compress(format, quality, fos);
			fos.flush();
			return ok;
		} catch (IOException e) {
			L.w(e.getMessage(), e);
			return false;
		} finally {
			if (fos != null) {
				try {
					// Close errors are ignored, so a true result reflects only compress and flush.
					fos.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
