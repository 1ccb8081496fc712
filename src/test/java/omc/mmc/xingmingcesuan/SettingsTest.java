/*
 * Checks the settings screen reached from the main screen's settings button. Each entry must start
 * the expected Intent, and both folding sections must hide and show their body. Clicks are read
 * back through the shadow's started-activity queue with click. Each call consumes one intent, so
 * each assertion sees only what its own click started.
 */
package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.MMCConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void forgetFileProviderRoots() throws Exception {
		FileProviderRoots.forget();
	}

	@Test
	public void eachEntryStartsItsIntent() {
		MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		// MainActivity1 starts an activity on its first setup; StartTest shows this is the
		// first-run guide. Taking that intent off the queue here leaves the settings intent as the
		// next one.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.xmcs_setting).performClick();
		Intent toSettings = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

		Intent feedback = click(settings, R.id.LinearLayout10);
		assertEquals(WebBrowserActivity.class.getName(), feedback.getComponent().getClassName());
		assertEquals(MMCConstants.FEED_BACK_URL, feedback.getStringExtra("url"));
		// Building the browser from the same intent checks that its WebView really loads the url
		// extra.
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, feedback).setup().get();
		assertEquals(MMCConstants.FEED_BACK_URL,
				shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

		Intent rate = click(settings, R.id.LinearLayout12);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate entry opens the store page for this app's own package name.
		assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());

		Intent reminder = click(settings, R.id.LinearLayout14);
		assertEquals(CesuanTixingActivity.class.getName(), reminder.getComponent().getClassName());

		// logos and urls are paired by index, so the two arrays must stay the same length. Both
		// buttons lead to the same url as the first image.
		int[] logos = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
				R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.button1, R.id.button2 };
		int[] urls = { R.string.LJURL, R.string.ZWURL, R.string.BZURL, R.string.THURL, R.string.DDURL,
				R.string.LPURL, R.string.QMURL, R.string.ZYURL, R.string.LJURL, R.string.LJURL };
		for (int i = 0; i < logos.length; i++) {
			Intent page = click(settings, logos[i]);
			assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(settings.getString(urls[i]), page.getStringExtra("url"));
		}

		// The share button wraps an ACTION_SEND of a JPEG stream in a chooser. Only the presence
		// of the stream is checked.
		Intent share = click(settings, R.id.oms_mmc_top_right_btn);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void bothSectionsFoldAndUnfold() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Each pair holds a header to click and the body that header folds.
		int[][] sections = { { R.id.LinearLayout1, R.id.xm_layout1 }, { R.id.LinearLayout3, R.id.xm_layout2 } };
		for (int[] section : sections) {
			View body = settings.findViewById(section[1]);
			assertEquals(View.VISIBLE, body.getVisibility());
			settings.findViewById(section[0]).performClick();
			// 1100 ms of looper time passes so that work the click delays has run before the
			// visibility is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			assertEquals(View.GONE, body.getVisibility());
			settings.findViewById(section[0]).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			assertEquals(View.VISIBLE, body.getVisibility());
		}
	}

	/**
	 * Returns the intent the click started, or null if the click started none. Reading an intent
	 * removes it from the queue.
	 */
	private static Intent click(SettingActivity settings, int id) {
		settings.findViewById(id).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}
}
