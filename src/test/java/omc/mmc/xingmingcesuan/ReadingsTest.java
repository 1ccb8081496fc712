/*
 * Drives the readings screen, CeSuanResultMainActivity, under Robolectric with a saved default
 * person and the extras the result screen sends. Each test opens the screen through controller,
 * finds a page by its fragment class with page, and reads views on that page. A paid page's lock
 * is judged by assertLocked. The pay test walks the item dialog, the pay-way dialog and the retry
 * dialog in the order they appear, then reports a finished payment straight to the activity's pay
 * service. Main-looper idles after clicks let posted work run before the next assertion.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.fragment.CaiYunTouZiFragment;
import omc.mmc.xingmingcesuan.fragment.HunYinLianAiFragment;
import omc.mmc.xingmingcesuan.fragment.YiShengJiYuanFragment;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

	/** Saves a person and makes it the default, as the name form does. */
	private static PersonMap savePerson() {
		// The person is added through UsersProvider and its id is stored as the default, so the
		// screen finds it on start. It is returned so the pay test can build the service content
		// for the same person.
		Context context = RuntimeEnvironment.getApplication();
		PersonMap person = PersonMap.newInstance("张三", 1, 631152000000L, 0, "xingmingcesuan");
		person.putString("key_year", "1990");
		person.putString("key_location", "北京");
		person.putString("key_xing", "true");
		UsersProvider.addPerson(context, person);
		SharedPreferencesUtils.setDefaultPersonId(context, person.getID());
		return person;
	}

	/** Opens the readings with the extras CeSuanResultActivity's reading buttons send. */
	private static CeSuanResultMainActivity open(int position, int zong) {
		CeSuanResultMainActivity activity = controller(position, zong).get();
		// Idling runs the work the activity posted to the main looper during setup, so its pages
		// exist before a test looks for them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, and the window is then
	 * given focus. Only position and zong vary between tests; tian 4, ren 13, di 12, wai 3 and the
	 * location stay fixed, and later tests check that some of them are passed on.
	 */
	private static ActivityController<CeSuanResultMainActivity> controller(int position, int zong) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeSuanResultMainActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("tian", 4);
		intent.putExtra("ren", 13);
		intent.putExtra("di", 12);
		intent.putExtra("wai", 3);
		intent.putExtra("zong", zong);
		intent.putExtra("xmLocation", "北京");
		intent.putExtra("xmcsYear", 35);
		intent.putExtra("xmcs_firstName", 6);
		return Robolectric.buildActivity(CeSuanResultMainActivity.class, intent).setup().windowFocusChanged(true);
	}

	/**
	 * Returns the first fragment of the given class among those the support fragment manager
	 * holds. A missing page fails here with its class name, not with a null pointer further on.
	 */
	private static <T extends Fragment> T page(CeSuanResultMainActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError(type.getSimpleName() + " not created");
	}

	/**
	 * Both views are checked so that a half-switched page fails: locked means the pay panel is
	 * shown and the ScrollView gone, and open means the reverse.
	 */
	private static void assertLocked(View page, boolean locked) {
		assertEquals(locked ? View.VISIBLE : View.GONE, page.findViewById(R.id.pay_layout).getVisibility());
		assertEquals(locked ? View.GONE : View.VISIBLE, page.findViewById(R.id.ScrollView).getVisibility());
	}

	@Test
	public void paidTabStaysLockedWhenThePayFlowAnswersUnpaidAndOpensOnceAPaymentIsRecorded() {
		PersonMap person = savePerson();
		CeSuanResultMainActivity activity = open(0, 30);
		assertEquals("一生机缘", ((TextView) activity.findViewById(R.id.xmcs_title)).getText().toString());

		((ViewGroup) activity.findViewById(R.id.rg_nav_content)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("财运投资", ((TextView) activity.findViewById(R.id.xmcs_title)).getText().toString());
		View wealth = page(activity, CaiYunTouZiFragment.class).getView();
		assertLocked(wealth, true);

		wealth.findViewById(R.id.btn_unlock).performClick();
		Dialog items = ShadowDialog.getLatestDialog();
		ViewGroup rows = (ViewGroup) items.findViewById(R.id.mmwidget_multi_pay_list);
		TextView confirm = (TextView) items.findViewById(R.id.mmwidget_multi_pay_button);
		// The item dialog lists three rows and prices all of them at 78. The two clicks on rows 1
		// and 2 bring the confirm label down to 30.
		assertEquals(3, rows.getChildCount());
		assertEquals("确认支付（78元）", confirm.getText().toString());
		rows.getChildAt(1).performClick();
		rows.getChildAt(2).performClick();
		assertEquals("确认支付（30元）", confirm.getText().toString());
		confirm.performClick();

		// Confirm leads to the pay-way AlertDialog, and its negative button is taken here. The
		// idle lets the failed order show its toast before the retry dialog is read; only the
		// presence of the toast is checked.
		AlertDialog payWay = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("支付宝支付", payWay.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		payWay.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("the order server's refusal is shown", ShadowToast.getTextOfLatestToast());
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		// Cancelling the retry must leave the page locked, because no payment was recorded.
		retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertLocked(wealth, true);

		// A finished payment, as the pay SDK would report it for what the dialog sold: the manager
		// records the order and answers the page that asked, which opens at once.
		((MMCPayController.OnOrderResult) activity.getmPayService()).onPaySuccessed(
				LibXingMingCeSuanPayManager.PRODUCT_ID, "xmcs_jiugong_cytz",
				LibXingMingCeSuanPayManager.getServiceContent(person, "11"));
		// The view fetched before the payment is the one checked, so the unlock must reach the
		// page already on screen.
		assertLocked(wealth, false);

		// Once the open page is drawn, a later text longer than the rows beside each picture
		// replaces the first and is split between those rows and the rows below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		CaiYunTouZiFragment wealthPage = page(activity, CaiYunTouZiFragment.class);
		// new char[300] is filled with '\0', so the replace gives a string of 300 '8' characters.
		// That is longer than the rows beside each picture.
		String digits = new String(new char[300]).replace('\0', '8');
		wealthPage.mx_wenZiWeiRao(digits);
		wealthPage.mx_wenZiWeiRao2(digits);
		// Dispatching pre-draw lets the page lay the text out. The concatenations check that no
		// character is lost or repeated between the rows beside the picture and the rows below it,
		// for both texts.
		wealth.getViewTreeObserver().dispatchOnPreDraw();
		assertEquals(digits, YearlyFortuneTest.text(wealth, R.id.test_tv_right) + YearlyFortuneTest.text(wealth, R.id.test_tv_bottom));
		assertEquals(digits, YearlyFortuneTest.text(wealth, R.id.test_tv_right2) + YearlyFortuneTest.text(wealth, R.id.test_tv_bottom2));
	}

	/**
	 * After recreate, the pages must rebuild from the intent. Zong 50 still gives the xingxing4
	 * stars, and the marriage page's button passes on ren 13 and the location.
	 */
	@Test
	public void pagesComeBackWithTheirNumbersWhenTheScreenIsRecreated() {
		savePerson();
		ActivityController<CeSuanResultMainActivity> controller = controller(1, 50);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		CeSuanResultMainActivity activity = controller.get();
		TextView stars = (TextView) page(activity, YiShengJiYuanFragment.class).getView().findViewById(R.id.tv_xing);
		// The star image is compared by intrinsic width. Index 1 of getCompoundDrawables is the
		// top drawable.
		assertEquals(activity.getResources().getDrawable(R.drawable.xingxing4).getIntrinsicWidth(),
				stars.getCompoundDrawables()[1].getIntrinsicWidth());
		page(activity, HunYinLianAiFragment.class).getView().findViewById(R.id.xmcs_chakanhunyin).performClick();
		Intent yearly = shadowOf(activity).getNextStartedActivity();
		assertEquals(13, yearly.getIntExtra("ren", 0));
		assertEquals("北京", yearly.getStringExtra("xmLocation"));
	}

	@Test
	public void starsFollowTheTotalStrokeBands() {
		savePerson();
		// Each pair is a zong and the star drawable expected for it: 0 gives xingxing1, 30 gives
		// xingxing2 and 50 gives xingxing4. Each case opens a fresh activity for the same saved
		// person.
		int[][] cases = { { 0, R.drawable.xingxing1 }, { 30, R.drawable.xingxing2 }, { 50, R.drawable.xingxing4 } };
		for (int[] c : cases) {
			CeSuanResultMainActivity activity = open(0, c[0]);
			TextView stars = (TextView) activity.findViewById(R.id.tv_xing);
			assertEquals("zong " + c[0], activity.getResources().getDrawable(c[1]).getIntrinsicWidth(),
					stars.getCompoundDrawables()[1].getIntrinsicWidth());
		}
	}

	/**
	 * A four-character text fits beside the picture, so after pre-draw it stays whole in the
	 * right-hand view.
	 */
	@Test
	public void marriageTextShorterThanTheSpaceBesideTheTreeIsLaidOut() {
		savePerson();
		CeSuanResultMainActivity activity = open(2, 30);
		HunYinLianAiFragment marriage = page(activity, HunYinLianAiFragment.class);
		marriage.mx_wenZiWeiRao("金水相生");
		marriage.getView().getViewTreeObserver().dispatchOnPreDraw();
		assertEquals("金水相生", ((TextView) marriage.getView().findViewById(R.id.test_tv_right)).getText().toString());
	}
}
