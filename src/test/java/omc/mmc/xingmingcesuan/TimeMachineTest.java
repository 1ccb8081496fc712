/*
 * Follows the time-machine flow. The result screen's button opens ShiKongJiActivity, whose wheel
 * spins for four seconds of looper time and then starts ShiGuangJiReSultActivity with the extras
 * it received. That screen in turn shares, or leads on to CeSuanResultMainActivity.
 * fromResultScreen builds the extras the result screen sends. assertSameExtras compares two
 * bundles key by key, so the tests catch an extra dropped or added along the chain.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;

@RunWith(RobolectricTestRunner.class)
public class TimeMachineTest {

	@Test
	public void aTapSpinsTheWheelAndOpensTheResultWithTheSameExtrasAfterFourSeconds() {
		Context context = RuntimeEnvironment.getApplication();
		// A person is saved so the result screen has someone to read for. The form extras give the
		// name, the birth year, an age, the location and a flag.
		UsersProvider.addPerson(context, PersonMap.newInstance("张三", 0, 631152000000L, 0, "xingmingcesuan"));
		Intent reading = new Intent(context, CeSuanResultActivity.class);
		reading.putExtra("xmcs_et_xm", "张三");
		reading.putExtra("year", 1990);
		reading.putExtra("xmcs_year", 37);
		reading.putExtra("xmcs_et_location", "北京");
		reading.putExtra("isDanXing", true);
		CeSuanResultActivity resultScreen = Robolectric.buildActivity(CeSuanResultActivity.class, reading).setup().get();
		resultScreen.findViewById(R.id.xmcs_shikongji).performClick();
		Intent toWheel = shadowOf(resultScreen).getNextStartedActivity();
		assertEquals(ShiKongJiActivity.class.getName(), toWheel.getComponent().getClassName());

		ShiKongJiActivity wheel = Robolectric.buildActivity(ShiKongJiActivity.class, toWheel).setup().get();
		wheel.findViewById(R.id.xmcs_lunpan_btn).performClick();
		// The tap starts both the view animation on the wheel and the frame animation on the view
		// behind it.
		assertNotNull(wheel.findViewById(R.id.xmcs_lunpan).getAnimation());
		assertTrue(((AnimationDrawable) wheel.findViewById(R.id.era_foreign).getBackground()).isRunning());
		// At 3900 ms nothing has started yet. The next 100 ms reaches the 4000 ms mark, when the
		// result screen must be started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(wheel).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent result = shadowOf(wheel).getNextStartedActivity();
		assertEquals(ShiGuangJiReSultActivity.class.getName(), result.getComponent().getClassName());
		// Every extra the wheel received is passed on unchanged, including the name the result
		// screen put in.
		assertSameExtras(toWheel.getExtras(), result.getExtras());
		assertEquals("张三", result.getStringExtra("xmcsName"));
	}

	/**
	 * Two seconds into the spin the screen is finished and destroyed. Three more seconds pass the
	 * four-second mark, and no start may follow.
	 */
	@Test
	public void leavingBeforeTheFourSecondsOpensNothing() {
		ActivityController<ShiKongJiActivity> wheel = Robolectric.buildActivity(ShiKongJiActivity.class, fromResultScreen()).setup();
		wheel.get().findViewById(R.id.xmcs_lunpan_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		wheel.get().finish();
		wheel.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(wheel.get()).getNextStartedActivity());
	}

	/**
	 * No person is saved in this test. The heading is built from xmcsName, and the text under it
	 * stays empty.
	 */
	@Test
	public void theResultWithNoRecordOpensSharesAndLeadsOnWithTheExtras() {
		ShiGuangJiReSultActivity result = Robolectric.buildActivity(ShiGuangJiReSultActivity.class, fromResultScreen()).setup().get();
		assertEquals("张三穿越时空遇见了", ((TextView) result.findViewById(R.id.textView1)).getText().toString());
		assertEquals("", ((TextView) result.findViewById(R.id.textView3)).getText().toString());

		result.findViewById(R.id.xmcs_fdshare).performClick();
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		result.findViewById(R.id.textView5).performClick();
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(CeSuanResultMainActivity.class.getName(), next.getComponent().getClassName());
		// The reading screen receives the wheel's extras with xmcsName removed and position 0
		// added. Opening it also finishes the result screen.
		Bundle expected = fromResultScreen().getExtras();
		expected.remove("xmcsName");
		expected.putInt("position", 0);
		assertSameExtras(expected, next.getExtras());
		assertTrue(result.isFinishing());
	}

	/** Extras of the form CeSuanResultActivity sends with the time-machine button. */
	private static Intent fromResultScreen() {
		// These are the keys CeSuanResultActivity sends. xmcsName is the value the result screen
		// puts in its heading.
		Intent intent = new Intent();
		intent.putExtra("xmcsYear", 30);
		intent.putExtra("tian", 2);
		intent.putExtra("ren", 3);
		intent.putExtra("di", 4);
		intent.putExtra("wai", 5);
		intent.putExtra("zong", 16);
		intent.putExtra("xmcs_firstName", 7);
		intent.putExtra("xmcsName", "张三");
		intent.putExtra("xmLocation", "北京");
		return intent;
	}

	private static void assertSameExtras(Bundle expected, Bundle actual) {
		// The key sets are compared first, so a missing or extra key fails plainly. Each value is
		// then compared, with its key as the failure message.
		assertEquals(expected.keySet(), actual.keySet());
		for (String key : expected.keySet()) {
			assertEquals(key, expected.get(key), actual.get(key));
		}
	}
}
