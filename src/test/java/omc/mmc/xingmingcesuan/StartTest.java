/*
 * Checks start-up behaviour. It covers the splash screen FirstPage closing itself when its
 * certificate check fails, and the main screen's two pages with the tabs that switch between them.
 * It also covers the first-run guide, which MainActivity1 starts until the guide sets "yesorno" in
 * the "isfirst" preferences.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstPageRefusesWithoutTheMakersCertificate() throws Exception {
		ActivityController<FirstPage> splash = Robolectric.buildActivity(FirstPage.class).setup();
		FirstPage first = splash.get();
		// Polls up to 50 times with a 20 ms real sleep, about one second in all. The main looper
		// is idled each round so that a result posted back to it is run.
		for (int i = 0; i < 50 && !first.isFinishing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("the certificate check closes the splash", first.isFinishing());
		splash.pause().stop().destroy();
		// After destroy, four more seconds of looper time must start nothing. Any delayed start is
		// therefore dropped once the check has refused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull("nothing opens behind a refused check", shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void mainScreenShowsBothPagesAndTheTabsSwitchThem() {
		MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		// Index 0 holds the page with xmcs_btn_ok and index 1 the page with xmpd_start. The two
		// tabs set the pager's current item directly.
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(main.findViewById(R.id.xmcs_btn_ok));
		main.findViewById(R.id.mxcs_peidui).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(main.findViewById(R.id.xmpd_start));
		main.findViewById(R.id.mxcs_cesuan).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void firstRunGuideOpensOnceItsFlagIsUnset() {
		Context context = RuntimeEnvironment.getApplication();
		MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), guide.getComponent().getClassName());
		// Before the guide has run, the flag reads false, the default when it is absent. That is
		// the case in which the guide gets started.
		assertFalse(context.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("yesorno", false));

		Robolectric.buildActivity(ViewPagerActivity.class, guide).setup();
		// Setting up the guide alone sets the flag. The next MainActivity1 may then start nothing,
		// or anything except the guide.
		assertTrue(context.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("yesorno", false));
		MainActivity1 again = Robolectric.buildActivity(MainActivity1.class).setup().get();
		Intent next = shadowOf(again).getNextStartedActivity();
		assertTrue(next == null || !ViewPagerActivity.class.getName().equals(next.getComponent().getClassName()));
	}
}
