/*
 * Checks conversion between solar Calendars and Lunar dates in both directions, and the Chinese
 * labels Lunar gives a year, month, day and hour. Each solar input comes from the solar helper as
 * one exact minute in a chosen zone. Lunar.toString is compared as year-month-day, with "leap"
 * before the month number of a leap month. lundarToSolar takes a leap flag and must throw
 * IllegalArgumentException for a lunar day that does not exist.
 */
package oms.mmc.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Solar/lunar conversion. Expected dates checked against a published lunar table: 2024-02-10 is
 * 甲辰 first month day 1 (Spring Festival), 2024-02-09 the last day (30) of 2023's twelfth month,
 * 2023-03-22 leap second month day 1, 2023-03-21 second month day 30, 2020-05-23 leap fourth
 * month day 1; 2023's leap second month has 29 days; 2024 has no leap second month.
 */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarConvertTest {

	/**
	 * Builds a Calendar for one minute in the named zone; the month argument is 1-based and
	 * becomes Calendar's 0-based month, so 2 gives index 1.
	 */
	private static Calendar solar(String zone, int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
		// Clearing first drops the current seconds and milliseconds that getInstance carries, so
		// results depend only on the fields set below.
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c;
	}

	@Test
	public void solarDateGivesLunarYearMonthLeapAndDay() {
		assertEquals("2024-1-1", LunarCalendarConvert.solarToLundar(solar("Asia/Shanghai", 2024, 2, 10, 8, 0)).toString());
		assertEquals("2023-12-30", LunarCalendarConvert.solarToLundar(solar("Asia/Shanghai", 2024, 2, 9, 23, 0)).toString());
		assertEquals("2023-leap2-1", LunarCalendarConvert.solarToLundar(solar("Asia/Shanghai", 2023, 3, 22, 12, 0)).toString());
		assertEquals("2023-2-30", LunarCalendarConvert.solarToLundar(solar("Asia/Shanghai", 2023, 3, 21, 12, 0)).toString());
		assertEquals("2020-leap4-1", LunarCalendarConvert.solarToLundar(solar("Asia/Shanghai", 2020, 5, 23, 12, 0)).toString());
		// the day is the Calendar's own: 2024-02-10 00:30 in Shanghai is still 2024-02-09 in UTC
		assertEquals("2023-12-30", LunarCalendarConvert.solarToLundar(solar("UTC", 2024, 2, 9, 16, 30)).toString());
	}

	@Test
	public void lunarDateGivesSolarDayAndRefusesDaysThatDoNotExist() {
		// The last argument picks the leap month over the ordinary month of the same number.
		Calendar c = LunarCalendarConvert.lundarToSolar(2023, 2, 1, true);
		assertEquals("2023-3-22", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
		c = LunarCalendarConvert.lundarToSolar(2023, 2, 30, false);
		assertEquals("2023-3-21", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
		c = LunarCalendarConvert.lundarToSolar(2024, 1, 1, false);
		assertEquals("2024-2-10", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
		// Both must fail only because the flag is true: one asks for a leap month the year lacks,
		// the other for a thirtieth day in a leap month of 29 days, while day 30 of the ordinary
		// month converts above.
		for (int[] bad : new int[][] { { 2024, 2, 1 }, { 2023, 2, 30 } }) {
			try {
				LunarCalendarConvert.lundarToSolar(bad[0], bad[1], bad[2], true);
				fail("no leap " + bad[1] + "/" + bad[2] + " in " + bad[0]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void lunarDateReadsInChinese() {
		Context context = RuntimeEnvironment.getApplication();
		Lunar lunar = LunarCalendarConvert.solarToLundar(solar("Asia/Shanghai", 2023, 3, 22, 12, 0));
		assertEquals("癸卯", Lunar.getLunarYearString(context, lunar));
		assertEquals("闰二月", Lunar.getLunarMonthString(context, lunar));
		assertEquals("初一", Lunar.getLunarDayString(context, lunar));
		// The constructor takes year, month, leap flag and day, the same order toString prints
		// them in.
		assertEquals("甲辰", Lunar.getLunarYearString(context, new Lunar(2024, 12, false, 30)));
		assertEquals("腊月", Lunar.getLunarMonthString(context, new Lunar(2024, 12, false, 30)));
		assertEquals("三十", Lunar.getLunarDayString(context, new Lunar(2024, 12, false, 30)));
		// hour 23 → (23+1)/2 = 12: the late 子 hour
		assertEquals("子时", Lunar.getLunarTimeString(context, 12, true));
		// With false only the branch name comes back, without the 时 that the true call ends with.
		assertEquals("丑", Lunar.getLunarTimeString(context, 1, false));
	}
}
