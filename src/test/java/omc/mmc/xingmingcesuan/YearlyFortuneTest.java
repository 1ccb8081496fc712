/*
 * Drives the yearly screen, CeSuanLianNianMainActivity. Its palace, marriage and secrets pages
 * each show a year, the age for that year, and a lock until the year is bought. Expected years are
 * offsets from NOW. The palace strip runs from NOW - 1 at index 0 to NOW + 7 at index 8, and the
 * age at index i is the opening age minus 1 plus i. Purchases go through the dialogs ReadingsTest
 * also walks: rowsOfTheYearDialog opens the year dialog, confirmAndMeetTheRefusal reaches the
 * failed order and cancels it, and finishPayment reports a payment. Orders added to OrderProvider
 * beforehand make years bought from the start.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.fragment.LiuNianHunYinFragment;
import omc.mmc.xingmingcesuan.fragment.LiuNianMimiFragment;
import omc.mmc.xingmingcesuan.fragment.LiuNianMingGongFragment;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderProvider;
import oms.mmc.pay.MMCPayController;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;

@RunWith(RobolectricTestRunner.class)
public class YearlyFortuneTest {

	/**
	 * Read once when the class loads; every expected year in the tests is written as an offset
	 * from it.
	 */
	private static final int NOW = Calendar.getInstance().get(Calendar.YEAR);

	/** Saves a person and makes it the default, as the name form does. */
	private static PersonMap savePerson() {
		// key_xing is "0" here, unlike in the readings test. The person is returned so that
		// payments and orders can use its fingerprint and id.
		Context context = RuntimeEnvironment.getApplication();
		PersonMap person = PersonMap.newInstance("李小明", 0, 631152000000L, 0, "xingmingcesuan");
		person.putString("key_year", "1990");
		person.putString("key_location", "大陆");
		person.putString("key_xing", "0");
		UsersProvider.addPerson(context, person);
		SharedPreferencesUtils.setDefaultPersonId(context, person.getID());
		return person;
	}

	/** The yearly screen with the extras CeSuanResultActivity's yearly button sends. */
	private static ActivityController<CeSuanLianNianMainActivity> open(int tian, int ren, int di, int wai,
			int zong, int age) {
		// age becomes xmcsYear, the age for the year the screen opens on. The four grid numbers
		// and zong are the values the tests vary, and the location and xmcs_firstName stay fixed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeSuanLianNianMainActivity.class);
		intent.putExtra("xmcsYear", age);
		intent.putExtra("tian", tian);
		intent.putExtra("ren", ren);
		intent.putExtra("di", di);
		intent.putExtra("wai", wai);
		intent.putExtra("zong", zong);
		intent.putExtra("xmLocation", "大陆");
		intent.putExtra("xmcs_firstName", 0);
		ActivityController<CeSuanLianNianMainActivity> controller = Robolectric
				.buildActivity(CeSuanLianNianMainActivity.class, intent).setup();
		// Lets posted work build the pages before the controller is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Unlike the readings test's helper, this returns the page's View rather than the fragment. A
	 * missing page fails with its class name.
	 */
	private static View page(CeSuanLianNianMainActivity activity, Class<? extends Fragment> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		throw new AssertionError(type.getSimpleName() + " not created");
	}

	/**
	 * Package-private so that ReadingsTest can read its page texts with it too.
	 */
	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String shown(ViewGroup strip, int i) {
		return ((TextView) strip.getChildAt(i)).getText().toString();
	}

	/**
	 * Repeats the click on a freshly looked-up view. Clicks past the ends of the strip are clamped
	 * by the page, as the palace test shows.
	 */
	private static void click(View page, int id, int times) {
		for (int i = 0; i < times; i++) {
			page.findViewById(id).performClick();
		}
	}

	/**
	 * Only the pay panel's visibility is checked here, not the scroll view.
	 */
	private static boolean locked(View page) {
		return page.findViewById(R.id.pay_layout).getVisibility() == View.VISIBLE;
	}

	/**
	 * Taps the page's unlock button and returns the row list of the dialog it shows. The helper
	 * relies on that dialog being the latest one shown.
	 */
	private static ViewGroup rowsOfTheYearDialog(View page) {
		page.findViewById(R.id.btn_unlock).performClick();
		return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mmwidget_multi_pay_list);
	}

	private static String rowTitle(ViewGroup rows, int i) {
		return text(rows.getChildAt(i), R.id.mmwidget_multi_pay_title_text);
	}

	/** Confirms the year dialog, takes Alipay, meets the order server's refusal and cancels. */
	private static void confirmAndMeetTheRefusal(boolean oneRow) {
		// With all three rows picked, confirm goes straight to the order. With one row left, it
		// first shows the pay-way AlertDialog, and that dialog's positive button is taken.
		ShadowDialog.getLatestDialog().findViewById(R.id.mmwidget_multi_pay_button).performClick();
		if (oneRow) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The toast and the retry dialog are read after idling, so the failed order's answer must
		// have been handled on the main looper.
		assertNotNull("the order server's refusal is shown", ShadowToast.getTextOfLatestToast());
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finished payment, as the pay SDK reports it for what the dialog sold. */
	private static void finishPayment(CeSuanLianNianMainActivity activity, PersonMap person, int year) {
		((MMCPayController.OnOrderResult) activity.getmPayService()).onPaySuccessed(
				LibXingMingCeSuanPayManager.PRODUCT_ID, "xmcs_jiugong_lnys1",
				LibXingMingCeSuanPayManager.getServiceContent(person, year + ";"));
	}

	/**
	 * The form sends age 36. Tab 3 is NOW + 2, so the yearly screen shows 38 there.
	 */
	@Test
	public void aPickedYearStaysLockedWhileUnpaidAndOpensOnEveryPageOnceBought() {
		PersonMap person = savePerson();
		Intent form = new Intent(RuntimeEnvironment.getApplication(), CeSuanResultActivity.class);
		form.putExtra("xmcs_et_xm", "李小明");
		form.putExtra("xmcs_year", 36);
		form.putExtra("year", 1990);
		form.putExtra("xmcs_et_location", "大陆");
		CeSuanResultActivity result = Robolectric.buildActivity(CeSuanResultActivity.class, form).setup().get();
		result.findViewById(R.id.mxcs_chakanliunian).performClick();
		Intent yearly = shadowOf(result).getNextStartedActivity();
		assertEquals(CeSuanLianNianMainActivity.class.getName(), yearly.getComponent().getClassName());
		CeSuanLianNianMainActivity activity = Robolectric.buildActivity(CeSuanLianNianMainActivity.class, yearly)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View palace = page(activity, LiuNianMingGongFragment.class);
		((ViewGroup) palace.findViewById(R.id.rg_nav_content)).getChildAt(3).performClick();
		assertEquals(String.valueOf(NOW + 2), text(palace, R.id.minggong_title));
		assertEquals("38", text(palace, R.id.xmcs_liunian_sui));
		assertTrue(locked(palace));

		ViewGroup rows = rowsOfTheYearDialog(palace);
		assertEquals(3, rows.getChildCount());
		// The dialog offers the picked year and the two years after it.
		assertEquals((NOW + 2) + "流年运势", rowTitle(rows, 0));
		assertEquals((NOW + 4) + "流年运势", rowTitle(rows, 2));
		confirmAndMeetTheRefusal(false);
		assertTrue("unpaid: still locked", locked(palace));
		// A refused order writes nothing for the person's fingerprint.
		assertTrue(OrderProvider.getOrderMapListByFingerPring(activity, person.getFingerPrint2()).isEmpty());

		// The same year bought from the secrets page.
		activity.findViewById(R.id.xmcs_weizhimimi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View secret = page(activity, LiuNianMimiFragment.class);
		assertEquals(String.valueOf(NOW), text(secret, R.id.xmcs_title));
		// The secrets page starts on NOW, and two right arrows reach NOW + 2, the year tried
		// above.
		click(secret, R.id.xmcs_btn_right, 2);
		assertTrue(locked(secret));
		rows = rowsOfTheYearDialog(secret);
		rows.getChildAt(1).performClick();
		rows.getChildAt(2).performClick();
		confirmAndMeetTheRefusal(true);
		assertTrue(locked(secret));
		// The payment for NOW + 2 unlocks the page at once. It is stored on the person as
		// "yeartype", beginning with that year and a ';'.
		finishPayment(activity, person, NOW + 2);
		assertFalse("the bought year opens at once", locked(secret));
		assertTrue(UsersProvider.getPersonByID(activity, person.getID()).getString("yeartype")
				.startsWith((NOW + 2) + ";"));
		click(secret, R.id.xmcs_btn_right, 1);
		assertTrue("the next year is not bought", locked(secret));

		activity.findViewById(R.id.xmcs_liunianmingong).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The palace page was left on NOW + 2, so the year bought from the secrets page opens it
		// too.
		assertFalse("the same year opens on the other pages", locked(palace));
	}

	@Test
	public void palacePageFollowsThePickedYearWithItsAgeWithinTheStrip() {
		savePerson();
		// The first grid's palace strip is the table's first row; the second screen opens after it
		// in the same process, as a user opens another name.
		for (int zong : new int[] { (NOW + 8) % 9 + 9, 23 }) {
			// tian and wai are 1, ren and di are 0, and the opening age is 30. The first zong
			// value always lies between 9 and 17, whatever NOW is.
			CeSuanLianNianMainActivity activity = open(1, 0, 0, 1, zong, 30).get();
			View palace = page(activity, LiuNianMingGongFragment.class);
			ViewGroup years = (ViewGroup) palace.findViewById(R.id.rg_nav_content);
			ViewGroup ages = (ViewGroup) palace.findViewById(R.id.rg_nav_content1);
			ViewGroup stages = (ViewGroup) palace.findViewById(R.id.rg_nav_content2);
			ViewGroup palaces = (ViewGroup) palace.findViewById(R.id.rg_nav_content3);
			assertEquals("this year, as the form counts ages", String.valueOf(NOW), text(palace, R.id.minggong_title));
			assertEquals(String.valueOf(NOW - 1), ((TextView) years.getChildAt(0)).getText().toString());
			assertEquals(String.valueOf(NOW + 7), ((TextView) years.getChildAt(8)).getText().toString());
			// Index 1 of the age strip is NOW, so it holds the opening age, 30.
			assertEquals("30", ((TextView) ages.getChildAt(1)).getText().toString());

			years.getChildAt(5).performClick();
			click(palace, R.id.minggong_btn_right, 1);
			// Index 6: the title, the age label and the texts all speak of the same year.
			assertEquals(String.valueOf(NOW + 5), text(palace, R.id.minggong_title));
			assertEquals("35", text(palace, R.id.xmcs_liunian_sui));
			// The page's texts are converted with changeJianFan under the current
			// Contants.isJianFan before they are compared with the strip entries at the same
			// index.
			assertEquals(shown(palaces, 6), Contants.changeJianFan(Contants.isJianFan, text(palace, R.id.xmcs_liuniang)));
			assertEquals(shown(stages, 6), Contants.changeJianFan(Contants.isJianFan, text(palace, R.id.xmcs_waizaihuanjing)));
			// The year tapped before the arrow opens again when tapped again, here and on the marriage page.
			years.getChildAt(5).performClick();
			// After the arrow moved to index 6, tapping index 5 again must go back to NOW + 4,
			// even though it was the last tapped year.
			assertEquals(String.valueOf(NOW + 4), text(palace, R.id.minggong_title));
			View marriage = page(activity, LiuNianHunYinFragment.class);
			ViewGroup marriageYears = (ViewGroup) marriage.findViewById(R.id.rg_nav_content);
			marriageYears.getChildAt(5).performClick();
			click(marriage, R.id.xmcs_btn_right, 1);
			marriageYears.getChildAt(5).performClick();
			assertEquals(String.valueOf(NOW + 4), text(marriage, R.id.xmcs_title));

			click(palace, R.id.minggong_btn_right, 5);
			// Five right arrows from index 5 would reach index 10, but the strip stops at 8: NOW +
			// 7, age 29 + 8 = 37.
			assertEquals(String.valueOf(NOW + 7), text(palace, R.id.minggong_title));
			assertEquals("37", text(palace, R.id.xmcs_liunian_sui));
			click(palace, R.id.minggong_btn_left, 12);
			// Twelve left arrows stop at index 0: NOW - 1, age 29. The palace text then matches
			// the strip's first entry.
			assertEquals(String.valueOf(NOW - 1), text(palace, R.id.minggong_title));
			assertEquals("29", text(palace, R.id.xmcs_liunian_sui));
			assertEquals(shown(palaces, 0), Contants.changeJianFan(Contants.isJianFan, text(palace, R.id.xmcs_liuniang)));
		}
	}

	/**
	 * An order for NOW + 3 makes that year bought before the screen opens. Each page is moved to
	 * NOW + 3 in its own way: a tap on index 4 on the palace page, and three right arrows from NOW
	 * on the others. The activity is then stopped and restarted.
	 */
	@Test
	public void pagesKeepTheirYearWhenTheScreenComesBack() {
		PersonMap person = savePerson();
		OrderMap order = OrderMap.newInstance(person.getFingerPrint2(), "xingmingcesuan");
		order.putInt("order_buy_item", LibXingMingCeSuanPayManager.PAY_ITEM_LIUNIANYUNSHI1);
		order.putBoolean(String.valueOf(NOW + 3), true);
		OrderProvider.addOrder(RuntimeEnvironment.getApplication(), order);
		ActivityController<CeSuanLianNianMainActivity> controller = open(1, 0, 0, 1, 23, 30);
		CeSuanLianNianMainActivity activity = controller.get();
		View palace = page(activity, LiuNianMingGongFragment.class);
		View marriage = page(activity, LiuNianHunYinFragment.class);
		((ViewGroup) palace.findViewById(R.id.rg_nav_content)).getChildAt(4).performClick();
		click(marriage, R.id.xmcs_btn_right, 3);
		activity.findViewById(R.id.xmcs_weizhimimi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View secret = page(activity, LiuNianMimiFragment.class);
		click(secret, R.id.xmcs_btn_right, 3);
		activity.findViewById(R.id.xmcs_liunianmingong).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// This is a restart, not a recreate. The marriage and secrets views read afterwards are
		// the ones fetched before it, and they must still show NOW + 3, age 33 and no lock.
		controller.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		palace = page(activity, LiuNianMingGongFragment.class);
		assertEquals(String.valueOf(NOW + 3), text(palace, R.id.minggong_title));
		assertEquals("33", text(palace, R.id.xmcs_liunian_sui));
		assertFalse(locked(palace));
		assertEquals(String.valueOf(NOW + 3), text(marriage, R.id.xmcs_title));
		assertEquals("33", text(marriage, R.id.xmcs_liunian_sui));
		assertFalse(locked(marriage));
		assertEquals(String.valueOf(NOW + 3), text(secret, R.id.xmcs_title));
		assertEquals("33", text(secret, R.id.xmcs_liunian_sui));
		assertFalse(locked(secret));
	}

	@Test
	public void nextNotableAgeNamesItsYearAndComesBackAfterAYearWithout() {
		savePerson();
		// Notable ages: 2, 11, 20, ... for tian and wai; 1, 10, 19, ... for ren, di and zong.
		CeSuanLianNianMainActivity activity = open(1, 0, 0, 1, 0, 41).get();
		activity.findViewById(R.id.xmcs_weizhimimi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View secret = page(activity, LiuNianMimiFragment.class);
		// At 41 the ages tried (42, 43, 45) are none of them.
		assertEquals(View.GONE, secret.findViewById(R.id.xmcs_weizhiLayout).getVisibility());

		// One right arrow shows age 42, and the message names 46, four above it. 46 is in the 1,
		// 10, 19, ... series, and its year is NOW + 1 + 4 = NOW + 5.
		click(secret, R.id.xmcs_btn_right, 1);
		assertEquals("42", text(secret, R.id.xmcs_liunian_sui));
		assertEquals(View.VISIBLE, secret.findViewById(R.id.xmcs_weizhiLayout).getVisibility());
		assertEquals("虚岁46岁（" + (NOW + 5) + "年）将触动您的疾厄宫奴仆宫命宫，请多加留意",
				text(secret, R.id.xmcs_yuzhiweilai));
	}

	/**
	 * An order for NOW + 6 marks that year as bought.
	 */
	@Test
	public void yearDialogSellsTheShownYearsWithinTheStripAndMarksOnlyBoughtOnes() {
		PersonMap person = savePerson();
		OrderMap order = OrderMap.newInstance(person.getFingerPrint2(), "xingmingcesuan");
		order.putInt("order_buy_item", LibXingMingCeSuanPayManager.PAY_ITEM_LIUNIANYUNSHI1);
		order.putBoolean(String.valueOf(NOW + 6), true);
		OrderProvider.addOrder(RuntimeEnvironment.getApplication(), order);
		CeSuanLianNianMainActivity activity = open(1, 0, 0, 1, 23, 30).get();
		View palace = page(activity, LiuNianMingGongFragment.class);
		ViewGroup years = (ViewGroup) palace.findViewById(R.id.rg_nav_content);

		// The strip's last year: the rows stop there, and the row of the bought year is marked.
		years.getChildAt(8).performClick();
		// From index 8 (NOW + 7) the three rows cannot run past the strip, so they begin two years
		// back, at NOW + 5. The middle row, NOW + 6, is disabled because that year is bought.
		ViewGroup rows = rowsOfTheYearDialog(palace);
		assertEquals((NOW + 5) + "流年运势", rowTitle(rows, 0));
		assertEquals((NOW + 7) + "流年运势", rowTitle(rows, 2));
		assertTrue(rows.getChildAt(0).isEnabled());
		assertFalse("bought", rows.getChildAt(1).isEnabled());
		assertTrue(rows.getChildAt(2).isEnabled());
		ShadowDialog.getLatestDialog().dismiss();

		// The same rows, shown again for years none of which is bought.
		years.getChildAt(1).performClick();
		// From index 1 the rows run NOW, NOW + 1 and NOW + 2. None of them is bought, so the
		// middle row stays enabled.
		rows = rowsOfTheYearDialog(palace);
		assertEquals(NOW + "流年运势", rowTitle(rows, 0));
		assertTrue(rows.getChildAt(1).isEnabled());
		// A cancelled try for three years, then one year bought: only that year is recorded.
		confirmAndMeetTheRefusal(false);
		rows = rowsOfTheYearDialog(palace);
		rows.getChildAt(1).performClick();
		rows.getChildAt(2).performClick();
		confirmAndMeetTheRefusal(true);
		// Only NOW is paid for. The next year, part of the refused three-year try, stays locked.
		finishPayment(activity, person, NOW);
		assertFalse(locked(palace));
		click(palace, R.id.minggong_btn_right, 1);
		assertTrue("a year of the cancelled try", locked(palace));
	}

	/**
	 * After recreate, the age strip and the secrets page still show the opening age 30. With no
	 * order saved, the secrets and marriage pages both stay locked.
	 */
	@Test
	public void pagesComeBackWithTheirValuesWhenTheScreenIsRecreated() {
		savePerson();
		ActivityController<CeSuanLianNianMainActivity> controller = open(1, 0, 0, 1, 23, 30);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		CeSuanLianNianMainActivity activity = controller.get();
		View palace = page(activity, LiuNianMingGongFragment.class);
		assertEquals("30", ((TextView) ((ViewGroup) palace.findViewById(R.id.rg_nav_content1)).getChildAt(1))
				.getText().toString());
		activity.findViewById(R.id.xmcs_weizhimimi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View secret = page(activity, LiuNianMimiFragment.class);
		assertEquals("30", text(secret, R.id.xmcs_liunian_sui));
		assertTrue(locked(secret));
		activity.findViewById(R.id.xmcs_liunianhunyin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(locked(page(activity, LiuNianHunYinFragment.class)));
	}
}
