/*
 * Reads hanziLib rows into WordInfo objects: simplified and traditional forms with their stroke
 * counts, five-element text, pinyin, initials, finals, tone and gender flags. Lookups go through a
 * DataManager.DictionaryData created on the shared DataManager. queryWordInfo(char[]) matches each
 * character against either form, and queryWordInfo(Cursor) maps the current row, turning the
 * wuxing text into an index into the naming_wu_xing string array. Static helpers build
 * parenthesized OR selections with one placeholder per value.
 */
package omc.mmc.xingmingcesuan.database;

import android.content.Context;
import android.database.Cursor;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class DictionaryGuide {

	/**
	 * clone deep-copies both Word objects, so changing a clone's characters or strokes leaves the
	 * original untouched.
	 */
	public static class WordInfo implements Cloneable {
		public int id;
		public Word jianTi = new Word(), fanTi = new Word(); //简繁体
		public String wuXing = "", pinYin = "", jieShi = "";
		public String shengwu,  //声母
						yunwu; //韵母
		public int shengXiaoXiJi, yindiao;
		public int wuxingID;
		public int femaleonly, maleonly;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getYindiao() {
			return yindiao;
		}
		public void setYindiao(int yindiao) {
			this.yindiao = yindiao;
		}
		public String getShengwu() {
			return shengwu;
		}
		public void setShengwu(String shengwu) {
			this.shengwu = shengwu;
		}
		public String getYunwu() {
			return yunwu;
		}
		public void setYunwu(String yunwu) {
			this.yunwu = yunwu;
		}
		public int getWuxingID() {
			return wuxingID;
		}
		public void setWuxingID(int wuxingID) {
			this.wuxingID = wuxingID;
		}
		public Word getJianTi() {
			return jianTi;
		}
		public Word getFanTi() {
			return fanTi;
		}
		public String getWuXing() {
			return wuXing;
		}
		public String getPinYin() {
			return pinYin;
		}
		public int getShengXiaoXiJi() {
			return shengXiaoXiJi;
		}
		public String getJieShi() {
			return jieShi;
		}
		/**
		 * 找一个合适的拼音
		 * @return
		 */
		public String simplifyPinYin() {
			// Returns the longest prefix, made of whole comma-separated readings, that ends at or
			// before index 10. For "zhang,chang" (length 11), the first comma is at 5, so index
			// becomes 5; the next search reaches the end at 11, which is greater than 10, so the
			// result is "zhang". For "li", the end (2) is reached at once and the whole string is
			// kept. If the first reading runs past 10, index keeps its initial full length.
			int index = pinYin.length(), preIndex = 0;
			while (true) {
				preIndex = pinYin.indexOf(",", preIndex + 1);
				if (preIndex == -1) {
					preIndex = pinYin.length();
				}
				if (preIndex > 10) {
					break;
				}
				index = preIndex;
				if (preIndex == pinYin.length()) {
					break;
				}
			}
			return pinYin.substring(0, index);
		}
		/**
		 * 用于获取五格时，拿一个合适的笔画
		 * @return
		 */
		public int getIdealBiHua() {
			// Always the traditional-form stroke count, whatever the display language.
			return fanTi.biHua;
		}
		
		public Word getSuitableWord() {
			// The traditional form is used only when the language is nonzero and the stored
			// traditional character is non-blank; otherwise the simplified form is used.
			return DataManager.getLanguage() != 0 && !"".equals(fanTi.zi.trim()) ? fanTi : jianTi;
		}
		
		public class Word implements Cloneable {
			public String zi;
			public int biHua;
			
			public String getZi() {
				return zi;
			}
			public int getBiHua() {
				return biHua;
			}
			@Override
			public Word clone() {
				Word o = null;
				try {
					// A shallow copy is enough because Word holds only a String and an int.
					o = (Word) super.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				return o;
			}
		}
		
		@Override
		public WordInfo clone() {
			WordInfo o = null;
			try {
				o = (WordInfo) super.clone();
				o.jianTi = jianTi.clone();
				o.fanTi = fanTi.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}
		
	}
	
	/**
	 * hanziLib column names read by queryWordInfo(Cursor); a projected query must include all of
	 * them.
	 */
	public static final String COLUMN_ID = "ID", COLUMN_JIANTI = "jianti",
			COLUMN_BIHUAJ = "bihuajianti", COLUMN_WUXING = "wuxing",
			COLUMN_PINYIN = "pinyin", COLUMN_FANTI = "fanti", 
			COLUMN_BIHUAF = "bihua", COLUMN_JIESHI = "jieshi",
			COLUMN_YINDIAO = "yindiao", COLUMN_YUNMU = "yunmu",
			COLUMN_SHENGMU = "shengmu",
			COLUMN_FAMLEONLY = "femaleonly", COLUMN_MALEONLY = "maleonly";
	
	public static final String COLUMN_BLACK_LIST = "blacklist",
							COLUMN_RECOMMEND = "recommend",
							COLUMN_CHANG_YONG_ZI = "changyongzi";
	
	public static final String COLUMN_JI_XIONG = "jixiong";
	/**
	 * Twelve columns indexed by shengXiaoIndex in queryWordInfo(Cursor, int), so valid indexes are
	 * 0 to 11.
	 */
	public static final String[] COLUMNS_SHENGXIAOS = { "sxshu", "sxniu", "sxhu", "sxtu", "sxlong", "sxshe", "sxma", "sxyang", "sxhou", "sxji", "sxgou", "sxzhu" };
	
	private static final String TABLE_NAME = "hanziLib";
	
	private Context mContext;
	private DataManager mDataManager;
	
	public DictionaryGuide(Context ctx) {
		mContext = ctx;
		mDataManager = DataManager.initInstantiate(mContext);
	}
	
	public Cursor query(String selection, String[] selectionArgs) {
		// A new DictionaryData per call is cheap; it only wraps the shared database handle.
		DataManager.DictionaryData dictionaryData = mDataManager.new DictionaryData();
		Cursor cursor = dictionaryData.query(selection, selectionArgs);
		return cursor;
	}
	
	public Cursor query(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		DataManager.DictionaryData dictionaryData = mDataManager.new DictionaryData();
		Cursor cursor = dictionaryData.query(columns, selection, selectionArgs, groupBy, having, orderBy);
		return cursor;
	}
	
	/**
	 * Only the first matching row is mapped; returns null when none match. The cursor is closed
	 * here.
	 */
	public WordInfo queryWordInfo(String selection, String[] selectionArgs) {
		Cursor cursor = query(selection, selectionArgs);
		WordInfo wordInfo = null;
		if (cursor.moveToNext()) {
			wordInfo = queryWordInfo(cursor);
		}
		cursor.close();
		return wordInfo;
	}
	
	/**
	 * The caller positions and owns the cursor. Every listed column is read, so the query's
	 * projection must include them all.
	 */
	public WordInfo queryWordInfo(Cursor cursor) {
		WordInfo wordInfo = new WordInfo();
		wordInfo.jianTi.zi = cursor.getString(cursor.getColumnIndex(COLUMN_JIANTI));
		wordInfo.jianTi.biHua = cursor.getInt(cursor.getColumnIndex(COLUMN_BIHUAJ));
		String wuxing = cursor.getString(cursor.getColumnIndex(COLUMN_WUXING));
		wordInfo.wuXing = wuxing;
		wordInfo.pinYin = cursor.getString(cursor.getColumnIndex(COLUMN_PINYIN));
		wordInfo.fanTi.zi = cursor.getString(cursor.getColumnIndex(COLUMN_FANTI));
		wordInfo.fanTi.biHua = cursor.getInt(cursor.getColumnIndex(COLUMN_BIHUAF));
		wordInfo.yunwu = cursor.getString(cursor.getColumnIndex(COLUMN_YUNMU));
		wordInfo.shengwu = cursor.getString(cursor.getColumnIndex(COLUMN_SHENGMU));
		wordInfo.yindiao = cursor.getInt(cursor.getColumnIndex(COLUMN_YINDIAO));
		wordInfo.femaleonly = cursor.getInt(cursor.getColumnIndex(COLUMN_FAMLEONLY));
		wordInfo.maleonly = cursor.getInt(cursor.getColumnIndex(COLUMN_MALEONLY));
		// wuxingID stays 0 when there is no context or no entry matches the wuxing text; if
		// several match, the last index wins.
		if (mContext != null) {
			String[] wuxings = mContext.getResources().getStringArray(R.array.naming_wu_xing);
			for (int j = 0; j < wuxings.length; j++) {
				String wuString = wuxings[j];
				if (wuString.equals(wuxing)) {
					wordInfo.setWuxingID(j);
				}
			}
		}
		return wordInfo;
	}
	
	public WordInfo queryWordInfo(Cursor cursor, int shengXiaoIndex) {
		WordInfo wordInfo = queryWordInfo(cursor);
		// This also needs the chosen zodiac column in the cursor, on top of the base columns.
		wordInfo.shengXiaoXiJi = cursor.getInt(cursor.getColumnIndex(COLUMNS_SHENGXIAOS[shengXiaoIndex]));
		return wordInfo;
	}
	
	/**
	 * Runs one query per character. The result keeps the input order and length, with null where
	 * no row matches either form.
	 */
	public WordInfo[] queryWordInfo(char[] zis) {
		WordInfo[] wordInfos = new WordInfo[zis.length];
		for (int j = 0; j < zis.length; j++) {
			wordInfos[j] = queryWordInfo("jianti=? or fanti=?", 
					new String[]{String.valueOf(zis[j]), String.valueOf(zis[j])});
		}
		return wordInfos;
	}
	
	/**
	 * For example, 2 gives "(wuxing=? or wuxing=?)", and 0 gives "()".
	 */
	public static String getWuXingSelection(int wuxingSize) {
		String selection = "(";
		for (int j = 0; j < wuxingSize; j++) {
			if (j != 0)
				selection += " or ";
			selection += DictionaryGuide.COLUMN_WUXING + "=?";
		}
		selection += ")";
		return selection;
	}
	
	/**
	 * For example, 2 gives "(wuxing<>? or wuxing<>?)".
	 */
	public static String getWuXingRecommdSelection(int wuxingSize) {
		String selection = "(";
		for (int j = 0; j < wuxingSize; j++) {
			if (j != 0) {
				selection += " or ";
			}
			selection += DictionaryGuide.COLUMN_WUXING + "<>?";
		}
		selection += ")";
		return selection;
	}
	
	/**
	 * Matches on the traditional stroke column, the same count getIdealBiHua uses.
	 */
	public static String getBiHuaFSelection(int size) {
		String selection = "(";
		for (int j = 0; j < size; j++) {
			if (j != 0) {
				selection += " or ";
			}
			selection += DictionaryGuide.COLUMN_BIHUAF + "=?";
		}
		selection += ")";
		return selection;
	}
}
