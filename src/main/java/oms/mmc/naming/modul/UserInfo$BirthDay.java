/*
 * Keeps a birth moment in epoch milliseconds together with a calendar-type flag, and formats it
 * for display. getDateString picks the solar format when the flag is 0 and the lunar format for
 * any other value. Lunar values come from passing the stored time, read through Calendar in the
 * default time zone, to CollectItemClickListener.solarToLunar.
 */
package oms.mmc.naming.modul;

import android.content.Context;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R$array;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R$string;
import oms.mmc.naming.util.DiZhiUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.CollectItemClickListener;

public class UserInfo$BirthDay implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;

	// 出生时间
	public long dateTime ;

	// 日期类型,0为阳历
	public int dateType ;

	public UserInfo$BirthDay clone(){
		UserInfo$BirthDay clone = null;
		try {
			clone = (UserInfo$BirthDay) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	/**
	 * 获取时间字符串
	 */
	public String getDateString(Context context) {
		if (dateType == 0) {
			return getSolarDateString();
		} else {
			return getLunarDateString(context);
		}
	}

	public Lunar getLunar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dateTime);
		return CollectItemClickListener.solarToLunar(c);
	}

	/**
	 * 获取农历时间字符串
	 */
	public String getLunarDateString(Context context) {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(dateTime);
		Lunar lunar = CollectItemClickListener.solarToLunar(date);
		// DiZhiUtil maps the hour of day to an index into the oms_mmc_di_zhi string array, and the
		// naming_hour string is then appended. The array needs an entry for every index that
		// mapping can return.
		String hourStr = context.getResources().getStringArray(R$array.oms_mmc_di_zhi)[DiZhiUtil.getDiZhiIndex(date.get(Calendar.HOUR_OF_DAY))] + context.getString(R$string.naming_hour);
		return Lunar.getLunarDateString(context, lunar) + " " + hourStr;
	}

	public int getShengXiaoIndex() {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(dateTime);
		return CollectItemClickListener.solarToLunar(date).getAnimal();
	}

	/**
	 * 根据pattern获取阳历字符串
	 */
	public String getSolarDataString(String pattern) {
		// A new SimpleDateFormat is built on each call with the default locale and time zone. An
		// invalid pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = new Date();
		date.setTime(dateTime);
		return sdf.format(date);
	}

	/**
	 * 获取阳历字符串
	 */
	public String getSolarDateString() {
		// Gives a four-digit year, zero-padded month and day, and a 24-hour hour, each followed by
		// a Chinese unit character.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH点");
		Date date = new Date();
		date.setTime(dateTime);
		return sdf.format(date);
	}

	public int[] getTianGanDiZhi() {
		return null;
	}

}
