/*
 * Keeps one row of push-notification state per plugin id in an SQLite database on external
 * storage, and holds that row in memory as a ContentValues between loading and saving. Callers
 * construct it with a plugin id and call init to open or create the database and load the row.
 * They then read and write fields through the getters and setters, call savePushData to write them
 * back, and call close at the end. The same table also stores rows under a fixed info id that
 * record titles already pushed with their send time, so repeats can be found and old records
 * pruned. lock and unlock wrap this work in an exclusive lock on a file in the same directory.
 */
package oms.mmc.push.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

import oms.mmc.util.FontConversion;
import oms.mmc.util.L;

public class PushData {
	
	/**
	 * Name of the lock file that lock creates inside the push directory.
	 */
	final static String DB_LOCK_FILE = ".lock";

	/**
	 * In-memory copy of this plugin's row; every getter and setter uses it, and only savePushData
	 * writes it to the database. It stays null until init runs.
	 */
	private ContentValues pushDataValue;

	private SQLiteDatabase pushDatabase;

	private String filedir;

	private String pluginId;

	/**
	 * Script choice read by getTitle() and getNotificationContent(): 1 applies
	 * FontConversion.complToSimple, 2 applies simpleToCompl, and any other value returns the text
	 * unchanged.
	 */
	private int language = 1;

	/**
	 * Set to true by getPluginValues when no row exists yet for the plugin id.
	 */
	private boolean firstUse = false;

	/**
	 * Only stored and returned here; nothing else in this class reads it.
	 */
	private long lockTime = 0l;
	
	/**
	 * Resolved once when the class loads; the database and the lock file both live under its
	 * pushNotification subdirectory.
	 */
	private static File sddir = Environment.getExternalStorageDirectory();

	/**
	 * Kept open between lock and unlock because the file lock belongs to this stream's channel.
	 */
	private FileOutputStream lockFos = null;

	private FileLock fileLock = null;

	private static final String pushTableName = "push_table";

	/**
	 * Only builds the directory path; no file or database is touched until init or lock.
	 */
	public PushData(String _pluginId) {
		filedir = sddir.getAbsolutePath() + "/pushNotification";
		pluginId = _pluginId;
	}

	/**
	 * Must run before any getter, setter or save, since they all use pushDatabase or
	 * pushDataValue. Errors opening the database propagate, but a failed row read is caught in
	 * getPluginValues and leaves an empty value set.
	 */
	public void init() throws Exception {
		pushDatabase = openOrCreateDatabase();
		pushDataValue = getPluginValues(pluginId);
	}

	/**
	 * Creates the directory if it is missing, then waits until an exclusive lock on the whole file
	 * is granted. Returns false if opening or locking fails; calling unlock afterwards still
	 * closes any stream that was opened.
	 */
	public boolean lock() {
		File datadir = new File(filedir);
		if (!datadir.exists()) {
			datadir.mkdirs();
		}
		File lockFile = new File(datadir, DB_LOCK_FILE);
		try {
			lockFos = new FileOutputStream(lockFile);
			fileLock = lockFos.getChannel().lock();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Releases the lock before closing its stream and clears both fields, so a second call, or a
	 * call without lock, does nothing.
	 */
	public void unlock() {
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (lockFos != null) {
			try {
				lockFos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fileLock = null;
		lockFos = null;
	}

	/**
	 * Copies the first row matching the plugin id into a new ContentValues. With no match it seeds
	 * pluginId and zeroed time and sound fields and marks first use, leaving title, action and
	 * pushId absent, so getPushId then returns -1. Any exception yields an empty ContentValues.
	 */
	private ContentValues getPluginValues(String _pluginId) {
		ContentValues cv;
		try {
			Cursor cursor = pushDatabase.query(pushTableName, null, "pluginId=?", new String[] { _pluginId }, null,
					null, null);
			cv = new ContentValues();
			if (cursor.moveToNext()) {
				cv.put("pluginId", _pluginId);
				cv.put("title", cursor.getString(cursor.getColumnIndex("title")));
				cv.put("notificationContent", cursor.getString(cursor.getColumnIndex("notificationContent")));
				cv.put("action", cursor.getString(cursor.getColumnIndex("action")));
				cv.put("actionContent", cursor.getString(cursor.getColumnIndex("actionContent")));
				cv.put("sendTime", cursor.getLong(cursor.getColumnIndex("sendTime")));
				cv.put("soundSort", cursor.getInt(cursor.getColumnIndex("soundSort")));
				cv.put("lastGetDataTime", cursor.getLong(cursor.getColumnIndex("lastGetDataTime")));
				cv.put("lastNotificationTime", cursor.getLong(cursor.getColumnIndex("lastNotificationTime")));
				cv.put("pushId", cursor.getInt(cursor.getColumnIndex("pushId")));
			} else {
				cv.put("pluginId", _pluginId);
				cv.put("sendTime", 0L);
				cv.put("soundSort", 0);
				cv.put("lastGetDataTime", 0L);
				cv.put("lastNotificationTime", 0L);
				setFirstUse(true);
			}
			cursor.close();
		} catch (Exception e) {
			L.w(e.getMessage(), e);
			cv = new ContentValues();
		}

		return cv;
	}

	/**
	 * 打开数据库
	 */
	private SQLiteDatabase openOrCreateDatabase() {

		File fdir = new File(filedir);
		if (!fdir.exists()) {
			fdir.mkdirs();
		}

		File file = new File(fdir, "push.db");
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(file, null);

		// The table is created before the version step, so a fresh file gets the base schema
		// before pushId is added to it.
		if (!tabIsExist(sql, pushTableName)) {
			String str = "CREATE TABLE " + pushTableName
					+ " (_id integer primary key autoincrement,pluginId text not null,title text,notificationContent text,action text,actionContent text,sendTime long,soundSort integer,lastGetDataTime long,lastNotificationTime long);";
			sql.execSQL(str);
		}

		// A new database reports version 0, so the pushId column is added once and the version is
		// set to 1; later opens skip this step.
		int version = sql.getVersion();
		if (version < 1) {
			String alterStr = "alter table " + pushTableName + " add column pushId integer;";
			sql.execSQL(alterStr);
			sql.setVersion(1);
		}

		return sql;
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name; any query error leaves the
	 * result false.
	 */
	private boolean tabIsExist(SQLiteDatabase sql, String tabName) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			String sql1 = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = sql.rawQuery(sql1, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Updates rows whose pluginId equals the constructor's id with the whole in-memory set, and
	 * inserts only when no row changed: count stays -1 if update throws, or becomes 0 when nothing
	 * matches.
	 */
	public void savePushData() {
		int count = -1;
		try {
			count = pushDatabase.update(pushTableName, pushDataValue, "pluginId=?", new String[] { pluginId });
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
		if (count < 1) {
			try {
				pushDatabase.insert(pushTableName, null, pushDataValue);
			} catch (Exception e) {
				L.w(e.getMessage(), e);
			}
		}
	}

	/**
	 * Clears the title of every row, for any plugin, whose title equals the stored raw title.
	 * Titles that are null, empty or the literal text "null" are skipped.
	 */
	public void finishSamePush() {
		// getTitle(0) returns the stored title unconverted, because 0 is neither 1 nor 2.
		if (getTitle(0) != null && !"".equals(getTitle(0)) && !"null".equals(getTitle(0))) {
			ContentValues cv = new ContentValues();
			cv.put("title", (String) null);
			try {
				pushDatabase.update(pushTableName, cv, "title=?", new String[] { getTitle(0) });
			} catch (Exception e) {
				L.w(e.getMessage(), e);
			}
		}
	}

	/**
	 * True when an info row already records the current raw title.
	 */
	public boolean isPushedTitle() {
		boolean have = false;
		try {
			Cursor cursor = pushDatabase.query(pushTableName, null, "title=? and pluginId=?", new String[] {
					getTitle(0), infoPluginId }, null, null, null);
			have = cursor.moveToNext();
			cursor.close();
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
		return have;
	}

	/**
	 * Fixed pluginId that marks rows recording pushed titles rather than plugin state.
	 */
	private static final String infoPluginId = "push_info_id";

	/**
	 * Stores the current raw title under the info id with the current send time, updating an
	 * existing record for that title or inserting a new one, and skipping null, empty or "null"
	 * titles.
	 */
	public void addOrUpdatePushTitle() {
		if (getTitle(0) != null && !"".equals(getTitle(0)) && !"null".equals(getTitle(0))) {
			ContentValues cv = new ContentValues();
			cv.put("title", getTitle(0));
			cv.put("pluginId", infoPluginId);
			cv.put("sendTime", getSendTime());
			int count = -1;
			try {
				count = pushDatabase.update(pushTableName, cv, "title=? and pluginId=?", new String[] { getTitle(0),
						infoPluginId });
			} catch (Exception e) {
				L.w(e.getMessage(), e);
			}
			if (count < 1) {
				try {
					pushDatabase.insert(pushTableName, null, cv);
				} catch (Exception e) {
					L.w(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Deletes title records whose sendTime lies outside the inclusive window; for example, with
	 * 1000 and 5000, records sent at 999 or 5001 go while 1000 and 5000 stay.
	 */
	public void deletePushedTitle(long nowTimeMinus, long nowTimePlus) {

		try {
			pushDatabase.delete(pushTableName, "(sendTime<? or sendTime>?) and pluginId=?", new String[] {
					nowTimeMinus + "", nowTimePlus + "", infoPluginId });
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
	}

	public void close() {
		try {
			pushDatabase.close();
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
	}

	/**
	 * Only affects later getTitle() and getNotificationContent() calls.
	 */
	public void setLanguage(int _language) {
		language = _language;
	}

	/**
	 * A missing value reads as 0.
	 */
	public long getLastGetDataTime() {
		Long lastGetDataTime = pushDataValue.getAsLong("lastGetDataTime");
		return lastGetDataTime != null ? lastGetDataTime : 0;
	}

	public void setLastGetDataTime(long lastGetDataTime) {
		pushDataValue.put("lastGetDataTime", lastGetDataTime);
	}

	public long getLastNotificationTime() {
		Long lastNotificationTime = pushDataValue.getAsLong("lastNotificationTime");
		return lastNotificationTime != null ? lastNotificationTime : 0;
	}

	public void setLastNotificationTime(long lastNotificationTime) {
		pushDataValue.put("lastNotificationTime", lastNotificationTime);
	}

	/**
	 * Conversion happens only on read; the stored text stays as it was.
	 */
	public String getNotificationContent() {
		String notificationContent = pushDataValue.getAsString("notificationContent");

		if (notificationContent != null) {
			if (language == 1) {
				notificationContent = FontConversion.complToSimple(notificationContent);
			} else if (language == 2) {
				notificationContent = FontConversion.simpleToCompl(notificationContent);
			}
		}

		return notificationContent;
	}

	public void setNotificationContent(String notificationContent) {
		pushDataValue.put("notificationContent", notificationContent);
	}

	public String getPluginId() {
		return pushDataValue.getAsString("pluginId");
	}

	public void setPluginId(String pluginId) {
		pushDataValue.put("pluginId", pluginId);
	}

	public String getTitle() {
		String t = getTitle(language);
		return t;
	}

	/**
	 * Any value other than 1 or 2, such as 0, returns the stored title as is, which the
	 * title-record methods rely on for exact matching.
	 */
	public String getTitle(int language2) {
		String title = pushDataValue.getAsString("title");
		if (title != null) {
			if (language2 == 1) {
				title = FontConversion.complToSimple(title);
			} else if (language2 == 2) {
				title = FontConversion.simpleToCompl(title);
			}
		}
		return title;
	}

	public void setTitle(String title) {
		pushDataValue.put("title", title);
	}

	public String getAction() {
		return pushDataValue.getAsString("action");
	}

	public void setAction(String action) {
		pushDataValue.put("action", action);
	}

	public String getActionContent() {
		String actionContent = pushDataValue.getAsString("actionContent");
		return actionContent;
	}

	public void setActionContent(String actionContent) {
		pushDataValue.put("actionContent", actionContent);
	}

	public int getSoundSort() {
		return pushDataValue.getAsInteger("soundSort");
	}

	public void setSoundSort(int soundSort) {
		pushDataValue.put("soundSort", soundSort);
	}

	public boolean isFirstUse() {
		return firstUse;
	}

	public void setFirstUse(boolean firstUse) {
		this.firstUse = firstUse;
	}

	public long getSendTime() {
		Long sendTime = pushDataValue.getAsLong("sendTime");
		return sendTime == null ? 0 : sendTime;
	}

	public void setSendTime(long sendTime) {
		pushDataValue.put("sendTime", sendTime);
	}

	public long getLockTime() {
		return lockTime;
	}

	public void setLockTime(long lockTime) {
		this.lockTime = lockTime;
	}

	public void setPushId(int pushId) {
		pushDataValue.put("pushId", pushId);
	}

	/**
	 * Returns -1 when no pushId has been loaded or set, for example for a plugin with no saved
	 * row.
	 */
	public int getPushId() {
		Integer pushId = pushDataValue.getAsInteger("pushId");
		return pushId == null ? -1 : pushId;
	}
}
