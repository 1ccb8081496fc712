/*
 * Keeps one process-wide SQLiteDatabase handle, which initInstantiate creates lazily through
 * CopyDatabase. Non-static inner classes run queries against its tables (hanziLib, RiZhuXingGe,
 * shengxiao, wuge, sancai). Because they are inner classes, callers build them from an instance,
 * as in dataManager.new DictionaryData(), and they share its handle. The country code captured at
 * construction drives getSuitableString, which converts stored text whenever the code is nonzero.
 * close() drops the singleton so that the next initInstantiate opens the database again.
 */
package omc.mmc.xingmingcesuan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.util.ArrayList;

import oms.mmc.encryption.Base64;
import oms.mmc.util.FontConversion;
import oms.mmc.util.MMCUtil;

public class DataManager {
	
	private static final String decodedKey;
	
	static {
		String key = "MDEzMDQxOA==";
		key = "amFzb24y" + key;
		try {
			key = new String(Base64.decode(key));
		} catch (IOException e) {
			e.printStackTrace();
		}
		decodedKey = key;
	}
	
	/**
	 * The singleton is read and written only inside blocks synchronized on DataManager.class.
	 */
	private static DataManager current = null;
	
	private SQLiteDatabase mSQLiteDatabase;
	/**
	 * Static and assigned only in the constructor, so it keeps its last value after close() until
	 * a new instance is built; 0 leaves text as stored.
	 */
	private static int language = 0;
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static DataManager initInstantiate(Context context) {
		synchronized (DataManager.class) {
			if (current == null) {
				current = new DataManager(context);
			}
			return current;
		}
	} 
	
	private DataManager(Context context) {
		// Set before the database opens, so the language is known by the time any query runs.
		language = MMCUtil.getCountryCode(context);
		init(context);
	}

	private void init(Context ctx) {
		// Can be null when the asset copy in CopyDatabase fails.
		mSQLiteDatabase = CopyDatabase.openDatabase(ctx);
	}
	
	public SQLiteDatabase getSQLiteDatabase() {
		return mSQLiteDatabase;
	}
	
	/**
	 * Closes the handle when it is still open; in every branch the singleton is cleared so a fresh
	 * instance is built next time.
	 */
	public static void close() {
		synchronized (DataManager.class) {
			if (current != null && current.mSQLiteDatabase != null) {
				if (current.mSQLiteDatabase.isOpen())
					current.mSQLiteDatabase.close();
				else {
					current = null;
					return ;
				}
			}
			current = null;
		}
	}
	
	/**
	 * 根据不同的语言，转换一下繁简体
	 * @param string
	 * @return
	 */
	public static String getSuitableString(String string) {
		// Any nonzero country code triggers the conversion, not one particular value.
		if (language != 0)
			string = FontConversion.simpleToCompl(string);
		return string;
	}
	
	public static int getLanguage() {
		return language;
	}
	
	/**
	 * Thin wrapper over hanziLib; the caller owns the returned cursor and must close it.
	 */
	public class DictionaryData {
		
		private static final String TABLE_NAME = "hanziLib";
		
		public Cursor query(String selection, String[] selectionArgs) {
			Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
			return cursor;
		}
		
		public Cursor query(String[] columns, String selection, String[] selectionArgs,
				String groupBy, String having, String orderBy) {
			Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
			return cursor;
		}
	}
	
	public class InfoAnlayData {
		
		private static final String RiZHU_XINGGE = "RiZhuXingGe";

		/**
		 * args binds to the single rizhu placeholder. Returns "" when no row matches, otherwise
		 * the first row's jieshi after language conversion.
		 */
		public String getRiZhuXingGe(String...args) {
			String infoString = "";
			Cursor cursor = mSQLiteDatabase.query(RiZHU_XINGGE, null, "rizhu=?", args, null, null, null);
			if (cursor.moveToNext()) {
				infoString = getSuitableString(cursor.getString(cursor.getColumnIndex("jieshi")));
			}
			cursor.close();
			return infoString;
		}
	}
	
	public class ShengXiaoData {
		
		private static final String SHENG_XIAO_TABLE = "shengxiao";
		
		/**
		 * ixJi is the name of the column to read from the row whose ID matches. When no row
		 * matches, the result is an empty Spanned.
		 */
		public Spanned getShengXiaoXiJi(String ixJi, String... args) {
			String xijiString = "";
			Cursor cursor = mSQLiteDatabase.query(SHENG_XIAO_TABLE, null, "ID=?", args, null, null, null);
			if (cursor.moveToNext()) {
				xijiString = getSuitableString(cursor.getString(cursor.getColumnIndex(ixJi)));
			}
			cursor.close();
			return Html.fromHtml(xijiString);
		}
	}
	
	public class SanCaiWuGeData {
		
		public static final String COLUMN_WUGE = "wuge",
				COLUMN_JIXIONG = "jixiong",
				COLUMN_JIESHI = "jieshi",
				COLUMN_HANYI = "hanyi",
				COLUMN_SHIYUE = "shiyue";
		
		private static final String WUGE_TABLE_NAME = "wuge";
		private static final String SANCAI_TABLE_NAME = "sancai";
		
		/**
		 * Returns null when no row matches; unlike the analysis methods, it does not convert the
		 * value.
		 */
		public String getWuGeJiXiong(String... args) {
			Cursor cursor = mSQLiteDatabase.query(WUGE_TABLE_NAME, null, COLUMN_WUGE + "=?", args, null, null, null);
			String jixiong = null;
			if (cursor.moveToNext())
				jixiong = cursor.getString(cursor.getColumnIndex(COLUMN_JIXIONG));
			cursor.close();
			return jixiong;
		}
		
		public String getSanCaiJiXiong(String... args) {
			// Only ID and jixiong are projected, which is all this lookup reads.
			Cursor cursor = mSQLiteDatabase.query(SANCAI_TABLE_NAME, new String[]{DictionaryGuide.COLUMN_ID, COLUMN_JIXIONG}, DictionaryGuide.COLUMN_ID + "=?", args, null, null, null);
			String jixiong = null;
			if (cursor.moveToNext())
				jixiong = cursor.getString(cursor.getColumnIndex(COLUMN_JIXIONG));
			cursor.close();
			return jixiong;
		}
		
		/**
		 * Builds one OR clause per argument. For example, three args give "jixiong=? or jixiong=?
		 * or jixiong=?". The selection has at least one placeholder, so args is expected to be
		 * non-empty.
		 */
		public ArrayList<Integer> getJiXiongWuGes(String[] args) {
			String selection = "jixiong=?";
			for (int j = 1; j < args.length; j++) {
				selection += " or " + COLUMN_JIXIONG + "=?";
			}
			// Returns the wuge numbers of every matching row, in cursor order.
			Cursor cursor = mSQLiteDatabase.query(WUGE_TABLE_NAME, new String[]{COLUMN_WUGE}, selection, args, null, null, null);
			ArrayList<Integer> wuges = new ArrayList<Integer>();
			while (cursor.moveToNext()) {
				wuges.add(cursor.getInt(cursor.getColumnIndex(COLUMN_WUGE)));
			}
			cursor.close();
			return wuges;
		}
		
		public ArrayList<Integer> getJiXiongSanCais(String[] args) {
			String selection = "jixiong=?";
			for (int j = 1; j < args.length; j++) {
				selection += " or " + COLUMN_JIXIONG + "=?";
			}
			Cursor cursor = mSQLiteDatabase.query(SANCAI_TABLE_NAME, new String[]{DictionaryGuide.COLUMN_ID}, selection, args, null, null, null);
			ArrayList<Integer> wuges = new ArrayList<Integer>();
			while (cursor.moveToNext()) {
				wuges.add(cursor.getInt(cursor.getColumnIndex(DictionaryGuide.COLUMN_ID)));
			}
			cursor.close();
			return wuges;
		}
		
		/**
		 * The "<Br/>" prefix makes the text start after a line break; with no matching row, only
		 * that break is rendered.
		 */
		public Spanned getWuGeAnaly(String... args) {
			String string = "<Br/>";
			Cursor cursor = mSQLiteDatabase.query(WUGE_TABLE_NAME, null, "wuge=?", args, null, null, null);
			if (cursor.moveToNext()) {
				string = getSuitableString(string + cursor.getString(cursor.getColumnIndex(COLUMN_JIESHI)));
			}
			cursor.close();
			return Html.fromHtml(string);
		}
		
		/**
		 * The result is always a two-element array holding the converted hanyi and jixiong, and
		 * both stay null when no row matches.
		 */
		public String[] getSanCaiAnaly(String... args) {
			String hanyi = null;
			Cursor cursor = mSQLiteDatabase.query(SANCAI_TABLE_NAME, null, DictionaryGuide.COLUMN_ID + "=?", args, null, null, null);
			String[] strs = new String[2];
			if (cursor.moveToNext()) {
				hanyi = cursor.getString(cursor.getColumnIndex(COLUMN_HANYI));
				hanyi = getSuitableString(hanyi);
				String jixiong = cursor.getString(cursor.getColumnIndex(COLUMN_JIXIONG));
				strs[0] = hanyi;
				strs[1] = getSuitableString(jixiong);
			}
			cursor.close();
			return strs;
		}
	}
	
}
