/*
 * Scores a name by adding a bonus to a given five-grid score, capped at 100. The bonus is based on
 * how many of the given words' element ids appear in the favored id array passed to the
 * constructor. getWordWuXingId turns each word's element string into an index in a string array
 * resource. getSynthesisScore compares those indexes with the favored array. When that array is
 * null, RandomUtil supplies a value between 80 and 90 instead.
 */
package oms.mmc.naming.modul;

import android.content.Context;

import java.util.Arrays;

import oms.mmc.tools.DebugConfig;
import oms.mmc.tools.RandomUtil;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R$array;

public class SynthesisGuide {
	private DictionaryGuide$WordInfo[] givenWordInfo;
	private int[] xiYongWuXing;
	private Context mContext;
	
	public SynthesisGuide(Context context, DictionaryGuide$WordInfo[] wordInfo, int[] _xiYong) {
		mContext = context;
		givenWordInfo = wordInfo;
		xiYongWuXing = _xiYong;
	}

	public int getSynthesisScore(int sanCaiWuGeScore) {
		int score = 0;
		int[] _xiYongWuXing = xiYongWuXing;
		if (_xiYongWuXing == null) {
			return (int) RandomUtil.randomBetween(80L, 90L);
		}
		int sanCaiWuGeScoreTemp = sanCaiWuGeScore;

		int[] comWuXingId = getWordWuXingId();
		// Each word starts at -5 and gains 10 for every matching entry, so a duplicate id in the
		// favored array counts twice. Example: three words, two of which match once each, give -15
		// + 20 = 5.
		int xiYongScroe = comWuXingId.length * -5;
		for (int i = 0; i < comWuXingId.length; i++) {
			for (int j = 0; j < _xiYongWuXing.length; j++) {
				if (comWuXingId[i] == _xiYongWuXing[j]) {
					xiYongScroe += 10;
				}
			}
		}

		score = sanCaiWuGeScoreTemp + xiYongScroe + 0;
		if (DebugConfig.DEBUG) {
			StringBuilder sb = new StringBuilder();
			sb.append("sanCaiWuGeScore").append(score);
			sb.append("xiYongScroe").append(xiYongScroe);
			sb.append("shengXiaoXScore").append(0);
		}

		// Only the upper bound is clamped, so a low base score or many unmatched words can give a
		// result below zero.
		if (score > 100) {
			score = 100;
		}
		return score;
	}

	/**
	 * Each word's element is its index in the naming_tian_zhi_wu_xing array. A null or unmatched
	 * word stays -1, which matches no element. A duplicate string in the array makes the last
	 * index win.
	 */
	public int[] getWordWuXingId() {
		int[] comwuxing = new int[givenWordInfo.length];
		Arrays.fill(comwuxing, -1);
		int i, j;
		String[] tianGan = mContext.getApplicationContext().getResources().getStringArray(R$array.naming_tian_zhi_wu_xing);
		for (i = 0; i < tianGan.length; i++) {
			String tmpStr = tianGan[i];
			for (j = 0; j < givenWordInfo.length; j++) {
				if (givenWordInfo[j] != null && tmpStr.equals(givenWordInfo[j].getWuXing())) {
					comwuxing[j] = i;
				}
			}
		}

		return comwuxing;
	}
}
