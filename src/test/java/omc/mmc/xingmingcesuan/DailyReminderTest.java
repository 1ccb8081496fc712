/*
 * Robolectric tests of the daily reminder screen. Switching it on schedules one alarm, the time
 * picker moves that alarm, and firing it posts a notification naming the selected person.
 * Switching it off cancels the alarm. Persons are saved through UsersProvider and settings are
 * read back from the screen's SharedPreferences, so each test goes from real clicks to stored
 * state, shadow alarms and posted notifications.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import omc.mmc.xingmingcesuan.adapter.CesuanTixingAdapter;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shadows of the system services let the tests list and fire scheduled alarms and read posted
	 * notifications without waiting.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void switchOnAtAChosenTimeSchedulesTheAlarmWhoseBroadcastNotifies() {
		savePerson("张三");
		// Starts with the switch off, so the first click turns it on and must create the only
		// alarm.
		prefs().edit().putBoolean("on_off", false).commit();
		CesuanTixingActivity screen = Robolectric.buildActivity(CesuanTixingActivity.class).setup().get();
		CheckBox onOff = (CheckBox) screen.findViewById(R.id.yuncheng_kaiguan_checkBox_yuncheng_tixing);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		onOff.performClick();
		assertTrue(SharedPreferencesUtils.isEnablePush(context));
		// With no time chosen yet, the alarm is expected at 8:30.
		assertAlarmAt(8, 30);

		// Three hours after the current hour, wrapped past midnight. At hour 22 this gives (22 +
		// 3) % 24 = 1.
		int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24;
		screen.findViewById(R.id.tixing_shijian_textView_yuncheng_tixing).performClick();
		// The time field opens a PopupWindow. Its hour and minute wheels are set directly before
		// the confirm button is clicked.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.time_hour)).setCurrentItem(hour);
		((WheelView) popup.getContentView().findViewById(R.id.time_minute)).setCurrentItem(5);
		popup.getContentView().findViewById(R.id.time_confirm_btn).performClick();
		assertFalse(popup.isShowing());
		assertEquals(String.format("%02d:05", hour),
				((TextView) screen.findViewById(R.id.tixing_shijian_textView_yuncheng_tixing)).getText().toString());
		assertEquals(hour, prefs().getInt("hour", -1));
		// Confirming must replace the earlier 8:30 alarm, not add a second one.
		ShadowAlarmManager.ScheduledAlarm alarm = assertAlarmAt(hour, 5);

		// Firing delivers the alarm's broadcast. Idling the main looper lets the receiver post its
		// notification.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("张三", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		assertAlarmAt(hour, 5);

		onOff.performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertFalse(SharedPreferencesUtils.isEnablePush(context));
		assertFalse(prefs().getBoolean("on_off", true));
	}

	@Test
	public void thePersonPickedInTheListIsTheOneTheReminderNames() {
		savePerson("张三");
		savePerson("李四");
		CesuanTixingActivity screen = Robolectric.buildActivity(CesuanTixingActivity.class).setup().get();
		// Opening the screen stores the first saved person as the reminder's name. The adapter
		// selects row 1, so that person is listed second and row 0 holds the other.
		assertEquals("张三", prefs().getString("person_name", null));
		ListView list = (ListView) screen.findViewById(R.id.userInfo_listView_yuncheng_tixing);
		assertEquals(2, list.getCount());
		assertEquals(1, ((CesuanTixingAdapter) list.getAdapter()).getSelectItem());

		// Clicking row 0 must change both the stored name and the adapter's selection. The next
		// notification must use the new name.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertEquals("李四", prefs().getString("person_name", null));
		assertEquals(0, ((CesuanTixingAdapter) list.getAdapter()).getSelectItem());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("李四", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void theReminderNotifiesAtMostOnceADay() {
		savePerson("张三");
		Robolectric.buildActivity(CesuanTixingActivity.class).setup();
		// Fires the same daily alarm twice. cancelAll clears the first notification, so the empty
		// check covers only the second firing, which must post nothing. One alarm must remain
		// scheduled afterwards.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		notifications.cancelAll();
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void theScreenOpensBeforeAnyPersonIsSaved() {
		CesuanTixingActivity screen = Robolectric.buildActivity(CesuanTixingActivity.class).setup().get();
		// With no saved person, the switch still comes up checked and no person id is stored.
		assertTrue(((CheckBox) screen.findViewById(R.id.yuncheng_kaiguan_checkBox_yuncheng_tixing)).isChecked());
		assertEquals(0, ((ListView) screen.findViewById(R.id.userInfo_listView_yuncheng_tixing)).getCount());
		assertNull(prefs().getString("person_id", null));
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(CesuanTixingActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private PersonMap savePerson(String name) {
		// Saves a person with fixed birth data plus year and location strings, so only the name
		// differs between saved persons.
		PersonMap person = PersonMap.newInstance(name, 1, 631152000000L, 0, "xingmingcesuan");
		person.putString("key_year", "1990");
		person.putString("key_location", "北京");
		UsersProvider.addPerson(context, person);
		return person;
	}

	/** The only alarm is set for the next hour:minute after now. */
	private ShadowAlarmManager.ScheduledAlarm assertAlarmAt(int hour, int minute) {
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		// The trigger must fall within the next 24 hours, so a time already passed today lands on
		// the following day. For example, at 10:00 an 8:30 alarm is set for the next morning.
		long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(ahead > 0 && ahead <= 24L * 3600 * 1000);
		return alarm;
	}
}
