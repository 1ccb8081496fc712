/*
 * Robolectric tests drive MainActivity1's name form through its date dialog, location spinner,
 * gender and surname buttons, then check the person saved in UsersProvider, the default person id,
 * the extras sent to CeSuanResultActivity and what that screen shows. The helpers build on each
 * other: openForm builds the form, pickDate fills the date, and submit types a name and returns
 * the started intent or null. State outlives a test here, in SharedPreferences, UsersProvider and
 * the static Contants.isDanXing, so tests that change the static set it back themselves. Before
 * each test the guide flag is set and FileProvider's cached roots are dropped.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.widget.WheelView;

/** The name form (MainActivity1 page 0), the saved person and CeSuanResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class NameReadingTest {
	private Context context;

	@Before
	public void skipTheGuide() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Written before any activity is built in the test, so every form opened below sees the
		// flag already set.
		context.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().putBoolean("yesorno", true).commit();
		// The result screen shares a picture through FileProvider, so the roots cached by an
		// earlier test must go first.
		FileProviderRoots.forget();
	}

	private static MainActivity1 openForm() {
		return Robolectric.buildActivity(MainActivity1.class).setup().get();
	}

	/** Opens the date dialog, optionally switches it to the lunar calendar or sets the year, and confirms. */
	private static void pickDate(MainActivity1 main, boolean lunar, int year) {
		main.findViewById(R.id.xmcs_et_day).performClick();
		// The latest dialog is the one the day field's click just opened. Its year wheel starts at
		// 1901, so the year 1990 is item 89. The lunar switch is clicked after the year is set,
		// and confirm comes last.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.lunar_date_year)).setCurrentItem(year - 1901);
		if (lunar) {
			dialog.findViewById(R.id.lunar_date_lunar_radiobtn).performClick();
		}
		dialog.findViewById(R.id.lunar_date_confirm_btn).performClick();
	}

	/**
	 * Returns the next queued started intent, or null when the form refused the entry. Each call
	 * takes that intent off the queue, so successive submits each see only their own start.
	 */
	private static Intent submit(MainActivity1 main, String name) {
		((EditText) main.findViewById(R.id.xmcs_et_xm)).setText(name);
		main.findViewById(R.id.xmcs_btn_ok).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the five grid number views, in a fixed order, into one comma string such as
	 * "0,0,1,0,0", so a whole reading is compared in one assert. OlderScreensTest reuses it, which
	 * is why it is package-private.
	 */
	static String grids(CeSuanResultActivity r) {
		return text(r, R.id.xmcs_fumugong_number) + "," + text(r, R.id.xmcs_jiegong_number) + ","
				+ text(r, R.id.xmcs_lupugong_number) + "," + text(r, R.id.xmcs_qianyigong_number) + ","
				+ text(r, R.id.xmcs_minggong_number);
	}

	@Test
	public void aGoodEntryIsSavedAndItsReadingOpens() {
		// Lunar 1990, spinner item 2 ("香港"), the female button (gender 1) and the compound surname
		// button (key_xing "1", isDanXing false) are all checked below.
		MainActivity1 main = openForm();
		pickDate(main, true, 1990);
		assertTrue(((EditText) main.findViewById(R.id.xmcs_et_day)).getText().toString().startsWith("1990年"));
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(2);
		main.findViewById(R.id.xmcs_feman).performClick();
		main.findViewById(R.id.xmcs_fuxing).performClick();
		Intent intent = submit(main, "司马光");

		List<PersonMap> persons = UsersProvider.getPersons(context);
		assertEquals(1, persons.size());
		PersonMap person = persons.get(0);
		assertEquals("司马光", person.getName());
		assertEquals(1, person.getGender());
		assertEquals("1990", person.getString("key_year"));
		assertEquals("香港", person.getString("key_location"));
		assertEquals("1", person.getString("key_xing"));
		assertEquals(person.getID(), SharedPreferencesUtils.getDefaultPersonId(context));

		assertEquals(CeSuanResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("司马光", intent.getStringExtra("xmcs_et_xm"));
		assertEquals(1990, intent.getIntExtra("year", 0));
		// The age counts the birth year itself: this year minus 1990 plus one, so a birth year one
		// year back gives 2.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990 + 1, intent.getIntExtra("xmcs_year", 0));
		assertEquals("香港", intent.getStringExtra("xmcs_et_location"));
		assertFalse(intent.getBooleanExtra("isDanXing", true));

		CeSuanResultActivity result = Robolectric.buildActivity(CeSuanResultActivity.class, intent).setup().get();
		// With a compound surname the three characters fill name views 2 to 4. The strokes show as
		// "[0]", and the grids follow from those zero counts.
		assertEquals("司马光", text(result, R.id.xmcs_name2) + text(result, R.id.xmcs_name3) + text(result, R.id.xmcs_name4));
		assertEquals("[0]", text(result, R.id.xmcs_bihua2));
		assertEquals("0,0,1,0,0", grids(result));
		assertEquals("1990", text(result, R.id.xmcs_day));
		assertEquals("香港", text(result, R.id.xmcs_location));

		// The drawer lists the person; picking it opens its reading again.
		MainActivity1 again = openForm();
		ListView list = (ListView) again.findViewById(R.id.listview);
		// Robolectric's plain window never reports itself shown; send what the system sends then.
		again.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		// One row, because the only person stored is the one just submitted.
		assertEquals(1, list.getAdapter().getCount());
		// The reopened intent carries isDanXing false again, so the surname type travels with the
		// saved person.
		shadowOf(list).performItemClick(0);
		Intent reopened = shadowOf(again).getNextStartedActivity();
		assertEquals(CeSuanResultActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals("司马光", reopened.getStringExtra("xmcs_et_xm"));
		assertFalse(reopened.getBooleanExtra("isDanXing", true));
	}

	@Test
	public void theFormStopsBadEntriesWithItsMessage() {
		MainActivity1 main = openForm();
		String message = context.getString(R.string.xm_bufuhe);
		// No date picked yet.
		assertNull(submit(main, "张三"));
		pickDate(main, false, 1990);
		// Empty, one character, Latin and mixed input are each refused. The toast count must rise
		// by exactly one, so a message left over from the previous entry can't pass the check.
		for (String bad : new String[] {"", "张", "Zhang", "张a"}) {
			int toasts = ShadowToast.shownToastCount();
			assertNull(bad, submit(main, bad));
			assertEquals(bad, toasts + 1, ShadowToast.shownToastCount());
			assertEquals(message, ShadowToast.getTextOfLatestToast());
		}
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(0);
		// Spinner position 0 is refused with the same message, even with a valid name and date.
		assertNull(submit(main, "张三"));
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// No refused entry may leave a person behind.
		assertTrue(UsersProvider.getPersons(context).isEmpty());
		// A name longer than the result screen can split is cut at four characters.
		EditText name = (EditText) main.findViewById(R.id.xmcs_et_xm);
		// The field caps input at four characters: five typed, four kept.
		name.setText("欧阳小明明");
		assertEquals("欧阳小明", name.getText().toString());
	}

	@Test
	public void gridsFollowTheSurnameTypeAndTheNameLength() {
		// Each row's name doubles as the assert message, so a failing row names itself.
		String[][] cases = {
				// name, isDanXing extra, stale static, tian,ren,di,wai,zong
				{"张三", "false", "false", "1,0,1,1,0"}, // two characters: always a single surname
				{"张小明", "true", "false", "1,0,0,1,0"}, // the extra, not the last form choice, decides
				{"司马光", "false", "true", "0,0,1,0,0"},
				{"欧阳小明", "true", "true", "0,0,0,0,0"}, // four characters: always a compound surname
		};
		// The result screen arms the reminder for the first stored person.
		UsersProvider.addPerson(context, PersonMap.newInstance("张三", 0, 0L, 0, "xingmingcesuan"));
		for (String[] c : cases) {
			// The static is set on purpose to the opposite of what the row needs, so a passing row
			// shows that the intent extra picked the split.
			Contants.isDanXing = Boolean.parseBoolean(c[2]);
			Intent intent = new Intent(context, CeSuanResultActivity.class).putExtra("xmcs_et_xm", c[0])
					.putExtra("year", 1990).putExtra("xmcs_year", 30).putExtra("xmcs_et_location", "大陆")
					.putExtra("isDanXing", Boolean.parseBoolean(c[1]));
			CeSuanResultActivity r = Robolectric.buildActivity(CeSuanResultActivity.class, intent).setup().get();
			assertEquals(c[0], c[3], grids(r));
			String shown = text(r, R.id.xmcs_name1) + text(r, R.id.xmcs_name2) + text(r, R.id.xmcs_name3)
					+ text(r, R.id.xmcs_name4);
			assertEquals(c[0], shown);
			if (c[0].equals("张三")) {
				// 1 and 2 are wood, 9 and 0 water
				assertEquals(R.drawable.xmcs_fumugong, shadowOf(r.findViewById(R.id.xmcs_fumugong_layout).getBackground()).getCreatedFromResId());
				assertEquals(R.drawable.xmcs_mu, shadowOf(r.findViewById(R.id.xm_imageView1).getBackground()).getCreatedFromResId());
				assertEquals(R.drawable.xmcs_qianyigong, shadowOf(r.findViewById(R.id.xmcs_jiegong_layout).getBackground()).getCreatedFromResId());
				assertEquals(R.drawable.xmcs_shui, shadowOf(r.findViewById(R.id.xm_imageView2).getBackground()).getCreatedFromResId());
			}
		}
	}

	/**
	 * "张三" gives grids 1,0,1,1,0, so tian, di and wai each arrive as 1 in the intents below.
	 */
	@Test
	public void theResultButtonsOpenTheReadingsShareAndArmTheReminder() {
		MainActivity1 main = openForm();
		pickDate(main, false, 1990);
		Intent intent = submit(main, "张三");
		CeSuanResultActivity r = Robolectric.buildActivity(CeSuanResultActivity.class, intent).setup().get();
		// Building the result screen is enough to enable push, schedule exactly one alarm and
		// store the person's name.
		assertTrue(SharedPreferencesUtils.isEnablePush(context));
		assertEquals(1, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertEquals("张三", context.getSharedPreferences("cesuan_pref", Context.MODE_PRIVATE).getString("person_name", null));

		int[] readings = {R.id.xmcs_yishengjiyuan, R.id.xmcs_tianshengwocai, R.id.xmcs_hunyinlianai,
				R.id.xmcs_caiyuntouzi, R.id.xmcs_shiyeguiren, R.id.xmcs_jujiafengshui};
		// The "position" extra must equal the button's index in this array, so the array order is
		// part of the check.
		for (int position = 0; position < readings.length; position++) {
			r.findViewById(readings[position]).performClick();
			Intent next = shadowOf(r).getNextStartedActivity();
			assertEquals(CeSuanResultMainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(position, next.getIntExtra("position", -1));
			assertEquals(1, next.getIntExtra("tian", -1));
			assertEquals(1, next.getIntExtra("di", -1));
			assertEquals(intent.getIntExtra("xmcs_year", 0), next.getIntExtra("xmcsYear", -1));
			assertEquals("大陆", next.getStringExtra("xmLocation"));
		}
		r.findViewById(R.id.mxcs_chakanliunian).performClick();
		Intent yearly = shadowOf(r).getNextStartedActivity();
		assertEquals(CeSuanLianNianMainActivity.class.getName(), yearly.getComponent().getClassName());
		assertEquals(1, yearly.getIntExtra("wai", -1));
		r.findViewById(R.id.xmcs_shikongji).performClick();
		Intent machine = shadowOf(r).getNextStartedActivity();
		assertEquals(ShiKongJiActivity.class.getName(), machine.getComponent().getClassName());
		assertEquals("张三", machine.getStringExtra("xmcsName"));

		// The title bar's right button shares a JPEG through the system chooser.
		View share = r.findViewById(oms.mmc.R.id.oms_mmc_top_right_btn);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent chooser = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aKnownPersonBecomesTheDefaultAgain() {
		// A stored person without key_year, as a recovered pairing order leaves one.
		UsersProvider.addPerson(context, PersonMap.newInstance("张三", 0, 0L, 0, "xingmingcesuan"));
		MainActivity1 main = openForm();
		pickDate(main, false, 1990);
		// The stored "张三" has no key_year, so this submit adds a second "张三" with a year instead
		// of matching the first one.
		assertNotNull(submit(main, "张三"));
		String first = SharedPreferencesUtils.getDefaultPersonId(context);
		assertNotNull(submit(main, "李四"));
		assertFalse(first.equals(SharedPreferencesUtils.getDefaultPersonId(context)));
		assertNotNull(submit(main, "张三"));
		// Submitting "张三" again finds the entry saved two steps back and makes it the default
		// without adding a row. One old person plus "张三" and "李四" makes three.
		assertEquals(first, SharedPreferencesUtils.getDefaultPersonId(context));
		assertEquals(3, UsersProvider.getPersons(context).size());
	}

	@Test
	public void theFormComesBackAsItWasLeft() {
		MainActivity1 main = openForm();
		pickDate(main, false, 1985);
		main.findViewById(R.id.xmcs_fuxing).performClick();
		assertNotNull(submit(main, "司马光"));
		// The app restarts: statics are back at their start values.
		Contants.isDanXing = true;
		// The form comes back with the date, the name and the compound choice, although the static
		// was just set back to true. The isDanXing false extra below shows where the choice comes
		// from.
		MainActivity1 second = openForm();
		EditText day = (EditText) second.findViewById(R.id.xmcs_et_day);
		assertTrue(day.getText().toString().startsWith("1985年"));
		assertEquals("司马光", ((EditText) second.findViewById(R.id.xmcs_et_xm)).getText().toString());
		second.findViewById(R.id.xmcs_btn_ok).performClick();
		Intent intent = shadowOf(second).getNextStartedActivity();
		assertEquals(1985, intent.getIntExtra("year", 0));
		assertFalse(intent.getBooleanExtra("isDanXing", true));
		// The date is still restored after the second form submitted it again.
		MainActivity1 third = openForm();
		assertTrue(((EditText) third.findViewById(R.id.xmcs_et_day)).getText().toString().startsWith("1985年"));
		// A name that ends a name kept before is kept too.
		third.findViewById(R.id.xmcs_danxing).performClick();
		assertNotNull(submit(third, "马光"));
		// Newest first, each entry followed by a comma: "马光" stays its own entry although it is
		// the end of "司马光".
		assertEquals("马光,司马光,", context.getSharedPreferences("xm_save", Context.MODE_PRIVATE).getString("xm_save", ""));
	}
}
