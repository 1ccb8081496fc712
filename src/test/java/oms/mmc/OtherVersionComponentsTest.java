package oms.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.wxapi.WXEntryActivity;
import oms.mmc.fu.core.wallpaper.LiveWallpaperService;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.pay.service.SaveOrderService;
import oms.mmc.social.MMCShareMessage;
import oms.mmc.social.plugin.facebook.FacebookShareActivity;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;

/**
 * The screens and services of the maker's other SDK version: each is started as its caller
 * would and seen to run.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionComponentsTest {

	@Test
	public void eachScreenAndServiceStartsAndRuns() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// each is declared, so the system can start it
		for (Class<?> c : new Class<?>[] { MMCPayActivity.class, MMCPrizeActivity.class, WXEntryActivity.class,
				FacebookShareActivity.class, ViewPagerActivity.class }) {
			assertNotNull(c.getName(), app.getPackageManager().getActivityInfo(new ComponentName(app, c), 0));
		}
		for (Class<?> c : new Class<?>[] { SaveOrderService.class, LiveWallpaperService.class }) {
			assertNotNull(c.getName(), app.getPackageManager().getServiceInfo(new ComponentName(app, c), 0));
		}

		// pay screen, started as PayIntentParams.start does
		PayIntentParams params = new PayIntentParams();
		params.productName = "姓名测算";
		params.productPrice = 6f;
		params.productId = "xmcs";
		params.userId = "u1";
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayIntentParams.start(caller, params);
		Intent payIntent = shadowOf(caller).getNextStartedActivity();
		assertEquals(MMCPayActivity.class.getName(), payIntent.getComponent().getClassName());
		MMCPayActivity pay = Robolectric.buildActivity(MMCPayActivity.class, payIntent).setup().get();
		assertFalse(pay.isFinishing());
		assertEquals("姓名测算", ((TextView) pay.findViewById(oms.mmc.R.id.com_mmc_pay_product_name)).getText().toString());
		assertTrue("pay ways listed", ((ViewGroup) pay.findViewById(oms.mmc.R.id.com_mmc_pay_mode_layout)).getChildCount() > 0);

		// prize screen, with the same extra: opens in its loading state
		MMCPrizeActivity prize = Robolectric.buildActivity(MMCPrizeActivity.class,
				new Intent(app, MMCPrizeActivity.class).putExtra("com_mmc_pay_intent_params", params)).setup().get();
		assertFalse(prize.isFinishing());
		assertEquals(View.VISIBLE, prize.findViewById(oms.mmc.R.id.lingji_prize_rotate_header).getVisibility());
		assertEquals(View.GONE, prize.findViewById(oms.mmc.R.id.lingji_reload_lay).getVisibility());

		// offline-order service: startSave queues it, and one pass runs to its end
		SaveOrderService.startSave(app);
		Intent saveIntent = shadowOf(app).getNextStartedService();
		assertEquals(SaveOrderService.class.getName(), saveIntent.getComponent().getClassName());
		ServiceController<SaveOrderService> save = Robolectric.buildService(SaveOrderService.class, saveIntent).create()
				.startCommand(0, 1);
		for (int i = 0; i < 250 && !shadowOf(save.get()).isStoppedBySelf(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the pass ended and the service stopped itself", shadowOf(save.get()).isStoppedBySelf());
		save.destroy();

		// WeChat callback screen: a response closes it with its toast
		ActivityController<WXEntryActivity> wxController = Robolectric.buildActivity(WXEntryActivity.class).setup();
		WXEntryActivity wx = wxController.get();
		assertFalse(wx.isFinishing());
		BaseResp resp = new BaseResp() {
		};
		resp.errCode = 0;
		wx.onResp(resp);
		assertTrue(wx.isFinishing());
		assertEquals(app.getString(oms.mmc.social.R.string.oms_mmc_social_errcode_success), ShadowToast.getTextOfLatestToast());

		// Facebook share screen with a text message
		MMCShareMessage message = new MMCShareMessage(0, "姓名测算", "测算结果", null, "https://example.invalid/", null);
		ActivityController<FacebookShareActivity> fbController = Robolectric.buildActivity(FacebookShareActivity.class,
				new Intent(app, FacebookShareActivity.class).putExtra("mmcsharemessage_key", message)).setup();
		// no Facebook session can open here: the screen keeps the message and waits for one
		assertFalse(fbController.get().isFinishing());
		assertNotNull(Session.getActiveSession());
		fbController.pause().stop().destroy();

		// first-run guide of the guide library: its three pages
		ViewPagerActivity guide = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(
				oms.mmc.fortunetelling.measuringtools.viewpage.R.id.guide_viewpager);
		assertEquals(3, pager.getAdapter().getCount());

		// live wallpaper: an engine is made, then the service is torn down
		ServiceController<LiveWallpaperService> wallpaper = Robolectric.buildService(LiveWallpaperService.class).create();
		assertNotNull(wallpaper.get().onCreateEngine());
		wallpaper.destroy();
	}
}
