/*
 * Process-wide holder of one SQLite database opened through DatabaseUtil, plus a language type
 * read from the locale when the singleton is built. Both are static, so the inner SanCaiWuGeData
 * lookups reach them directly. Each lookup queries the sancai or wuge table, reads the first row
 * or every matching row, closes its cursor and returns the values. initInstantiate must run before
 * any lookup. close() shuts the database and drops the singleton, so the next initInstantiate
 * builds a new one.
 */
package oms.mmc.naming.modul;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.util.ArrayList;

import oms.mmc.codec.DecodeUtil;
import oms.mmc.naming.util.DatabaseUtil;
import oms.mmc.util.ChineseConverter;
import oms.mmc.util.LocaleUtil;

public class DataManager {
	
	static int language;
	
	private static DataManager current = null;
	
	/** The Context. */
	private Context mContext;
	
	static SQLiteDatabase mSQLiteDatabase;
	
	public static void close() {
		synchronized (DataManager.class) {
			// Every path clears current. The database is closed only when the singleton and the
			// handle both exist and the handle is still open. mSQLiteDatabase keeps pointing at
			// the closed object until init replaces it.
			if (current == null || mSQLiteDatabase == null) {
				current = null;
			} else if (mSQLiteDatabase.isOpen() == false) {
				current = null;
			} else {
				mSQLiteDatabase.close();
				current = null;
			}
		}
	}
	
	private DataManager(Context context) {
		this.mContext = context;
		// The static language is set again each time a singleton is constructed.
		language = LocaleUtil.getLanguageType(context);
		init(context);
	}
	
	private static final String mmm;
	
	static {
		String value = "" + "";
		try {
			value = new String(DecodeUtil.decode(value));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mmm = value;
	}
	
	public SQLiteDatabase getSQLiteDatabase() {
		return mSQLiteDatabase;
	}
	
	private void init(Context context) {
		// Reopens the database when the static handle is missing or has been closed, so a
		// DataManager built after close() gets a working database.
		if (mSQLiteDatabase == null || mSQLiteDatabase.isOpen() == false) {
			mSQLiteDatabase = DatabaseUtil.openDatabase(context);
		}
	}
	
	public static DataManager initInstantiate(Context context) {
		// Double-checked creation: the outer check skips the lock once current exists, and the
		// inner check stops two threads that both passed the outer one from each constructing.
		// Once an instance exists, a later context argument is ignored.
		if (current == null) {
			synchronized (DataManager.class) {
				if (current == null) {
					current = new DataManager(context);
				}
			}
		}
		return current;
	}
	
	public static int getLanguage() {
		return language;
	}
	
	// 转换为繁体
	public static String getSuitableString(final String str) {
		// Language 0 returns the string unchanged; any other value converts it with
		// ChineseConverter.toTraditional.
		return language == 0 ? str : ChineseConverter.toTraditional(str);
	}
	
	public class SanCaiWuGeData {
		
		private static final String SANCAI_TABLE_NAME = "sancai"; // 三才数据库表
		private static final String WUGE_TABLE_NAME = "wuge"; // 五格数据库表
		
		public static final String COLUMN_JIXIONG = "jixiong"; // 三才--》吉凶
		public static final String COLUMN_WUGE = "wuge"; // 五格
		public static final String COLUMN_HANYI = "hanyi"; // 三才--》含义
		public static final String COLUMN_SHIYUE = "shiyue"; // 五格--》诗曰
		public static final String COLUMN_JIESHI = "jieshi"; // 五格--》解释
		
		/**
		 * 获取将五格组合今后运吉凶
		 */
		public ArrayList<Integer> getJiXiongWuGes(String[] jixiongs) {
			StringBuilder sb = new StringBuilder();
			sb.append(COLUMN_JIXIONG + "=?");
			// Adds one "or jixiong=?" per extra element, so three values give "jixiong=? or
			// jixiong=? or jixiong=?" and the placeholders match the argument array.
			for (int i = 1; i < jixiongs.length; i++) {
				sb.append(" or " + COLUMN_JIXIONG + "=?");
			}
			Cursor wugeCursor = DataManager.mSQLiteDatabase.query(WUGE_TABLE_NAME, new String[] { COLUMN_WUGE }, sb.toString(), jixiongs, null, null, null);
			ArrayList<Integer> array = new ArrayList<Integer>();
			// Duplicates are kept: each matching row adds its wuge value, in the order the cursor
			// returns them.
			while (wugeCursor.moveToNext()) {
				array.add(wugeCursor.getInt(wugeCursor.getColumnIndex(COLUMN_WUGE)));
			}
			wugeCursor.close();
			return array;
		}
		
		/**
		 * 将三才组合今后运吉凶
		 */
		public ArrayList<Integer> getJiXiongSanCais(String[] jixiongs) {
			StringBuilder sb = new StringBuilder();
			sb.append(COLUMN_JIXIONG + "=?");
			for (int i = 1; i < jixiongs.length; i++) {
				sb.append(" or " + COLUMN_JIXIONG + "=?");
			}
			Cursor sancaiCursor = DataManager.mSQLiteDatabase.query(SANCAI_TABLE_NAME, new String[] { "" }, sb.toString(), jixiongs, null, null, null);
			ArrayList<Integer> array = new ArrayList<Integer>();
			while (sancaiCursor.moveToNext()) {
				array.add(sancaiCursor.getInt(sancaiCursor.getColumnIndex("")));
			}
			sancaiCursor.close();
			return array;
		}
		
		/**
		 * 获取三才今后运怎样
		 */
		public String getSanCaiJiXiong(String... sancai) {
			Cursor cursor = DataManager.mSQLiteDatabase.query(SANCAI_TABLE_NAME, new String[] { "", COLUMN_JIXIONG }, "", sancai, null, null, null);
			String jixiong = null;
			if (cursor.moveToNext()) {
				jixiong = cursor.getString(cursor.getColumnIndex(COLUMN_JIXIONG));
			}
			cursor.close();
			return jixiong;
		}
		
		/**
		 * 获取三才今后运
		 */
		public String[] getSanCaiWuGeAnaly(String... sancai) {
			// Only the first matching row is read, and with no match both slots stay null. Slot 0
			// holds the meaning text and slot 1 the jixiong text, both converted for the language.
			Cursor cursor = DataManager.mSQLiteDatabase.query(SANCAI_TABLE_NAME, null, "sancai=?", sancai, null, null, null);
			String jixiong = null;
			String hanyi = null;
			String[] jixiongs = new String[2];
			if (cursor.moveToNext()) {
				hanyi = DataManager.getSuitableString(cursor.getString(cursor.getColumnIndex(COLUMN_HANYI)));
				jixiong = cursor.getString(cursor.getColumnIndex(COLUMN_JIXIONG));
				jixiongs[0] = hanyi;
				jixiongs[1] = DataManager.getLanguage() == 0 ? jixiong : ChineseConverter.toTraditional(jixiong);
			}
			cursor.close();
			return jixiongs;
		}
		
		/**
		 * 获取五格解析
		 */
		public Spanned getWuGeAnaly(String... wuge) {
			Cursor cursor = DataManager.mSQLiteDatabase.query(WUGE_TABLE_NAME, null, COLUMN_WUGE + "=?", wuge, null, null, null);
			String jixiong = "";
			if (cursor.moveToNext()) {
				// The "" + concatenation turns a null column into the text "null" before
				// conversion and HTML parsing.
				jixiong += DataManager.getSuitableString("" + cursor.getString(cursor.getColumnIndex(COLUMN_JIESHI)));
			}
			cursor.close();
			return Html.fromHtml(jixiong);
		}
		
		/**
		 * 获取五格今后运怎样
		 */
		public String getWuGeJiXiong(String... wuge) {
			Cursor cursor = DataManager.mSQLiteDatabase.query(WUGE_TABLE_NAME, null, COLUMN_WUGE + "=?", wuge, null, null, null);
			String jixiong = null;
			if (cursor.moveToNext()) {
				// Returns null when no row matches; unlike getWuGeAnaly, the value is not
				// converted for the language.
				jixiong = cursor.getString(cursor.getColumnIndex(COLUMN_JIXIONG));
			}
			cursor.close();
			return jixiong;
		}
		
	}
	
}
