/*
 * Computes five-grid stroke sums for a Name. The constructor looks up each family and given
 * character through DictionaryGuide and passes the WordInfo arrays to NameNature. NameNature keeps
 * two-slot stroke arrays for the family and the given name, filling a missing slot with 1, and its
 * getters combine those slots. Static overloads compute the same grids directly from WordInfo
 * arrays.
 */
package omc.mmc.xingmingcesuan.database;

import android.content.Context;

import omc.mmc.xingmingcesuan.database.DictionaryGuide.WordInfo;

public class NameGuide {
	
	private Name mName;
	private Context mContext;
	private NameNature nameNature;

	public NameGuide(Name name, Context context) {
		mName = name;
		mContext = context;
		DictionaryGuide dictionaryGuide = new DictionaryGuide(context);
		// NameNature reads strokes from every family entry it uses, so each surname character
		// needs a hanziLib row.
		WordInfo[] familyWordInfo = dictionaryGuide.queryWordInfo(mName.familyName);
		WordInfo[] givenWordInfo = dictionaryGuide.queryWordInfo(mName.givenName);
		nameNature = new NameNature(familyWordInfo, givenWordInfo);
	}
	
	public NameNature getNameNature() {
		return nameNature;
	}
	

	/**
	 * 姓名的性格关系
	 */
	public static class NameNature implements Cloneable {
		
		public boolean isSingleName;
		/**
		 * Slot 1 holds the surname character next to the given name. A single surname with 7
		 * strokes gives {1, 7}, keeping the padding 1 in slot 0.
		 */
		private int[] familyWuGe = new int[]{1, 1};
		private int[] givenWuGe;
		/**
		 * 1 when that part has two characters, 0 when it has one; getZongGe uses these to decide
		 * which slots are real strokes.
		 */
		private int family, given;
		
		public NameNature(WordInfo[] familyWordInfo, WordInfo[] givenWordInfo) {
			// Only the first two surname entries are read.
			if (familyWordInfo.length == 1) {
				familyWuGe[1] = familyWordInfo[0].getIdealBiHua();
				family = 0;
			}
			else {
				familyWuGe[0] = familyWordInfo[0].getIdealBiHua();
				familyWuGe[1] = familyWordInfo[1].getIdealBiHua();
				family = 1;
			}
			updateGiven(givenWordInfo);
		}
		
		/**
		 * Resets the given strokes to {1, 1} and fills them from non-null entries. given is
		 * written only when the first entry exists, so a null array keeps its earlier value.
		 */
		public void updateGiven(WordInfo[] givenWordInfo) {
			givenWuGe = new int[]{1, 1};	
			if (givenWordInfo != null && givenWordInfo[0] != null) {
				givenWuGe[0] = givenWordInfo[0].getIdealBiHua();
				given = 0;
				if (givenWordInfo.length == 2 && givenWordInfo[1] != null) {
					givenWuGe[1] = givenWordInfo[1].getIdealBiHua();
					given = 1;
				}
			}
		}
		
		public void setGiven(int given) {
			this.given = given;
		}
		
		/**
		 * Writes into the array made by the latest updateGiven, bypassing the lookup.
		 */
		public void setGivenWuGe(int one, int two) {
			givenWuGe[0] = one;
			givenWuGe[1] = two;
		}
		
		public int[] getFamilyWuGe() {
			return familyWuGe;
		}
		
		public static int getFamilyTotalBiHua(WordInfo[] familyWordInfo) {
			int zongBiHua = 0;
			for (WordInfo wordInfo : familyWordInfo) {
				zongBiHua += wordInfo.getIdealBiHua();
			}
			return zongBiHua;
		}
		
		/** 天格 */
		public int getTianGe() {
			// A single surname of 7 strokes gives 1 + 7 = 8.
			return familyWuGe[0] + familyWuGe[1];
		}
		public static int getTianGe(WordInfo[] familyWordInfo) {
			// For one surname character, the local renGe stays 1, which matches the padded slot of
			// the instance version.
			int tianGe = familyWordInfo[0].getIdealBiHua(),
					renGe = 1;
			if (familyWordInfo.length > 1) {
				renGe = familyWordInfo[1].getIdealBiHua();
			}
			return tianGe + renGe;
		}
		/** 人格 */
		public int getRenGe() {
			// Last surname character plus first given character; with a 7-stroke surname and a
			// 5-stroke given name, 7 + 5 = 12.
			return familyWuGe[1] + givenWuGe[0];
		}
		public static int getRenGe(WordInfo[] familyWordInfo, WordInfo[] givenWordInfo) {
			int familyBiHua = familyWordInfo[familyWordInfo.length - 1].getIdealBiHua();
			int givenBiHua = 1;
			if (givenWordInfo[0] != null) {
				givenBiHua = givenWordInfo[0].getIdealBiHua();
			}
			return familyBiHua + givenBiHua;
		}
		/** 地格 */
		public int getDiGe() {
			// For a one-character given name of 5 strokes, 5 + 1 = 6.
			return givenWuGe[0] + givenWuGe[1];
		}
		public static int getDiGe(WordInfo[] givenWordInfo) {
			int bihua = 1, tmp;
			if (givenWordInfo[0] != null) {
				bihua = givenWordInfo[0].getIdealBiHua();
			}
			if (givenWordInfo.length > 1) {
				if (givenWordInfo[1] != null)
					tmp = givenWordInfo[1].getIdealBiHua();
				else 
					tmp = 1;
			} else 
				tmp = 1;
			return bihua + tmp;
		}
		/** 外格 */
		public int getWaiGe() {
			// Both slots are padding for a single surname with a single given name, giving 1 + 1 =
			// 2.
			return familyWuGe[0] + givenWuGe[1];
		}
		/**
		 * Pads with 1 for a single surname or a missing second given character, like the instance
		 * version.
		 */
		public static int getWaiGe(WordInfo[] familyWordInfo, WordInfo[] givenWordInfo) {
			int bihua = 1, tmp;
			if (familyWordInfo.length > 1)
				tmp = familyWordInfo[0].getIdealBiHua();
			else 
				tmp = 1;
			if (givenWordInfo.length > 1) {
				if (givenWordInfo[1] != null)
					bihua = givenWordInfo[1].getIdealBiHua();
			}
			return tmp + bihua;
		}
		/** 总格 */
		public int getZongGe() {
			// Padding slots are skipped. With a 7-stroke surname and a 5-stroke given name, {1, 7}
			// and {5, 1} sum to 7 + 5 = 12.
			int zongbihua = 0;
			zongbihua += familyWuGe[1];
			zongbihua += givenWuGe[0];
			if (family == 1) {				//姓名为复姓
				zongbihua += familyWuGe[0];
			}
			if (given == 1) {					//姓名方式为三字名
				zongbihua += givenWuGe[1];;
			}
			return zongbihua;
		}
		/**
		 * Sums every family entry and every non-null given entry, so padding never enters this
		 * total.
		 */
		public static int getZongGe(WordInfo[] familyWordInfo, WordInfo[] givenWordInfo) {
			int tmp = 0;
			for (WordInfo wordInfo : familyWordInfo) {
				tmp += wordInfo.getIdealBiHua();
			}
			for (WordInfo wordInfo : givenWordInfo) {
				if (wordInfo != null)
					tmp += wordInfo.getIdealBiHua();
			}
			return tmp;
		}
		
		/**
		 * Order is waiGe, renGe, diGe, zongGe, and tianGe is left out. The example above gives
		 * "2,12,6,12".
		 */
		public String getWugeString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(getWaiGe());
			buffer.append(",");
			buffer.append(getRenGe());
			buffer.append(",");
			buffer.append(getDiGe());
			buffer.append(",");
			buffer.append(getZongGe());
			return buffer.toString();
		}
		
		@Override
		public NameNature clone() {
			NameNature o = null;
			try {
				o = (NameNature) super.clone();
				// The arrays are copied so setGivenWuGe on a clone leaves the original's strokes
				// alone.
				o.familyWuGe = familyWuGe.clone();
				o.givenWuGe = givenWuGe.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}
	}

}
