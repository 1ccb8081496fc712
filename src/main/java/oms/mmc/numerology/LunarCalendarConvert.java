package oms.mmc.numerology;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.Calendar;

/**
 * 公历与农历互换，由 android.icu.util.ChineseCalendar 计算（API 24 起）。
 * <p>
 * API：
 * <ul>
 * <li>{@code static Lunar solarToLundar(Calendar solar)}：公历日期（按该 Calendar 自己的时区取年月日）转农历。</li>
 * <li>{@code static Calendar lundarToSolar(int lunarYear, int lunarMonth, int day, boolean leap)}：
 * 农历转公历，返回默认时区中该日 0 点的 Calendar；月 1-12，日 1-30；该年没有这个（闰）月或没有这一天时抛出
 * IllegalArgumentException。</li>
 * </ul>
 * 农历年是与公历年对齐的数字：ChineseCalendar 的 EXTENDED_YEAR − 2637（如 2024 为甲辰年）。
 */
public class LunarCalendarConvert {

	/** ChineseCalendar.EXTENDED_YEAR 与公历对齐的农历年之差 */
	private static final int EXTENDED_YEAR_OFFSET = 2637;

	/**
	 * 公历转农历
	 */
	public static Lunar solarToLundar(Calendar solar) {
		ChineseCalendar cc = new ChineseCalendar(TimeZone.getTimeZone(solar.getTimeZone().getID()));
		cc.setTimeInMillis(solar.getTimeInMillis());
		int year = cc.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
		int month = cc.get(ChineseCalendar.MONTH) + 1;
		boolean leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		int day = cc.get(ChineseCalendar.DAY_OF_MONTH);
		return new Lunar(year, month, leap, day);
	}

	/**
	 * 农历转公历
	 * @return 默认时区中该日 0 点
	 * @throws IllegalArgumentException 该农历日期不存在
	 */
	public static Calendar lundarToSolar(int lunarYear, int lunarMonth, int day, boolean leap) {
		if (lunarMonth < 1 || lunarMonth > 12 || day < 1 || day > 30) {
			throw new IllegalArgumentException("bad lunar date " + lunarYear + "/" + lunarMonth + "/" + day);
		}
		ChineseCalendar cc = new ChineseCalendar();
		cc.clear();
		cc.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
		cc.set(ChineseCalendar.MONTH, lunarMonth - 1);
		cc.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
		cc.set(ChineseCalendar.DAY_OF_MONTH, day);
		cc.set(ChineseCalendar.HOUR_OF_DAY, 12);

		Calendar solar = Calendar.getInstance();
		solar.setTimeInMillis(cc.getTimeInMillis());
		solar.set(Calendar.HOUR_OF_DAY, 0);
		solar.set(Calendar.MINUTE, 0);
		solar.set(Calendar.SECOND, 0);
		solar.set(Calendar.MILLISECOND, 0);

		// ChineseCalendar 会把不存在的日期顺延，转回来核对
		Lunar check = solarToLundar(solar);
		if (check.getLunarYear() != lunarYear || check.getLunarMonth() != lunarMonth
				|| check.isLeapMonth() != leap || check.getLunarDay() != day) {
			throw new IllegalArgumentException("no such lunar date " + lunarYear + "/" + (leap ? "leap " : "")
					+ lunarMonth + "/" + day);
		}
		return solar;
	}
}
