/*
 * Opens the naming database file, putting it under Android/data on external storage when the card
 * is ready and in an app-private "data" directory otherwise. On first use the bundled asset of the
 * same name is copied there and the method calls itself again, so the file, which now exists, is
 * opened read-write. If the copy fails, it returns null.
 */
package omc.mmc.xingmingcesuan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oms.mmc.util.Util;

public class CopyDatabase {

	public static SQLiteDatabase openDatabase(Context context) {
		File rootdir = null;
		SQLiteDatabase db = null;
		if (Util.isSDCardReady()) {
			rootdir = new File(Environment.getExternalStorageDirectory(), "Android/data");
		} else {
			rootdir = context.getDir("data", Context.MODE_PRIVATE);
		}

		if (!rootdir.exists()) {
			rootdir.mkdirs();
		}

		// The same file name is used for the asset and the on-disk copy, so the existence check
		// here is what separates first run from later runs.
		File jhPath = new File(rootdir, "naming_content.db");
		if (jhPath.exists()) {
			db = SQLiteDatabase.openDatabase(jhPath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
		} else {
			jhPath.getParentFile().mkdirs();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = context.getAssets().open("naming_content.db");
				fos = new FileOutputStream(jhPath);
				Util.copyStream(is, fos);
				// The output is closed before the recursive open so SQLite sees the fully written
				// file.
				fos.close();

				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (fos != null) fos.close();
				} catch (IOException ignored) {
				}
				try {
					if (is != null) is.close();
				} catch (IOException ignored) {
				}
				// The partial file is deleted so the next call copies again instead of opening a
				// truncated database.
				jhPath.delete();
				return db;
			}

			// The asset has been copied; open it now
			db = openDatabase(context);
		}
		// Null only when the copy failed; otherwise a read-write handle.
		return db;
	}

}
