/*
 * Application subclass that adds to NameApplication's setup. During module setup it registers
 * version managers by key, sets the Fu module's product id, wakes the notice module and starts
 * FuManager. On creation it sets up push delivery with a NamingPushHandler and fills the guide
 * configuration when the guide has not been shown yet. It also asks for a position report through
 * LogUtil's HTTP client and starts the Unicorn customer-service SDK. The home page is
 * BaoKuFragment, launched as a new task.
 */
package oms.mmc.naming.component;

import android.content.Intent;

import com.mmc.base.http.HttpManager;
import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.RequestClient;
import com.mmc.core.config.CoreConfig;
import com.mmc.push.core.PushManager;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import oms.mmc.fortunetelling.independent.ziwei.provider.ZiweiPayVersionManager;
import oms.mmc.fortunetelling.measuringtools.naming.MainUiVersionManager;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.fu.core.FuConfig;
import oms.mmc.fu.core.module.manager.FuManager;
import oms.mmc.fu.core.module.notice.NoticeManager;
import oms.mmc.fu.core.module.version.FuModuleVersionManager;
import oms.mmc.logpick.util.LogUtil;
import oms.mmc.logpick.util.PositionCallback;
import oms.mmc.util.DebugConfig;
import oms.mmc.version.VersionManagerRegistry;
import oms.mmc.viewpaper.model.GuideConfig;
import oms.mmc.viewpaper.util.GuideUtil;

public class MyApplicationDouble extends NameApplication {

	@Override
	protected final void initModules() {
		// The parent's initModules runs before the registrations below, so anything it puts into
		// versionManagerRegistry already exists when these keys are added.
		super.initModules();
		final VersionManagerRegistry registry = versionManagerRegistry;
		registry.register("main_ui_version_manager_key", MainUiVersionManager.class);
		registry.register("pay_version_manager_key", PayVersionManager.class);
		registry.register("yiqiwen_pay_version_manager", YiqiwenPayVersionManager.class);
		registry.register("ziwei_pay_version_manager", ZiweiPayVersionManager.class);

		// FuConfig.productId is set before FuVersionManager and FuModuleVersionManager are
		// registered, and the same value is kept in a local.
		final String productId = FuConfig.productId = ProductConfig.FU_PRODUCT_ID;
		registry.register("", FuVersionManager.class);
		registry.register("", FuModuleVersionManager.class);
		new StringBuilder("[dadeconfig] procuctid= ").append(productId).append(", changed= ").append(FuConfig.productId);
		// 唤醒通知模块
		NoticeManager noticeManager = NoticeManager.getInstance(this);
		// Wakes the notice module by broadcasting the action oms.mmc.ACTION_NOTICE_WAKE from
		// NoticeManager's own context.
		Intent intent = new Intent();
		intent.setAction("oms.mmc.ACTION_NOTICE_WAKE");
		noticeManager.context.sendBroadcast(intent);
		FuManager.getInstance(this).start();
	}
	
	/**
	 * Declared final, so subclasses cannot change it; it only delegates to NameApplication, which
	 * returns false.
	 */
	@Override
	public final boolean shouldShowGuide() {
		return super.shouldShowGuide();
	}
	
	@Override
	public final void openHomePage() {
		Intent intent = new Intent(this, BaoKuFragment.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the Application
		// context, not from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PushManager pushManager = PushManager.getInstance();
		// Push is initialised with the app's package name, and NamingPushHandler is attached
		// afterwards as the handler for pushed messages.
		pushManager.init(this, "oms.mmc.fortunetelling.measuringtools.naming");
		pushManager.handler = new NamingPushHandler();
		CoreConfig.setDebug(DebugConfig.DEBUG);
		// Guide pages are configured only when GuideConfig.isShown returns false. Three page
		// images are set, name_guide_04 is set as the last page, and two drawables are set for the
		// indicator.
		if (!GuideConfig.isShown(this)) {
			GuideUtil.init(this);
			GuideConfig guideConfig = GuideConfig.getInstance();
			guideConfig.recommendAppsJson = "[ { \"posttime\": \"1407999188\", \"appkey\": \"YOUR_APP_KEY\", \"appversion\": \"3.8.3\", \"appurl\": \"http://apps.download.vendor.example/?id=1\", \"isenable\": \"1\", \"showtype\": \"1\", \"appdownloadtype\": \"1\", \"id\": \"6\", \"apptitle\": \"择日神器,出门好帮手！\", \"bgdownloadtype\": \"1\", \"appname\": \"顺历\", \"apptype\": \"0\", \"pakname\": \"oms.mmc.app.almanac_inland\", \"imgurl\": \"http://s103.images.example/Images/daoliang4.png\" } ]";
			guideConfig.lastGuideImage = R.drawable.name_guide_04;
			guideConfig.guideText = "";
			guideConfig.guidePageImages = new int[] { R.drawable.name_guide_01, R.drawable.name_guide_02, R.drawable.name_guide_03 };
			guideConfig.indicatorImages = new int[] { R.drawable.name_point_on, R.drawable.name_point_off };
			guideConfig.reboot = true;
		}
		// 上报位置信息
		LogUtil logUtil = LogUtil.getInstance();
		// Sends a request to the position endpoint through the client built from LogUtil's
		// context, and PositionCallback receives the result together with the LogUtil instance.
		RequestClient requestClient = HttpManager.getClient(LogUtil.getContext());
		HttpRequest.Builder builder = new HttpRequest.Builder("https://api.vendor.example/v3/position.json");
		builder.method = 0;
		requestClient.execute(builder.build(), new PositionCallback(logUtil));

		// Unicorn gets freshly built notification and power-saving configs, and it loads its
		// images through YsfImageLoader on the application context.
		YSFOptions options = new YSFOptions();
		options.statusBarNotificationConfig = new StatusBarNotificationConfig();
		options.savePowerConfig = new SavePowerConfig();
		Unicorn.init(this, "", options, new YsfImageLoader(getApplicationContext()));
	}
}
