/*
 * Saves each OrderMap as one new row holding its fingerprint, its app and the JSON text of its
 * data, and reads rows back as OrderMap lists in insertion order. Every call opens the database
 * through one static DbHelper, which getHelper creates lazily and replaces when a different
 * application context arrives. Rows whose data column is null or not valid JSON come back with an
 * empty data object instead of failing the read.
 */
package oms.mmc.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.L;

/**
 * 购买记录的存储：本地 SQLite 数据库 oms_mmc_ordermap.dat（旧订单同步按这个文件名判断），
 * 一笔一行，键值以 JSON 文本保存。
 */
public class OrderProvider {

	static final String DATABASE_NAME = "oms_mmc_ordermap.dat";
	/**
	 * onUpgrade does nothing, so raising this number would leave the old table unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	static final String TABLE = "orders";
	static final String COL_ROWID = "_id";
	static final String COL_FINGERPRINT = "fingerprint";
	static final String COL_APP = "app";
	static final String COL_DATA = "data";

	/**
	 * query reads columns by position 0, 1 and 2, so this order must match those reads.
	 */
	private static final String[] COLUMNS = { COL_FINGERPRINT, COL_APP, COL_DATA };

	private static DbHelper sHelper;
	private static Context sHelperContext;

	/**
	 * 每个 Application 一个 helper（换了 Application 时关闭旧的）
	 */
	private static synchronized DbHelper getHelper(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// Contexts are compared by identity; a different one closes the old helper before a new
		// one is opened on the same file.
		if (sHelper == null || sHelperContext != app) {
			if (sHelper != null) {
				sHelper.close();
			}
			sHelper = new DbHelper(app);
			sHelperContext = app;
		}
		return sHelper;
	}

	/**
	 * @return 该指纹的全部购买记录，按保存先后排列；没有时为空列表（不会为null）
	 */
	public static List<OrderMap> getOrderMapListByFingerPring(Context context, String fingerPrint) {
		// A null fingerprint returns an empty list without querying the database.
		if (fingerPrint == null) {
			return new ArrayList<OrderMap>();
		}
		return query(context, COL_FINGERPRINT + "=?", new String[] { fingerPrint });
	}

	/**
	 * @return 全部购买记录，按保存先后排列
	 */
	public static List<OrderMap> getAllOrderMaps(Context context) {
		return query(context, null, null);
	}

	/**
	 * 保存一笔购买记录
	 * @return 保存成功为true
	 */
	public static boolean addOrder(Context context, OrderMap order) {
		ContentValues values = new ContentValues();
		values.put(COL_FINGERPRINT, order.fingerPrint);
		values.put(COL_APP, order.app);
		values.put(COL_DATA, order.data.toString());
		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
		long row = getHelper(context).getWritableDatabase().insert(TABLE, null, values);
		if (row == -1) {
			L.w("保存订单失败: " + order);
			return false;
		}
		return true;
	}

	private static List<OrderMap> query(Context context, String selection, String[] args) {
		List<OrderMap> list = new ArrayList<OrderMap>();
		SQLiteDatabase db = getHelper(context).getReadableDatabase();
		// AUTOINCREMENT row ids only grow, so ascending _id gives save order.
		Cursor c = db.query(TABLE, COLUMNS, selection, args, null, null, COL_ROWID + " ASC");
		try {
			while (c.moveToNext()) {
				OrderMap order = new OrderMap();
				order.fingerPrint = c.getString(0);
				order.app = c.getString(1);
				String json = c.getString(2);
				// On a null or unparseable column, the empty object from the constructor stays in
				// place.
				if (json != null) {
					try {
						order.data = new JSONObject(json);
					} catch (JSONException e) {
						L.w("订单数据不是合法的JSON: " + json);
					}
				}
				list.add(order);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_FINGERPRINT + " TEXT, " + COL_APP + " TEXT, " + COL_DATA + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 只有第1版
		}
	}
}
