/*
 * Formats the current moment as a year-month-day string in the device's default time zone.
 */
package oms.mmc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * @return 今天的日期，格式:年-月-日，例如2014-01-01
	 */
	public static String getCurrentDate() {
		// Locale.US keeps the digits ASCII whatever the user's language, so the result is always
		// four, two and two digits joined by hyphens.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
