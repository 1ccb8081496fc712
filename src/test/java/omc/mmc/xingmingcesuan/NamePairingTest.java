package omc.mmc.xingmingcesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.view.MyPayDialog;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.order.OrderProvider;
import oms.mmc.social.plugin.SocialPlugin;
import oms.mmc.util.MMCConstants;

/**
 * Name pairing: the form on MainActivity1's second page, HunYinPeiDuiMain with its card pages,
 * the free-use counter with the pack dialog, and sharing the card.
 */
@RunWith(RobolectricTestRunner.class)
public class NamePairingTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void forgetFileProviderRoots() throws Exception {
		FileProviderRoots.forget();
	}

	@Test
	public void twoNamesInGiveOneCardPerCodeAndTheButtonsHandANameBack() {
		MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		main.findViewById(R.id.mxcs_peidui).performClick();
		EditText name1 = (EditText) main.findViewById(R.id.xmpd_et_xm1);
		EditText name2 = (EditText) main.findViewById(R.id.xmpd_et_xm2);
		main.findViewById(R.id.xmpd_danxing1).performClick();
		main.findViewById(R.id.xmpd_fuxing2).performClick();

		// The page's own check: a one-character name goes no further.
		shadowOf(main).clearNextStartedActivities();
		name1.setText("张");
		name2.setText("欧阳小明");
		main.findViewById(R.id.xmpd_start).performClick();
		assertEquals(main.getString(R.string.xmcs_bufuhe), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		name1.setText("张小三");
		main.findViewById(R.id.xmpd_start).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		while (intent != null && !HunYinPeiDuiMain.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(main).getNextStartedActivity();
		}
		assertNotNull("the form opens the pairing screen", intent);
		// The fields offer the names typed before.
		name1.performClick();
		assertTrue(adapterItems(((AutoCompleteTextView) name1).getAdapter()).containsAll(Arrays.asList("张小三", "欧阳小明")));

		// No counter file can be read here (storage not mounted): the first run still opens.
		HunYinPeiDuiMain pd = Robolectric.buildActivity(HunYinPeiDuiMain.class, intent).setup().get();
		ViewPager pager = (ViewPager) pd.findViewById(R.id.mViewPager);
		assertEquals(View.VISIBLE, pd.findViewById(R.id.LinearLayout3).getVisibility());
		// With no stroke data every character counts 0 strokes; these grids hit codes 1, 2, 3, 5, 6.
		assertEquals(5, pager.getAdapter().getCount());
		// Each page shows the picture of its own code, whatever order the pager builds them in.
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		int[] pictures = { R.drawable.peiduitu1, R.drawable.peiduitu2, R.drawable.peiduitu3, R.drawable.peiduitu5,
				R.drawable.peiduitu6 };
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			int position = child.getLeft() / pager.getWidth();
			assertEquals(pd.getResources().getDrawable(pictures[position]).getConstantState(),
					((ImageView) child.findViewById(R.id.iv_peiduitu)).getBackground().getConstantState());
			if (position == 1) {
				page = child;
			}
		}

		// A face-down card turns over when tapped.
		assertEquals(View.GONE, page.findViewById(R.id.backe_bg1).getVisibility());
		page.findViewById(R.id.xm_kaipai).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, page.findViewById(R.id.backe_bg1).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.xm_kaipai).getVisibility());

		// Button 2 hands name 2 with its compound surname to the name reading.
		Button btn2 = (Button) page.findViewById(R.id.xmcs_btn2);
		assertEquals(pd.getString(R.string.xmcs_chakanminggong, "欧阳小明"), btn2.getText().toString());
		btn2.performClick();
		SharedPreferences history = context.getSharedPreferences("saveHistory", Context.MODE_PRIVATE);
		assertEquals("欧阳小明", history.getString("sName", ""));
		assertEquals(1, history.getInt("saveDanfu", 0));
		assertEquals(MainActivity1.class.getName(), shadowOf(pd).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pd.isFinishing());
	}

	@Test
	public void freeUsesRunOutThenThePackDialogOpensAndABoughtPackAddsItsUses() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File counter = new File(Environment.getExternalStorageDirectory(), "lxp.bin");
		counter.delete();
		SharedPreferences sp = context.getSharedPreferences("pd_shuju", Context.MODE_PRIVATE);

		// First run, no counter file: two free uses.
		HunYinPeiDuiMain pd = open("小张三", "李四");
		assertTrue(HunYinPeiDuiMain.isKaiPai);
		assertEquals(pd.getString(R.string.xmcs_shengyucishu, 1), title(pd));
		assertEquals(1, sp.getInt("endNum", -1));
		// The second new pair spends the last one, and says so.
		pd = open("王五", "赵六");
		assertEquals(pd.getString(R.string.xmcs_lastjihui), title(pd));
		assertEquals(0, sp.getInt("endNum", -1));
		// A pair already seen is free; one that is only part of a seen pair is not.
		pd = open("小张三", "李四");
		assertEquals(View.VISIBLE, pd.findViewById(R.id.LinearLayout3).getVisibility());
		pd = open("张三", "李四");
		assertEquals(View.GONE, pd.findViewById(R.id.LinearLayout3).getVisibility());
		assertEquals(View.VISIBLE, pd.findViewById(R.id.LinearLayout4).getVisibility());
		assertFalse(HunYinPeiDuiMain.isKaiPai);
		assertTrue(new String(Files.readAllBytes(counter.toPath())).contains("0"));

		// The pack dialog: pick 10 uses, pay by Alipay and by MM; the stand-ins answer unpaid.
		Dialog packs = ShadowDialog.getLatestDialog();
		assertTrue(packs instanceof MyPayDialog && packs.isShowing());
		packs.findViewById(R.id.RadioButton4).performClick();
		packs.findViewById(R.id.xmcs_pay).performClick();
		AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
		ways.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ways.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(HunYinPeiDuiMain.isKaiPai);
		assertEquals(View.GONE, pd.findViewById(R.id.LinearLayout3).getVisibility());

		// A finished payment of that pack (the test's own call) adds its uses and opens the card.
		LibXingMingCeSuanPayManager manager = ReflectionHelpers.getField(pd, "mPayService");
		String sku = ReflectionHelpers.getField(manager, "serverid");
		assertEquals("xmcs_jiugong_xmpd10", sku);
		manager.onPaySuccessed(LibXingMingCeSuanPayManager.PRODUCT_ID, sku,
				LibXingMingCeSuanPayManager.getServiceContent("张三;李四;10"));
		assertEquals(1, OrderProvider.getOrderMapListByFingerPring(pd, "zhiwenpeidui").size());
		assertTrue(HunYinPeiDuiMain.isKaiPai);
		assertEquals(View.VISIBLE, pd.findViewById(R.id.LinearLayout3).getVisibility());
		assertEquals(10, sp.getInt("endNum", -1));
	}

	@Test
	public void theHeartPairsTheTypedNamesAndKeepsThemForTheDropdowns() {
		Contants.isDanXing1 = true;
		Contants.isDanXing2 = true;
		HunYinPeiDuiMain pd = open("张三", "李四");
		ViewPager pager = (ViewPager) pd.findViewById(R.id.mViewPager);
		assertEquals(1, pager.getAdapter().getCount());
		// A single-surname name of four characters has no grid of its own (here: all zeros),
		// not the first name's: codes 2 and 5.
		((EditText) pd.findViewById(R.id.xmpd_et_xm2)).setText("李小四五");
		pd.findViewById(R.id.iv_peidui).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		String saved = context.getSharedPreferences("xm_save", Context.MODE_PRIVATE).getString("xm_save", "");
		assertTrue(saved, saved.contains("李小四五,"));
		assertFalse("no placeholder among the names", saved.contains("nothing"));
	}

	@Test
	public void theShareWindowListsTheConfiguredPluginsAndThePickedOneRuns() throws Exception {
		HunYinPeiDuiMain pd = open("张三", "李四");
		View card = pd.findViewById(R.id.fx_layout);
		File shareDir = new File(MMCConstants.DEFAULT_SDCARD_SHARE_DIR);
		File[] old = shareDir.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// The title bar's share button renders the card, with room for the watermark below.
		pd.findViewById(R.id.oms_mmc_top_right_btn).performClick();
		PopupWindow window = shadowOf(pd.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		File[] images = shareDir.listFiles();
		assertEquals(1, images.length);
		Bitmap logo = BitmapFactory.decodeResource(pd.getResources(), R.drawable.xmcs_logo1);
		Bitmap picture = BitmapFactory.decodeFile(images[0].getPath());
		assertEquals(card.getWidth(), picture.getWidth());
		assertEquals(card.getHeight() + logo.getHeight() + 10, picture.getHeight());

		GridView grid = (GridView) window.getContentView().findViewById(oms.mmc.social.R.id.social_gridview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((SocialPlugin) grid.getAdapter().getItem(i)).getTitle());
		}
		// assets/share.xml in SortId order; Sina Weibo and Twitter switch off without their apps.
		assertEquals(Arrays.asList("腾讯微博", "QQ空间", "QQ好友", "微信好友", "微信朋友圈", "Facebook",
				"Instagram", "Google+", "邮件", "短信", "更多"), titles);

		// QQ is not here: the stand-in cancels, and the plugin says so.
		grid.performItemClick(null, titles.indexOf("QQ好友"), 0);
		assertFalse(window.isShowing());
		String cancelled = pd.getString(oms.mmc.social.R.string.oms_mmc_social_share_cancel);
		for (int i = 0; i < 100 && !cancelled.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(cancelled, ShadowToast.getTextOfLatestToast());

		// The other share button goes through the system chooser with the picture.
		shadowOf(pd).clearNextStartedActivities();
		pd.findViewById(R.id.xmcs_fenxiang).performClick();
		Intent chooser = shadowOf(pd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Opens the pairing screen as XingMingPeiDuiFragment does. */
	private HunYinPeiDuiMain open(String name1, String name2) {
		Intent intent = new Intent(context, HunYinPeiDuiMain.class);
		intent.putExtra("xmcs_name1", name1);
		intent.putExtra("xmcs_name2", name2);
		HunYinPeiDuiMain pd = Robolectric.buildActivity(HunYinPeiDuiMain.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return pd;
	}

	private static String title(HunYinPeiDuiMain pd) {
		return ((TextView) pd.findViewById(R.id.xmcs_title)).getText().toString();
	}

	private static List<String> adapterItems(ListAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}
}
