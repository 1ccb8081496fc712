/*
 * Formatting and small I/O helpers. They render dates with localized unit strings, in Gregorian
 * form or in lunar form through Lunar and LunarCalendarConvert, split short strings into two rows,
 * build zero-padded clock strings and format percentages. They also read a whole stream as text,
 * and append to or read one fixed file on external storage. The methods share no state apart from
 * constants; write and read both use the path built from FILE_NAME.
 */
package omc.mmc.xingmingcesuan.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.Calendar;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.L;

public class StringUtils {

	// 天干五行
	private static final int[] TIAGNGAN_WUXING = { 1, 1, 3, 3, 4, 4, 0, 0, 2, 2 };
	// 地支五行
	private static final int[] DIZHI_WUXING = { 2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2 };

	public static String getGongliStr(Context context, long time) {
		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(time);
		int year = cl.get(Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added to show the first month as 1.
		int month = cl.get(Calendar.MONTH) + 1;
		int day = cl.get(Calendar.DAY_OF_MONTH);
		int hour = cl.get(Calendar.HOUR_OF_DAY);

		String sy = context.getString(R.string.oms_mmc_year);
		String sm = context.getString(R.string.oms_mmc_month);
		String sd = context.getString(R.string.oms_mmc_day);
		String sh = context.getString(R.string.oms_mmc_hour);
		// The localized unit strings are pasted into the format pattern itself, so a '%' inside
		// any of them would break String.format.
		String aa = "%d" + sy + "%d" + sm + "%d" + sd + "%d" + sh;
		return String.format(aa, year, month, day, hour);
	}

	public static String getNongliStr(Context context, long time) {
		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(time);

		Lunar lunar = LunarCalendarConvert.solarToLundar(cl);

		int hour = cl.get(Calendar.HOUR_OF_DAY);

		// Maps a 0–23 clock hour to a 0–12 index by rounding odd hours up and halving: 0 gives 0,
		// 1 and 2 give 1, 22 gives 11, and 23 gives 12.
		if (hour % 2 != 0) {
			hour += 1;
		}
		hour = hour / 2;

		String s1 = new StringBuilder().append(Lunar.getLunarYearString(context, lunar)).append(context.getString(R.string.oms_mmc_year)).toString();
		String s2 = Lunar.getLunarMonthString(context, lunar);
		String s3 = Lunar.getLunarDayString(context, lunar);
		String s4 = Lunar.getLunarTimeString(context, hour, true);

		String str = "%s %s %s %s";

		String result = String.format(str, s1, s2, s3, s4);

		return result;
	}

	/**
	 * Gives the same output as getGongliStr for the same time.
	 */
	public static String getTimeString(Context context, long time) {

		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(time);
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH) + 1;
		int day = cl.get(Calendar.DAY_OF_MONTH);
		int hour = cl.get(Calendar.HOUR_OF_DAY);
		String sy = context.getString(R.string.oms_mmc_year);
		String sm = context.getString(R.string.oms_mmc_month);
		String sd = context.getString(R.string.oms_mmc_day);
		String sh = context.getString(R.string.oms_mmc_hour);
		String aa = "%d" + sy + "%d" + sm + "%d" + sd + "%d" + sh;
		return String.format(aa, year, month, day, hour);
	}

	public static String getBirthday_gregorian(Context context, Calendar calendar, int time) {
		String str = "%s %s %s %s";
		String year = new StringBuilder().append(calendar.get(Calendar.YEAR)).append(context.getResources().getString(R.string.oms_mmc_year)).toString();
		String month = new StringBuilder().append(calendar.get(Calendar.MONTH) + 1).append(context.getResources().getString(R.string.oms_mmc_month)).toString();
		String day = new StringBuilder().append(calendar.get(Calendar.DAY_OF_MONTH)).append(context.getResources().getString(R.string.oms_mmc_day)).toString();
		// The hour comes from the time argument, not from the calendar, so the calendar's own hour
		// field is ignored.
		String hour = new StringBuilder().append(time).append(context.getResources().getString(R.string.oms_mmc_hour)).toString();
		String result = String.format(str, year, month, day, hour);
		return result;
	}

	public static String getBirthday_lunar(Context context, Lunar lunar, int time) {

		String str = "%s %s %s %s";
		String year = new StringBuilder().append(Lunar.getLunarYearString(context, lunar)).append("年").toString();
		String month = Lunar.getLunarMonthString(context, lunar);
		String day = Lunar.getLunarDayString(context, lunar);
		// time goes straight to getLunarTimeString, whereas getNongliStr first maps a clock hour
		// to an index.
		String hour = Lunar.getLunarTimeString(context, time, true);
		String result = String.format(str, year, month, day, hour);
		return result;

	}

	public static String getString(String str) {
		char[] cc = str.toCharArray();
		String resultStr = "";
		// Puts even and odd positions on two lines: "ABCDEF" becomes "ACE\nBDF" and "AB" becomes
		// "A\nB"; any other length returns an empty string, and a null argument throws.
		if (str.length() == 6) {
			resultStr = new StringBuilder().append(cc[0]).append(cc[2]).append(cc[4]).append("\n").append(cc[1]).append(cc[3]).append(cc[5]).toString();
		} else if (str.length() == 4) {
			resultStr = new StringBuilder().append(cc[0]).append(cc[2]).append("\n").append(cc[1]).append(cc[3]).toString();
		} else if (str.length() == 2) {
			resultStr = new StringBuilder().append(cc[0]).append("\n").append(cc[1]).toString();
		}
		return resultStr;
	}

	public static String getTimeStr(int hour, int min) {
		StringBuilder sb = new StringBuilder();
		// Pads each part to two digits: (9, 5) gives "09:05" and (13, 45) gives "13:45".
		if (hour < 10) {
			sb.append("0").append(hour).append(":");
		} else {
			sb.append(hour).append(":");
		}

		if (min < 10) {
			sb.append("0").append(min);
		} else {
			sb.append(min);
		}

		return sb.toString();
	}

	/**
	 * 计算百分比
	 * 
	 * @param x
	 *            x是分子
	 * @param total
	 *            total是分母
	 * @return
	 */
	public static String percent(double x, double total) {
		String result = "";// 接受百分比的值
		double x_double = x * 1.0;
		// For x 1 and total 3, the ratio 0.3333… formats as 33.33% in a locale that uses '.' as
		// its decimal point, with at least two fraction digits.
		double tempresult = x_double / total;
		// 百分比格式，后面不足2位的用0补齐 ##.00%
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(2);
		result = nf.format(tempresult);

		// A single-digit result such as 5.00% gets a leading zero and becomes 05.00%; a result
		// whose decimal separator is a comma never matches this test.
		if(String.valueOf(result.charAt(1)).equals(".")){
			result = "0"+result;
		}
		return result;
	}

	public static String getStringByInputStream(InputStream in) {
		String str = "";
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuffer buffer = new StringBuffer("");
			// readLine drops line terminators, so "\n" is added back after each line and a
			// non-empty result always ends in a newline; the stream is not closed here.
			while ((str = reader.readLine()) != null) {
				buffer.append(str);
				buffer.append("\n");
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			L.e(e.getMessage());
		}
		// null is returned only after an exception while reading or decoding.
		return null;
	}

	static final String FILE_NAME = "/lxp.bin";

	public static void write(String str) {
		try {
			String sdCardExist = Environment.getExternalStorageState();
			if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File writeFile = new File(sdCardDir.getCanonicalPath() + FILE_NAME);
				RandomAccessFile raf = new RandomAccessFile(writeFile, "rw");
				try {
					// Seeking to the current length makes each call append instead of overwrite;
					// getBytes uses the platform default charset.
					raf.seek(writeFile.length());
					raf.write(str.getBytes());
				} finally {
					raf.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String read(){
		try {
			String sdCardExist = Environment.getExternalStorageState();
			if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				FileInputStream fis = new FileInputStream(sdCardDir.getCanonicalPath() + FILE_NAME);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				try {
				StringBuilder sb = new StringBuilder("");
				 // Lines are joined with no separator, so newlines inside the file are lost; the
				 // method returns null when storage is not mounted or reading fails.
				 for(String line = null;(line = br.readLine()) != null;){
					 sb.append(line);
				 }
				 return sb.toString();
				} finally {
					br.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
