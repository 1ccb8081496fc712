/*
 * Opens each older activity directly from an intent and checks the views it shows, plus one
 * computed text per screen where one is checkable. open() turns alternating key/value arguments
 * into int or String extras, and pickDate sets a date through the popup LunarDateTimeView that the
 * input forms show. Tests that change the static Contants surname flags set them back in finally
 * blocks, because statics outlive a test. Expected strings that depend on the year are computed
 * from the calendar, so they hold in any year.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import omc.mmc.xingmingcesuan.adapter.ImageListAdapter;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.widget.LunarDateTimeView;

/**
 * The older single-reading screens: nothing starts them, but each opens from an intent carrying
 * the extras it reads. Their reading texts are hidden data, so only computed values show.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	/**
	 * Shorthand for the textView ids that several of these layouts share.
	 */
	private static final int T1 = R.id.textView1, T2 = R.id.textView2, T3 = R.id.textView3,
			T4 = R.id.textView4, T5 = R.id.textView5, T6 = R.id.textView6, T7 = R.id.textView7;

	@Test
	public void eachOlderScreenOpensWithItsExtrasAndShowsItsViews() {
		// Feeds the LiuNianGua row, whose expected text comes from ConmandUtil.getLiuNianQiNum, so
		// it follows the calendar.
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// screen, extras, views it shows, then a view and the value it computes (null: no check)
		Object[][] cases = {
				{ CaiGongMiMaActivity.class, new Object[] { "ren", 25, "di", 12 }, new int[] { T1, T2, T3 }, T3, "4 " },
				{ CaiKuActivity.class, new Object[] { "ren", 20, "di", 13 }, new int[] { T1 }, T1, "" },
				{ CaiQiActivity.class, new Object[] { "ren", 17 }, new int[] { T1, T2 }, T2, "17" },
				{ GeRenHunYinActivity.class, new Object[] { "ren", 23, "di", 12 }, new int[] { T1, T2, T3 }, T1, "" },
				{ GeRenTeZhiActivity.class, new Object[] { "tian", 11, "ren", 23 }, new int[] { T1, T2 }, T1, "" },
				{ GuanLiMiMaActivity.class, new Object[] { "ren", 23, "di", 13, "xmcs_firstName", 7 },
						new int[] { T1, T2 }, T2, "0" },
				{ HunYinPeiDuiActivity.class, new Object[0],
						new int[] { R.id.xmpd_et_xm1, R.id.xmpd_et_xm2, R.id.xmpd_start }, null, null },
				{ LiuNianGuaActivity.class, new Object[] { "zong", 23, "xmcs_et_location", "广东", "xmcs_year", 31 },
						new int[] { T1, T2, T3, T4, T5, T6, T7 }, T7,
						"8" + ConmandUtil.getLiuNianQiNum(23, thisYear, 0) },
				{ LiuNianHunYinMiMaActivity.class,
						new Object[] { "di", 12, "wai", 7, "xmcs_et_location", "广东", "xmcs_year", 31 },
						new int[] { T1, T2, T3, T4, T5, T6, T7 }, null, null },
				{ PeiDuiJieGuoActivity.class, new Object[0], new int[] { T1, T2 }, T1, "" },
				{ PengYouXiaShuActivity.class, new Object[] { "di", 14 }, new int[] { T1, T2, T3 }, T3, "14" },
				{ ShiHeGongZuoActivity.class, new Object[] { "tian", 11, "ren", 23 }, new int[] { T1, T2, T3, T4 },
						T1, "" },
				{ XuSuiMiMaActivity.class,
						new Object[] { "xmcs_year", 35, "tian", 11, "ren", 25, "di", 14, "zong", 30, "wai", 9 },
						new int[] { T1, T2, T3 }, T3, "30" },
				{ HunYinPeoDuiResultActivity.class, new Object[] { "xmcs_name1", "张三丰", "xmcs_name2", "李四" },
						new int[] { T1, T2, T3, T4, T5 }, null, null },
				{ CeSuanActivity.class, new Object[0], new int[] { R.id.xmcs_et_xm, R.id.xmcs_et_day,
						R.id.xmcs_et_location, R.id.xmcs_danxing, R.id.xmcs_man, R.id.xmcs_btn_ok }, null, null },
				{ omc.mmc.xingmingcesuan.fragment.CeSuanActivity.class, new Object[0], new int[] { R.id.xmcs_et_xm,
						R.id.xmcs_et_day, R.id.xmcs_et_location, R.id.xmcs_danxing, R.id.xmcs_man,
						R.id.xmcs_btn_ok }, null, null }, };
		// Each row holds the screen, its key/value extras, the ids that must be shown, then a view
		// id and its expected text, or null for both. An expected "" means that view stays empty.
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
			// Casting to Object[] hands the row's pairs over as the varargs array itself, not as
			// one element.
			Activity a = open(screen, (Object[]) c[1]);
			for (int id : (int[]) c[2]) {
				View v = a.findViewById(id);
				assertNotNull(screen.getSimpleName() + " view " + id, v);
				assertTrue(screen.getSimpleName() + " view " + id + " shown", v.isShown());
			}
			if (c[3] != null) {
				assertEquals(screen.getSimpleName(), c[4], text(a, (Integer) c[3]));
			}
			if (a instanceof HunYinPeoDuiResultActivity) {
				// The first text of this screen must be exactly seven digits.
				assertTrue(text(a, T1), text(a, T1).matches("\\d{7}"));
			}
		}
	}

	@Test
	public void inputScreensHandOnWhatIsTyped() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		for (Class<? extends Activity> screen : Arrays.asList(CeSuanActivity.class,
				omc.mmc.xingmingcesuan.fragment.CeSuanActivity.class)) {
			Activity a = open(screen);
			((EditText) a.findViewById(R.id.xmcs_et_xm)).setText("欧阳锋");
			((EditText) a.findViewById(R.id.xmcs_et_location)).setText("广东");
			a.findViewById(R.id.xmcs_fuxing).performClick();
			a.findViewById(R.id.xmcs_btn_ok).performClick();
			// Without a date, OK starts nothing.
			assertNull("no date picked yet", shadowOf(a).getNextStartedActivity());
			pickDate(a, 0, 1990);
			a.findViewById(R.id.xmcs_btn_ok).performClick();
			Intent result = shadowOf(a).getNextStartedActivity();
			assertEquals(CeSuanResultActivity.class.getName(), result.getComponent().getClassName());
			assertEquals("欧阳锋", result.getStringExtra("xmcs_et_xm"));
			assertEquals("广东", result.getStringExtra("xmcs_et_location"));
			// The age counts the birth year: this year minus 1990 plus one.
			assertEquals(thisYear - 1990 + 1, result.getIntExtra("xmcs_year", 0));
			// no person is saved yet; the compound surname chosen on the form reaches the grids
			try {
				CeSuanResultActivity r = Robolectric.buildActivity(CeSuanResultActivity.class, result).setup().get();
				assertEquals("0,0,1,0,0", NameReadingTest.grids(r));
			} finally {
				// Contants.isDanXing is put back to true even when the assertion fails, so the
				// next screen and later tests start from it.
				Contants.isDanXing = true;
			}
			// a lunar date's own year counts, after a solar pick too
			pickDate(a, 1, 1992);
			// The lunar type 1 with 1992 replaces the earlier solar pick, and the age follows
			// 1992.
			a.findViewById(R.id.xmcs_btn_ok).performClick();
			assertEquals(thisYear - 1992 + 1, shadowOf(a).getNextStartedActivity().getIntExtra("xmcs_year", 0));
		}

		// The older pairing form hands both typed names to HunYinPeoDuiResultActivity unchanged.
		Activity pair = open(HunYinPeiDuiActivity.class);
		((EditText) pair.findViewById(R.id.xmpd_et_xm1)).setText("张三");
		((EditText) pair.findViewById(R.id.xmpd_et_xm2)).setText("李四");
		pair.findViewById(R.id.xmpd_start).performClick();
		Intent result = shadowOf(pair).getNextStartedActivity();
		assertEquals(HunYinPeoDuiResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("张三", result.getStringExtra("xmcs_name1"));
		assertEquals("李四", result.getStringExtra("xmcs_name2"));
	}

	/** The yearly marriage code counts from this year; its follow-ups test the age against di and wai. */
	@Test
	public void yearlyMarriageCodesUseThisYearTheAgeAndTheOuterGrid() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// di%9 is one past this year's column, so the yearly code is 8 ("绝"); the age meets wai
		// (10 + wai) and misses di (age - di = 13), so only the outer-grid follow-up (10) is set.
		int di = 9 + (thisYear % 9 + 1) % 9;
		// di lies between 9 and 17. For example, if this year modulo 9 is 4, then di is 14, wai 17
		// and xmcs_year 27.
		int wai = di + 3;
		Activity a = open(LiuNianHunYinMiMaActivity.class, "di", di, "wai", wai, "xmcs_et_location", "广东",
				"xmcs_year", wai + 10);
		// The second field is 0, with the outer-grid follow-up 10 after it.
		assertEquals("8 0 10 ", text(a, T7));
		// the same age on di gives the earth-grid follow-up (9) instead
		a = open(LiuNianHunYinMiMaActivity.class, "di", di, "wai", wai, "xmcs_et_location", "广东", "xmcs_year",
				di + 10);
		// The age 24 (di + 10) matches di rather than wai, so 9 is set and 10 is not.
		assertEquals("8 9 0 ", text(a, T7));
	}

	/** HunYinPeoDuiResultActivity splits the second name by the second surname type. */
	@Test
	public void pairingSplitsTheSecondNameByItsOwnSurnameType() {
		try {
			Contants.isDanXing1 = true;
			Contants.isDanXing2 = false;
			// The same second name read with the compound flag and then with the single flag must
			// give different first texts. The finally block puts both flags back to true.
			String compound = text(open(HunYinPeoDuiResultActivity.class, "xmcs_name1", "张三丰", "xmcs_name2", "司马光"), T1);
			Contants.isDanXing2 = true;
			String single = text(open(HunYinPeoDuiResultActivity.class, "xmcs_name1", "张三丰", "xmcs_name2", "司马光"), T1);
			assertNotEquals(single, compound);
		} finally {
			Contants.isDanXing1 = true;
			Contants.isDanXing2 = true;
		}
	}

	/** A recycled history row shows and opens its own entry. */
	@Test
	public void historyRowsRebindWhenRecycled() {
		Activity host = open(PeiDuiJieGuoActivity.class);
		// Entries are "name:year:location" strings. Row 0 is built fresh, and row 1 is then drawn
		// into row 0's view.
		ImageListAdapter adapter = new ImageListAdapter(host, Arrays.asList("张三:1990:广东", "李四:1985:北京"));
		FrameLayout parent = new FrameLayout(host);
		View row = adapter.getView(0, null, parent);
		assertEquals("张三", ((TextView) row.findViewById(R.id.xmName)).getText().toString());
		View recycled = adapter.getView(1, row, parent);
		assertEquals("李四", ((TextView) recycled.findViewById(R.id.xmName)).getText().toString());
		assertEquals("1985", ((TextView) recycled.findViewById(R.id.xmYear)).getText().toString());
		assertEquals("北京", ((TextView) recycled.findViewById(R.id.xmLocation)).getText().toString());
		// The click must use the rebound entry, including its year as an int extra.
		recycled.findViewById(R.id.xmLinearLayout).performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals("李四", open.getStringExtra("xmcs_et_xm"));
		assertEquals(1985, open.getIntExtra("year", 0));
		assertEquals("北京", open.getStringExtra("xmcs_et_location"));
	}

	/**
	 * Even indices are keys, odd ones values. An Integer becomes an int extra, and anything else
	 * goes through a String cast, so other value types throw ClassCastException.
	 */
	private static Activity open(Class<? extends Activity> screen, Object... extras) {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, screen);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static LunarDateTimeView pickDate(Activity form, int type, int year) {
		form.findViewById(R.id.xmcs_et_day).performClick();
		// The day field shows its picker in a popup whose content view is the LunarDateTimeView.
		// In these tests type 0 is the solar pick and 1 the lunar one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		LunarDateTimeView picker = (LunarDateTimeView) popup.getContentView();
		picker.updateDate(type, year, 4, 12, 8);
		// Confirm hands the date set just above back to the form.
		picker.findViewById(oms.mmc.R.id.lunar_date_confirm_btn).performClick();
		return picker;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
