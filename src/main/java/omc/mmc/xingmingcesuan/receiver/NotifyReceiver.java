/*
 * Schedules a single one-shot alarm instead of a repeating one: remind() arms it, and each
 * delivery to onReceive arms the next one, so the chain continues only while push stays enabled.
 * remind and cancelAlarm build the same PendingIntent, so cancelAlarm removes whatever remind set.
 * The app's preferences supply the time and the person's name. SharedPreferencesUtils keeps the
 * last time a notification was shown, which limits it to one notification per calendar day.
 */
package omc.mmc.xingmingcesuan.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import omc.mmc.xingmingcesuan.FirstPage;
import omc.mmc.xingmingcesuan.MainActivity1;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * The daily reminder. remind() sets the alarm for the next "hour":"minute" of cesuan_pref (8:30
 * when unset); the alarm's broadcast shows one notification a day for the reminder person, while
 * push is enabled, and sets the alarm again for the next day.
 */
public class NotifyReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "xmcs_daily_remind";
	private static final int NOTIFY_ID = 1;

	public static void remind(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MainActivity1.SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE);
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, sp.getInt("hour", 8));
		next.set(Calendar.MINUTE, sp.getInt("minute", 30));
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		// "<=" also moves an alarm that would fall on the current instant to the next day. For
		// example, at 9:00 with the time set to 8:30, the alarm goes to 8:30 tomorrow.
		if (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A one-shot alarm. Setting it again with a matching PendingIntent replaces the pending
		// alarm instead of adding a second one.
		am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent(context));
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmIntent(context));
	}

	private static PendingIntent alarmIntent(Context context) {
		Intent intent = new Intent(context, NotifyReceiver.class);
		// The same target class and request code 0 make this match in both remind and cancelAlarm.
		// FLAG_IMMUTABLE is required when targeting newer Android versions.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The check against the last time shown keeps a second alarm on the same day, such as one
		// after remind ran twice, from showing a duplicate notification.
		if (SharedPreferencesUtils.isEnablePush(context) && !isToday(SharedPreferencesUtils.getLastTime(context))) {
			SharedPreferences sp = context.getSharedPreferences(MainActivity1.SHAREDPREFERENCES_NAME,
					Context.MODE_PRIVATE);
			showNotification(context, sp.getString("person_name", ""));
			SharedPreferencesUtils.setLastTime(context, System.currentTimeMillis());
		}
		// Push is checked again on its own, so turning push off ends the chain even when nothing
		// was shown.
		if (SharedPreferencesUtils.isEnablePush(context)) {
			remind(context);
		}
	}

	private static boolean isToday(long time) {
		// A negative stored time means no notification has been recorded yet, which counts as not
		// today.
		if (time < 0) {
			return false;
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		// Compares the calendar day in the device's current time zone, not a 24-hour window.
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}

	private static void showNotification(Context context, String personName) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.xmcs_meiri_tixing);
		// Repeated on each showing; creating a channel with an existing id does not add a second
		// channel.
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
				NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = new Intent(context, FirstPage.class);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.xmcs_icon)
				.setContentTitle(title)
				.setContentText(personName)
				.setContentIntent(content)
				.setAutoCancel(true)
				.build();
		// The fixed id makes each day's notification replace the previous one instead of stacking.
		nm.notify(NOTIFY_ID, notification);
	}
}
