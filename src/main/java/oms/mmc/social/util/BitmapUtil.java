/*
 * Saves a bitmap, or a snapshot drawn from a view, as a PNG in the shared sdcard directory. The
 * file is named by its MD5, and the File is returned for sharing code, or null when saving fails.
 */
package oms.mmc.social.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.util.UUID;

import oms.mmc.encryption.MD5;
import oms.mmc.util.MMCConstants;
import oms.mmc.util.Util;

public class BitmapUtil {

	public static File getBitmapFile(Bitmap bitmap) {
		File file = null;
		File fileDir = new File(MMCConstants.DEFAULT_SDCARD_SHARE_DIR);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// 获取缓存文件
		File savecacheFile = new File(fileDir, UUID.randomUUID().toString() + ".png");
		
		// The file is first written under a random UUID name so there is content to hash; a failed
		// save returns null.
		boolean issave = Util.saveBitmap(bitmap, savecacheFile, Bitmap.CompressFormat.PNG, 90);
		if (!issave) {
			return null;
		} else {
			// 获取文件的md5
			String md5 = MD5.getFileMD5(savecacheFile);
			File md5File = new File(fileDir, md5 + ".png");
			savecacheFile.renameTo(md5File);
			file = md5File;
		}
		return file;
	}
	
	/**
	 * 获取某个布局的截图
	 * @param view
	 * @return
	 */
	public static File getBitmapViewFile(View view) {
		view.setDrawingCacheEnabled(true);
		view.invalidate();
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap == null) {
			// Without a drawing cache, a blank ARGB_8888 bitmap of the view's size is drawn into
			// instead; a zero width or height makes createBitmap throw.
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return getBitmapFile(bitmap);
	}
	
	
}
