/*
 * Drives the type switch and the three date wheels as one unit: setDate, a type switch or a turn
 * of the year or month wheel rebuilds the month list for the shown year and then the day list for
 * the chosen month. In lunar mode every month and day lookup goes through mLunarMonths, which is
 * filled from ChineseCalendar for the shown year. The mUpdating flag silences both listeners while
 * this class moves the wheels itself, so a refill does not set off another refill.
 */
package oms.mmc.widget;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.R;
import oms.mmc.widget.wheel.ArrayWheelAdapter;

/**
 * The solar/lunar switch and the year, month and day wheels shared by {@link LunarDatePicker} and
 * {@link LunarDateTimeView}. The views come from the layout by id: {@code lunar_date_radiogroup}
 * (with {@code lunar_date_solar_radiobtn} and {@code lunar_date_lunar_radiobtn}),
 * {@code lunar_date_year}, {@code lunar_date_month}, {@code lunar_date_day}. Lunar dates are
 * worked out with {@link ChineseCalendar} (lunar year = extended year - 2637).
 */
class LunarDateWheels implements WheelView.OnWheelChangedListener, RadioGroup.OnCheckedChangeListener {

	static final int TYPE_SOLAR = 0;
	static final int TYPE_LUNAR = 1;

	/**
	 * The year wheel spans 1901 to 2099, which is 199 items. getYear is MIN_YEAR plus the wheel
	 * index, and every year passed in is clamped into this range.
	 */
	static final int MIN_YEAR = 1901;
	static final int MAX_YEAR = 2099;

	private static final int EXTENDED_YEAR_OFFSET = 2637;

	private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
			"九月", "十月", "冬月", "腊月"};
	private static final String LEAP = "闰";
	private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九",
			"初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三",
			"廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

	private final Context mContext;
	private final RadioGroup mTypeGroup;
	private final WheelView mYearWheel;
	private final WheelView mMonthWheel;
	private final WheelView mDayWheel;

	private int mType = TYPE_SOLAR;
	/** Lunar months of the shown lunar year: month number 1-12, leap flag, day count. */
	private final List<int[]> mLunarMonths = new ArrayList<int[]>();
	/**
	 * True while this class moves the wheels or the radio group; onChanged and onCheckedChanged
	 * then return at once.
	 */
	private boolean mUpdating;

	LunarDateWheels(View root) {
		mContext = root.getContext();
		mTypeGroup = (RadioGroup) root.findViewById(R.id.lunar_date_radiogroup);
		mYearWheel = (WheelView) root.findViewById(R.id.lunar_date_year);
		mMonthWheel = (WheelView) root.findViewById(R.id.lunar_date_month);
		mDayWheel = (WheelView) root.findViewById(R.id.lunar_date_day);

		String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (MIN_YEAR + i) + "年";
		}
		mYearWheel.setViewAdapter(newAdapter(years));
		// Only year and month changes alter the lists below them, so the day wheel gets no
		// listener.
		mYearWheel.addChangingListener(this);
		mMonthWheel.addChangingListener(this);
		mTypeGroup.setOnCheckedChangeListener(this);
		Calendar now = Calendar.getInstance();
		setDate(TYPE_SOLAR, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	}

	private ArrayWheelAdapter<String> newAdapter(String[] items) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, items);
		adapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		adapter.setItemTextResource(R.id.date_text);
		return adapter;
	}

	/**
	 * @param type  0 solar, 1 lunar
	 * @param month 0-based month (for lunar: lunar month number - 1, not leap)
	 */
	void setDate(int type, int year, int month, int day) {
		mType = type == TYPE_LUNAR ? TYPE_LUNAR : TYPE_SOLAR;
		// The month becomes 1-based for showDate, and leap is passed as false, so a leap month
		// cannot be requested here.
		showDate(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)), month + 1, false, day);
		// Checking the radio button fires onCheckedChanged, and the flag keeps it from converting
		// the date that was just shown in the new type.
		mUpdating = true;
		mTypeGroup.check(mType == TYPE_LUNAR ? R.id.lunar_date_lunar_radiobtn : R.id.lunar_date_solar_radiobtn);
		mUpdating = false;
	}

	/** Shows the date (month 1-based) in the current type. */
	private void showDate(int year, int month, boolean leap, int day) {
		mUpdating = true;
		// Order matters: fillMonths reads the year from this wheel and fillDays reads the month
		// wheel, so each wheel is set before the one below it is filled.
		mYearWheel.setCurrentItem(year - MIN_YEAR);
		fillMonths(month, leap);
		fillDays(day);
		mUpdating = false;
	}

	private void fillMonths(int month, boolean leap) {
		String[] names;
		int select = 0;
		if (mType == TYPE_LUNAR) {
			loadLunarMonths(getYear());
			names = new String[mLunarMonths.size()];
			select = -1;
			for (int i = 0; i < names.length; i++) {
				int[] m = mLunarMonths.get(i);
				names[i] = (m[1] == 1 ? LEAP : "") + LUNAR_MONTHS[m[0] - 1];
				// An exact match needs both the number and the leap flag; e.g. month 5 with leap
				// true picks 闰五月 when this year's list holds it.
				if (m[0] == month && (m[1] == 1) == leap) {
					select = i;
				}
			}
			// A leap month the year lacks falls back to the plain month of that number.
			for (int i = 0; select < 0 && i < names.length; i++) {
				if (mLunarMonths.get(i)[0] == month) {
					select = i;
				}
			}
			select = Math.max(0, select);
		} else {
			names = new String[12];
			for (int i = 0; i < 12; i++) {
				names[i] = (i + 1) + "月";
			}
			select = Math.max(0, Math.min(11, month - 1));
		}
		mMonthWheel.setViewAdapter(newAdapter(names));
		mMonthWheel.setCurrentItem(select);
	}

	private boolean isLeapAt(int index) {
		return index >= 0 && index < mLunarMonths.size() && mLunarMonths.get(index)[1] == 1;
	}

	private void fillDays(int day) {
		int count;
		String[] names;
		if (mType == TYPE_LUNAR) {
			int index = mMonthWheel.getCurrentItem();
			// Each list entry carries its own day count, and 30 is used if the index lies outside
			// the list.
			count = index < mLunarMonths.size() ? mLunarMonths.get(index)[2] : 30;
			names = new String[count];
			System.arraycopy(LUNAR_DAYS, 0, names, 0, count);
		} else {
			Calendar c = Calendar.getInstance();
			c.clear();
			// Setting day 1 of the shown year and month makes getActualMaximum return that month's
			// length, e.g. 28 for February 2001 and 29 for February 2004.
			c.set(getYear(), mMonthWheel.getCurrentItem(), 1);
			count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			names = new String[count];
			for (int i = 0; i < count; i++) {
				names[i] = (i + 1) + "日";
			}
		}
		mDayWheel.setViewAdapter(newAdapter(names));
		// The day is clamped to the new month; e.g. day 31 moved into a 30-day month shows day 30.
		mDayWheel.setCurrentItem(Math.max(1, Math.min(count, day)) - 1);
	}

	private void loadLunarMonths(int lunarYear) {
		mLunarMonths.clear();
		ChineseCalendar cc = new ChineseCalendar();
		cc.clear();
		// The walk starts at the first month, day 1, not leap, at noon, and steps one month at a
		// time until the extended year changes. A year with a leap month therefore yields 13
		// entries.
		cc.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
		cc.set(ChineseCalendar.MONTH, 0);
		cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
		cc.set(ChineseCalendar.HOUR_OF_DAY, 12);
		while (cc.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear + EXTENDED_YEAR_OFFSET) {
			mLunarMonths.add(new int[] {cc.get(ChineseCalendar.MONTH) + 1, cc.get(ChineseCalendar.IS_LEAP_MONTH),
					cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)});
			cc.add(ChineseCalendar.MONTH, 1);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (mUpdating) {
			return;
		}
		mUpdating = true;
		if (wheel == mYearWheel) {
			// The arguments are evaluated before fillMonths runs, so they still read the old
			// year's list; the same month and leap flag are kept where the new year has them.
			fillMonths(getMonthNumber(), isLeapMonth());
			fillDays(getDay());
		} else if (wheel == mMonthWheel) {
			fillDays(getDay());
		}
		mUpdating = false;
	}

	/** Switching solar/lunar converts the shown date to the other calendar. */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (mUpdating) {
			return;
		}
		int type = checkedId == R.id.lunar_date_lunar_radiobtn ? TYPE_LUNAR : TYPE_SOLAR;
		if (type == mType) {
			return;
		}
		int year = getYear();
		int month = getMonthNumber();
		boolean leap = isLeapMonth();
		int day = getDay();
		ChineseCalendar cc = new ChineseCalendar();
		Calendar solar = Calendar.getInstance();
		solar.clear();
		if (type == TYPE_LUNAR) {
			// Solar to lunar: the picked solar day at 12:00 in the default time zone is turned
			// into milliseconds and read back as lunar year, month, leap flag and day.
			solar.set(year, month - 1, day, 12, 0);
			cc.setTimeInMillis(solar.getTimeInMillis());
			year = cc.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
			month = cc.get(ChineseCalendar.MONTH) + 1;
			leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
			day = cc.get(ChineseCalendar.DAY_OF_MONTH);
		} else {
			// Lunar to solar: the lunar fields, leap flag included, are set on a cleared calendar,
			// and the instant is read back as a solar date, which has no leap month.
			cc.clear();
			cc.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
			cc.set(ChineseCalendar.MONTH, month - 1);
			cc.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
			cc.set(ChineseCalendar.DAY_OF_MONTH, day);
			cc.set(ChineseCalendar.HOUR_OF_DAY, 12);
			solar.setTimeInMillis(cc.getTimeInMillis());
			year = solar.get(Calendar.YEAR);
			month = solar.get(Calendar.MONTH) + 1;
			leap = false;
			day = solar.get(Calendar.DAY_OF_MONTH);
		}
		// mType must change before showDate, because fillMonths and fillDays branch on it.
		mType = type;
		// A converted year outside 1901-2099 resets to the first day of the nearest edge year;
		// e.g. solar 1901-01-10 lies in lunar year 1900, so the wheels show lunar 1901, month 1,
		// day 1.
		if (year < MIN_YEAR || year > MAX_YEAR) {
			year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
			month = 1;
			day = 1;
		}
		showDate(year, month, leap, day);
	}

	int getType() {
		return mType;
	}

	int getYear() {
		return MIN_YEAR + mYearWheel.getCurrentItem();
	}

	/** Month number 1-12 (for lunar: the lunar month's number). */
	private int getMonthNumber() {
		if (mType == TYPE_LUNAR) {
			int index = mMonthWheel.getCurrentItem();
			// An index past the end of the list falls back to month 1.
			return index < mLunarMonths.size() ? mLunarMonths.get(index)[0] : 1;
		}
		return mMonthWheel.getCurrentItem() + 1;
	}

	/** 0-based month, as Calendar.MONTH (for lunar: lunar month number - 1). */
	int getMonth() {
		return getMonthNumber() - 1;
	}

	boolean isLeapMonth() {
		return mType == TYPE_LUNAR && isLeapAt(mMonthWheel.getCurrentItem());
	}

	int getDay() {
		return mDayWheel.getCurrentItem() + 1;
	}

	/** The date as text, e.g. 1990年7月15日 or 农历1990年闰五月十五. */
	String getDateText() {
		if (mType == TYPE_LUNAR) {
			String month = (isLeapMonth() ? LEAP : "") + LUNAR_MONTHS[getMonthNumber() - 1];
			return mContext.getString(R.string.oms_mmc_date_lunar_format, getYear(), month, LUNAR_DAYS[getDay() - 1]);
		}
		return mContext.getString(R.string.oms_mmc_date_calendar_format, getYear(), getMonthNumber(), getDay());
	}
}
