/*
 * Holds one lunar date as four values fixed at construction. The static methods turn its parts
 * into Chinese text by indexing string arrays from the Context's resources: the year through the
 * ten- and twelve-element cycles, the month through the leap or ordinary month array, and the day
 * and the double-hour directly.
 */
package oms.mmc.numerology;

import android.content.Context;

import oms.mmc.R;

/**
 * 一个农历日期：农历年（与公历年对齐的数字，如 2024 即甲辰年）、月（1-12）、是否闰月、日（1-30）。
 * 由 {@link LunarCalendarConvert#solarToLundar(java.util.Calendar)} 得到。
 * <p>
 * 静态方法把它转成中文文字，文字取自数组
 * oms_mmc_tian_gan、oms_mmc_di_zhi、oms_mmc_lunar_month、oms_mmc_leap_month、oms_mmc_lunar_day、oms_mmc_time。
 */
public class Lunar {

	private final int lunarYear;
	private final int lunarMonth;
	private final boolean leapMonth;
	private final int lunarDay;

	public Lunar(int lunarYear, int lunarMonth, boolean leapMonth, int lunarDay) {
		this.lunarYear = lunarYear;
		this.lunarMonth = lunarMonth;
		this.leapMonth = leapMonth;
		this.lunarDay = lunarDay;
	}

	/** 农历年，如 2024 */
	public int getLunarYear() {
		return lunarYear;
	}

	/** 农历月 1-12 */
	public int getLunarMonth() {
		return lunarMonth;
	}

	/** 是否闰月 */
	public boolean isLeapMonth() {
		return leapMonth;
	}

	/** 农历日 1-30 */
	public int getLunarDay() {
		return lunarDay;
	}

	@Override
	public String toString() {
		return lunarYear + "-" + (leapMonth ? "leap" : "") + lunarMonth + "-" + lunarDay;
	}

	/**
	 * 干支纪年，如 2024 → "甲辰"（不带"年"字）
	 */
	public static String getLunarYearString(Context context, Lunar lunar) {
		String[] gan = context.getResources().getStringArray(R.array.oms_mmc_tian_gan);
		String[] zhi = context.getResources().getStringArray(R.array.oms_mmc_di_zhi);
		int offset = lunar.getLunarYear() - 4; // 公元4年为甲子年
		// The offset for 2024 is 2024 − 4 = 2020, which gives index 2020 mod 10 = 0 into the stems
		// and 2020 mod 12 = 4 into the branches. floorMod keeps years below 4 in range: year 1
		// gives offset −3, so indexes 7 and 9.
		return gan[floorMod(offset, 10)] + zhi[floorMod(offset, 12)];
	}

	/**
	 * 月份，如 "正月"、"闰四月"、"腊月"
	 */
	public static String getLunarMonthString(Context context, Lunar lunar) {
		int id = lunar.isLeapMonth() ? R.array.oms_mmc_leap_month : R.array.oms_mmc_lunar_month;
		String[] months = context.getResources().getStringArray(id);
		// Month 1 reads index 0 and month 12 reads index 11 from whichever array was picked; a
		// month outside 1-12 throws ArrayIndexOutOfBoundsException.
		return months[lunar.getLunarMonth() - 1];
	}

	/**
	 * 日，如 "初一"、"十五"、"廿三"、"三十"
	 */
	public static String getLunarDayString(Context context, Lunar lunar) {
		String[] days = context.getResources().getStringArray(R.array.oms_mmc_lunar_day);
		return days[lunar.getLunarDay() - 1];
	}

	/**
	 * 时辰。
	 * @param index 0-12：0 子（23-1点）、1 丑（1-3点）……11 亥（21-23点）、12 又是子（夜里23点以后）；
	 *            小时 h 的序号为 (h + 1) / 2
	 * @param withShi true 时带"时"字（"子时"），false 时只有地支（"子"）
	 * @return 超出 0-12 时为空串
	 */
	public static String getLunarTimeString(Context context, int index, boolean withShi) {
		if (index < 0 || index > 12) {
			return "";
		}
		if (withShi) {
			return context.getResources().getStringArray(R.array.oms_mmc_time)[index];
		}
		// Index 12 wraps to 0 here, so hour 23 ((23 + 1) / 2 = 12) shows the same branch as hour
		// 0. The withShi path reads index 12 directly, so oms_mmc_time needs 13 entries.
		return context.getResources().getStringArray(R.array.oms_mmc_di_zhi)[index % 12];
	}

	/**
	 * Java's % keeps the sign of x, so −3 % 10 = −3 becomes 7 here; for positive y the result is
	 * always in 0..y−1.
	 */
	private static int floorMod(int x, int y) {
		int m = x % y;
		return m < 0 ? m + y : m;
	}
}
