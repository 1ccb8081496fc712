/*
 * Stores persons in one SQLite table through a shared SQLiteOpenHelper. Each row maps the fixed
 * PersonMap fields to columns and the free-form values to a JSON text column. Reads go through
 * fromCursor, whose column indexes follow the COLUMNS order; writes go through toValues. addPerson
 * assigns a random UUID as person_id, and updatePerson matches rows by that id.
 */
package oms.mmc.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import oms.mmc.util.L;

/**
 * 人物档案的存储：本地 SQLite 数据库 oms_mmc_users.db，一人一行，键值以 JSON 文本保存。
 */
public class UsersProvider {

	static final String DATABASE_NAME = "oms_mmc_users.db";
	private static final int DATABASE_VERSION = 1;

	static final String TABLE = "persons";
	/**
	 * The auto-increment row id gives the save order used by getPersons; it is not in COLUMNS, so
	 * it never reaches PersonMap.
	 */
	static final String COL_ROWID = "_id";
	static final String COL_PERSON_ID = "person_id";
	static final String COL_NAME = "name";
	static final String COL_GENDER = "gender";
	static final String COL_DATETIME = "datetime";
	static final String COL_DATETYPE = "datetype";
	static final String COL_APP = "app";
	static final String COL_DATA = "data";

	/**
	 * The order matters: fromCursor reads indexes 0 to 6 in exactly this order.
	 */
	private static final String[] COLUMNS = { COL_PERSON_ID, COL_NAME, COL_GENDER, COL_DATETIME, COL_DATETYPE, COL_APP,
			COL_DATA };

	/**
	 * Shared helper and the context it was built with, guarded by the synchronized getHelper.
	 */
	private static DbHelper sHelper;
	private static Context sHelperContext;

	/**
	 * 每个 Application 一个 helper（换了 Application 时关闭旧的）
	 */
	private static synchronized DbHelper getHelper(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			// If there is no application context, the given context itself owns the helper.
			app = context;
		}
		// Compared by identity: a different context instance closes the old helper and opens a new
		// one on the same database file.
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
	 * @return 全部人物，按保存的先后排列；返回一个新的可修改的列表
	 */
	public static List<PersonMap> getPersons(Context context) {
		List<PersonMap> list = new ArrayList<PersonMap>();
		SQLiteDatabase db = getHelper(context).getReadableDatabase();
		Cursor c = db.query(TABLE, COLUMNS, null, null, null, null, COL_ROWID + " ASC");
		try {
			while (c.moveToNext()) {
				list.add(fromCursor(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * @return 该编号的人物，没有时为null
	 */
	public static PersonMap getPersonByID(Context context, String id) {
		if (id == null) {
			return null;
		}
		SQLiteDatabase db = getHelper(context).getReadableDatabase();
		// person_id is UNIQUE, so at most one row can match.
		Cursor c = db.query(TABLE, COLUMNS, COL_PERSON_ID + "=?", new String[] { id }, null, null, null);
		try {
			return c.moveToFirst() ? fromCursor(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 保存一个新人物并给它分配编号（已有编号且已保存过时改为更新）
	 * @return 人物的编号
	 */
	public static String addPerson(Context context, PersonMap person) {
		// A person whose id still has a row is updated and keeps that id. An id with no row falls
		// through and gets a new UUID.
		if (person.id != null && updatePerson(context, person)) {
			return person.id;
		}
		String id = UUID.randomUUID().toString();
		ContentValues values = toValues(person);
		values.put(COL_PERSON_ID, id);
		// insert returns -1 on failure, such as a constraint violation; the person's id is then
		// left unchanged and null is returned.
		long row = getHelper(context).getWritableDatabase().insert(TABLE, null, values);
		if (row == -1) {
			L.w("保存人物失败: " + person);
			return null;
		}
		person.id = id;
		return id;
	}

	/**
	 * 用人物的当前内容覆盖已保存的那一行
	 * @return 有这一行并已更新时为true
	 */
	public static boolean updatePerson(Context context, PersonMap person) {
		if (person.id == null) {
			return false;
		}
		int count = getHelper(context).getWritableDatabase().update(TABLE, toValues(person), COL_PERSON_ID + "=?",
				new String[] { person.id });
		// 0 means no row has this id; the UNIQUE person_id keeps the count at 1 or less.
		return count > 0;
	}

	private static ContentValues toValues(PersonMap person) {
		ContentValues values = new ContentValues();
		values.put(COL_NAME, person.name);
		values.put(COL_GENDER, person.gender);
		values.put(COL_DATETIME, person.dateTime);
		values.put(COL_DATETYPE, person.dateType);
		values.put(COL_APP, person.app);
		// data is stored as JSON text, which fromCursor parses back.
		values.put(COL_DATA, person.data.toString());
		return values;
	}

	private static PersonMap fromCursor(Cursor c) {
		PersonMap person = new PersonMap();
		person.id = c.getString(0);
		person.name = c.getString(1);
		person.gender = c.getInt(2);
		person.dateTime = c.getLong(3);
		person.dateType = c.getInt(4);
		person.app = c.getString(5);
		String json = c.getString(6);
		if (json != null) {
			try {
				person.data = new JSONObject(json);
			} catch (JSONException e) {
				L.w("人物数据不是合法的JSON: " + json);
			}
		}
		return person;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// person_id NOT NULL UNIQUE backs the lookups and updates by id.
			db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_PERSON_ID + " TEXT NOT NULL UNIQUE, " + COL_NAME + " TEXT, " + COL_GENDER + " INTEGER, "
					+ COL_DATETIME + " INTEGER, " + COL_DATETYPE + " INTEGER, " + COL_APP + " TEXT, " + COL_DATA
					+ " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 只有第1版
		}
	}
}
