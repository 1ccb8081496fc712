/*
 * Hosts the app's main screen, a FragmentTabHost of four fragments whose tab bar is hidden and
 * driven by a RadioGroup instead. onCreate runs the startup work: it counts daily opens, sets up
 * push, statistics, sharing and update checks, runs a requested data recovery and uploads any
 * pending click log. onResume either asks MainHandler to reload or refreshes the follow and popup
 * prompts and the floating service button. The back key goes to the current fragment first, then
 * to an exit dialog or a double press to quit. onDestroy releases the share handlers, the
 * receiver, the dialog and the log picker, and closes DataManager only when no state was saved.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mmc.backdaolianglibrary.BackDaoliangDialog;
import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.HttpRequest.Builder;
import com.mmc.core.share.ShareComponent;
import com.mmc.core.share.ShareManager;
import com.mmc.core.share.platform.SharePlatforms;
import com.mmc.core.share.platform.ShareSession;
import com.mmc.mmconline.OnLineMeaDetailActivity;
import com.mmc.mmconline.OnLineMeaHehunActivity;
import com.mmc.mmconline.OnLineUserManagerActivity;
import com.mmc.mmconline.OnlineActivityProvider;
import com.mmc.push.core.MMCPushManager;
import com.mmc.push.core.bizs.base.DefaultPushBiz;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.fu.core.module.settings.FuSettings;
import oms.mmc.fu.core.util.FuNotifyUtil;
import oms.mmc.fu.core.util.FuStateUtil;
import oms.mmc.logpick.LogPick;
import oms.mmc.logpick.ModuleNameHelper;
import oms.mmc.logpick.UploadCallback;
import oms.mmc.logpick.base.UserClickLog;
import oms.mmc.logpick.base.UserClickLog.ActionPurpose;
import oms.mmc.logpick.base.UserClickLog.ButtonType;
import oms.mmc.logpick.config.LogPickConfig;
import oms.mmc.naming.component.ComponentConfig;
import oms.mmc.naming.component.DataRecoverManager;
import oms.mmc.naming.component.NamingShareComponent;
import oms.mmc.naming.fragment.JiemingFragment;
import oms.mmc.naming.fragment.QimingFragment;
import oms.mmc.naming.fragment.ShipuFragment;
import oms.mmc.naming.fragment.WodeFragment;
import oms.mmc.naming.modul.DataManager;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.naming.presenter.NamingPresenter;
import oms.mmc.naming.presenter.NotificationIds;
import oms.mmc.naming.util.ChannelUtil;
import oms.mmc.naming.util.GuanZhuUtil;
import oms.mmc.naming.util.PopupUtil;
import oms.mmc.naming.util.SpUtil;
import oms.mmc.naming.util.ZiweiNewUtil;
import oms.mmc.naming.widget.LoadingDialog;
import oms.mmc.naming.widget.PopupDialog;
import oms.mmc.pay.service.SaveOrderService;
import oms.mmc.pay.util.PayUtils;
import oms.mmc.statistics.StatisticsUtil;
import oms.mmc.util.DateUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.LocaleUtil;
import oms.mmc.util.OnlineParamUtil;
import oms.mmc.util.StartupUtil;
import oms.mmc.version.update.UpdateCheckRunnable;
import oms.mmc.version.update.UpdateManager;
import oms.mmc.version.update.UpdateOnlineParams;
import oms.mmc.version.update.UpdateSpUtil;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.NewRadioButton;

public class NamingMain extends BaseNamingActivity implements
		RadioGroup.OnCheckedChangeListener, OnlineActivityProvider {
	public UserInfo userInfo;
	private FragmentTabHost tabHost;
	private NewRadioButton mingliButton;
	private RadioGroup tabRadioGroup;
	ShareManager shareManager = ShareManager.getInstance();

	@Override
	public final void openWebPage(WebIntentParams params) {
		WebBrowserActivity.startBrowser(this, params);
	}

	@Override
	public final Class<?> getUserManagerActivity() {
		return OnLineUserManagerActivity.class;
	}

	@Override
	public final Class<?> getMeaDetailActivity() {
		return OnLineMeaDetailActivity.class;
	}

	@Override
	public final Class<?> getMeaHehunActivity() {
		return OnLineMeaHehunActivity.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 10086 switches to the qiming tab (index 1) and checks its radio button. The
		// array holds only that one button.
		if (resultCode == 10086) {
			selectTab(1);
			RadioButton radios[] = { // 首页的几个页面按钮
			(RadioButton) this
					.findViewById(R.id.name_main_rdb_qiming) };
			radios[0].setChecked(true);
		}

	}

	@Override
	protected final void setupTopRightButton(Button button) {

	}

	@Override
	protected final void setupTopLeftButton(Button button) {
		button.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Radio ids do not follow tab order: tab indices follow tabTags, so jieming is 0, qiming
		// is 1, wode is 2 and shipu is 3.
		if (arg1 == R.id.name_main_rdb_jieming) {
			selectTab(0);
			MobclickAgent.onEvent(this, "Tab_1");

			// The module name index passed to ModuleNameHelper matches the tab index being shown.
			LogPick.getInstance(this).addLog(new UserClickLog(ActionPurpose.SCAN)
					.setModuleType(ButtonType.SWITCHOVER)
					.setModuleName(ModuleNameHelper.getInstance(this).getModuleName(0))
					.scanLog.setTime(System.currentTimeMillis())
					.createBaseLog(NamingMain.this));
		} else if (arg1 == R.id.name_main_rdb_qiming) {
			selectTab(1);
			LogPick.getInstance(this).addLog(new UserClickLog(ActionPurpose.SCAN)
					.setModuleType(ButtonType.SWITCHOVER)
					.setModuleName(ModuleNameHelper.getInstance(this).getModuleName(1))
					.scanLog.setTime(System.currentTimeMillis())
					.createBaseLog(NamingMain.this));
			MobclickAgent.onEvent(this, "Tab_2");
		} else if (arg1 == R.id.name_main_rdb_shipu) {
			selectTab(3);
			MobclickAgent.onEvent(this, "Tab_4");
		} else if (arg1 == R.id.name_main_rdb_wo) {
			selectTab(2);
			LogPick.getInstance(this).addLog(new UserClickLog(ActionPurpose.SCAN)
					.setModuleType(ButtonType.SWITCHOVER)
					.setModuleName(ModuleNameHelper.getInstance(this).getModuleName(2))
					.scanLog.setTime(System.currentTimeMillis())
					.createBaseLog(NamingMain.this));

			MobclickAgent.onEvent(this, "Tab_3");
		}

	}

	private NamingPresenter presenter;

	/**
	 * Created on the first call and reused after that.
	 */
	public final NamingPresenter getPresenter() {
		if (this.presenter == null) {
			this.presenter = new NamingPresenter(this);
		}
		return this.presenter;
	}

	private void selectTab(int tab) {
		tabHost.setCurrentTab(tab);
	}

	/**
	 * Tags are in tab index order; onKeyDown looks up the current fragment by the tag of the
	 * current tab.
	 */
	final static String tabTags[] = { "jieming_fragment", "qiming_fragment", "wode_fragment", "shipu_fragment" };

	/**
	 * Static, so the value is shared by every instance; -1 means no pending tab, and onResume
	 * resets it to -1.
	 */
	public static int pendingTab = -1;

	private int currentIndex;
	private long lastBackTime;
	public boolean showGuanZhuDialog = true;
	boolean backPressed;
	private BackDaoliangDialog backDialog;
	private boolean isFirstOpen;
	private LoadingDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopBarEnabled(false);
		setContentView(R.layout.naming_viewpager_main);
		// Push-channel logging is on only when the channel name contains either of the two push
		// channel names.
		if (PayUtils.getChannelName(this).contains("个推") || PayUtils.getChannelName(this).contains("友盟")) {
			LogPickConfig.getInstance().setPushChannel(true);
		} else {
			LogPickConfig.getInstance().setPushChannel(false);
		}
		// 获取用户今日打开了几次应用
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Same day: the stored count goes up by one, so a third open today stores 3. New day: the
		// date is stored and the count restarts at 1.
		int dayOpenTime = sharedPreferences.getInt("key_open_time", 0);
		String strDate = sharedPreferences.getString("key_day_time", "");
		String nowDate = DateUtil.getTodayDate();

		if (nowDate.equals(strDate)) {
			sharedPreferences.edit().putInt("key_open_time", ++dayOpenTime)
					.apply();
		} else {
			sharedPreferences.edit().putString("key_day_time", nowDate).apply();
			sharedPreferences.edit().putInt("key_open_time", 1).apply();
		}

		Handler handler = new Handler();
		// StartupRunnable runs 1500 ms after creation.
		handler.postDelayed(new StartupRunnable(this), 1500);
		OnlineParamUtil.init(this);

		// 配置推送业务并进行推送的初始化
		MMCPushManager.getInstance().init(getApplicationContext(),
				"oms.mmc.fortunetelling.measuringtools.naming");
		MMCPushManager pushManager = MMCPushManager.getInstance();
		DefaultPushBiz biz = new DefaultPushBiz();
		// The biz is added after init and before start, so it is in bizList when the push manager
		// starts.
		pushManager.bizList.add(biz);
		MMCPushManager.getInstance()
				.start(getApplicationContext());

		String token = PushAgent.getInstance(this).getRegistrationId();
		new StringBuilder("Norvik token:").append(token);
		StatisticsUtil.init(this);

		SaveOrderService.startSave(this);

		StartupUtil.start(this);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.addTab(
				tabHost.newTabSpec(tabTags[0])
						.setIndicator("jieming"), JiemingFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec(tabTags[1]).setIndicator(
						"qiming"), QimingFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec(tabTags[2]).setIndicator(
						"wode"), WodeFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec(tabTags[3]).setIndicator(
						"shipu"), ShipuFragment.class, null);

		// The tab widget is hidden; tabs change only through selectTab, which the radio group
		// triggers.
		tabHost.getTabWidget().setVisibility(View.GONE);

		tabRadioGroup = (RadioGroup) findViewById(R.id.name_main_radiogroup);
		tabRadioGroup.setOnCheckedChangeListener(this);

		mingliButton = (NewRadioButton) findViewById(R.id.name_main_rdb_mingli);

		if (ZiweiNewUtil.isShowNew(this)) {
			mingliButton.setNewDrawableResource(R.drawable.ziwei_new_image);
		} else {
			mingliButton.setNewDrawableResource(R.drawable.name_drawable_tran);
		}

		checkTabButton(0);

		String channel = ChannelUtil.getChannel(this) + "";
		// This comparison is case-sensitive, so only the channel "huaWei" turns off "ps_enable".
		if (!channel.equals("huaWei")) {
			if (LocaleUtil.isTraditional(this)) {
			}
		} else {
			FuSettings.getInstance(this).getPreferences().edit().putBoolean("ps_enable", false).apply();
		}

		// When launched with this flag, the notification is shown and the main notification is
		// cancelled.
		if (getIntent().getBooleanExtra("key_is_showed_new_dialog", false)) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			FuNotifyUtil.showNotify(this, 5);
			manager.cancel(NotificationIds.mainId);
		}

		shareManager.addComponent((Context) this, 1, (ShareComponent) null);

		shareManager.addComponent(this, 1, new NamingShareComponent());

		shareManager.addComponent(this, 2, new InviteShareComponent(this));

		// DelayedTaskRunnable runs after 3 × 60 × 1000 = 180000 ms.
		new Handler().postDelayed(new DelayedTaskRunnable(this), (3 * 60 * 1000));

		showGuanZhuDialog = (Boolean) SpUtil.get(this, "isOpenGuanZhuDialog",
				true);

		IntentFilter intentFilterTiaozhuan = new IntentFilter();
		intentFilterTiaozhuan.addAction("goto_qiming");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(gotoQimingReceiver, intentFilterTiaozhuan);

		// On the very first launch FuStateUtil records not-opened and the flag is stored as false,
		// so later launches record opened.
		isFirstOpen = (Boolean) SpUtil
				.get(this, "isFirstOpen", true);
		if (isFirstOpen) {
			FuStateUtil.setOpened(this, false);
			SpUtil.put(this, "isFirstOpen", false);
		} else {
			FuStateUtil.setOpened(this, true);
		}

		String exitParams = OnlineParamUtil.getParam(this, "exit_params_cn");
		// With no online exit params, the dialog is built with null.
		if (TextUtils.isEmpty(exitParams)) {
			backDialog = new BackDaoliangDialog(NamingMain.this, null,
					true);
		} else {
			backDialog = new BackDaoliangDialog(NamingMain.this,
					exitParams, true);
		}
		// 更新逻辑调用
		getApplicationContext();
		UpdateManager updateManager = UpdateManager.getInstance();
		// 如果是新的一天，错开时间获取json数据
		String timeRecord = UpdateSpUtil.getString(this, "SP_DATE", "");
		String cTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The check runs at most once per calendar day unless forceCheck is set. It is delayed by
		// 1–5 s: (int)(Math.random()*5) gives 0..4, plus 1, times 1000 ms.
		if (!(timeRecord.equals(cTime)) || updateManager.forceCheck) {
			int randomNum = (int) (Math.random() * 5) + 1;
			new Handler().postDelayed(
					new UpdateCheckRunnable(updateManager, this, "1001"),
					randomNum * 1000);
		}

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean isNeedRecover = pref.getBoolean("isNeedRecover", false);
		// The flag is cleared with a synchronous commit before recover() runs, so each request
		// triggers one recovery.
		if (isNeedRecover) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("isNeedRecover", false);
			editor.commit();
		}

		if (isNeedRecover) {
			DataRecoverManager.getInstance(this).recover();
		}

		// 初始化日志收集系统
		LogPick logPick = LogPick.getInstance(this).setEnable(!DebugConfig.isDebug);

		// A stored pending log is posted as JSON (method 2) with the app and device tags, then
		// cleared once send() returns.
		if (!TextUtils.isEmpty(LogPickConfig.getInstance().getPendingLog())) {
			String content = LogPickConfig.getInstance().getPendingLog();

			Builder builder = new Builder(logPick.uploadUrl);
			builder.method = 2;
			builder.contentType = "application/json";
			HttpRequest httpRequest = builder
					.addParam("content", content).addParam("mmc_code_tag", "1.0.0")
					.addParam("mmc_operate_tag", logPick.operateTag)
					.addParam("mmc_package", logPick.packageName)
					.addParam("mmc_channel", logPick.channel)
					.addParam("mmc_appid", ComponentConfig.appId)
					.addParam("mmc_lang", logPick.lang)
					.addParam("mmc_platform", "Android")
					.addParam("mmc_devicesn", logPick.deviceSn).build();

			new StringBuilder("Norvik httpRequest:")
					.append(httpRequest.info.url);
			LogPick.printParams(httpRequest.info.params);

			logPick.httpClient.send(httpRequest, new UploadCallback(logPick));

			// 清除日志
			LogPickConfig.getInstance().setPendingLog("");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		SharePlatforms platforms = shareManager.platforms;
		// Each share handler that exists is released before the session is cleared.
		if (platforms.primaryHandler != null) {
			platforms.primaryHandler.release(this);
		}
		if (platforms.secondaryHandler != null) {
			platforms.secondaryHandler.release(this);
		}
		ShareSession.clear();

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// savedState is set only in onSaveInstanceState, so DataManager is closed only when the
		// activity is destroyed without saving state.
		if (this.savedState == null) {
			DataManager.close();
		}

		GuanZhuUtil.setFollowClicked(this, false);

		unregisterReceiver(gotoQimingReceiver);

		// backDialog is always created in onCreate, so it is non-null here.
		backDialog.unbindService();

		LogPick.getInstance(getApplicationContext()).release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current fragment gets the key first. If it returns true, this method also returns
		// true.
		String currentTag = tabHost.getCurrentTabTag();

		BaseFragment currentChild = (BaseFragment) getSupportFragmentManager()
				.findFragmentByTag(currentTag);

		if (currentChild == null || !currentChild.onKeyDown(keyCode, event)) {
			long currentTime = System.currentTimeMillis();
			if (event.getKeyCode() == event.KEYCODE_BACK) {
				String channel = ChannelUtil.getChannel(this) + "";
				// Once the exit dialog has been shown, or on the "huaWei" channel, back presses
				// less than 2000 ms apart quit. Presses at 0 ms and 1500 ms finish; a press at
				// 2500 ms shows the toast again and restarts the timer.
				if (backDialog.isShowed || channel.equals("huaWei")) {
					if (currentTime - lastBackTime < 2000) {
						finish();
					} else {
						lastBackTime = currentTime;
						Toast.makeText(
								this,
								getString(R.string.naming_exit_tips),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					backDialog.show();
				}
			} else {
				// Keys other than back go to the default handling; every other path returns true.
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	/**
	 * The child at index tab must be a RadioButton. Checking it fires onCheckedChanged, which
	 * switches the tab.
	 */
	public final void checkTabButton(int tab) {
		((RadioButton) tabRadioGroup.getChildAt(tab)).setChecked(true);
	}

	private Bundle savedState;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// currentIndex defaults to 0 when the key is absent.
			currentIndex = savedInstanceState.getInt("key_current_index",
					0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While reloadRequested is set, MainHandler gets message 0 and the follow and popup logic
		// below is skipped; nothing here clears the flag.
		if (reloadRequested) {
			pendingTab = -1;
			handler.sendEmptyMessage(0);
		} else {
			// A follow click turns the follow dialog off for good by saving false under
			// "isOpenGuanZhuDialog".
			boolean isOpenGuanZhu = GuanZhuUtil
					.isFollowClicked(this);
			if (isOpenGuanZhu) {
				GuanZhuUtil.setFollowClicked(this, false);
				showGuanZhuDialog = false;
				SpUtil.put(this, "isOpenGuanZhuDialog",
						false);
			}

			if (showGuanZhuDialog) {
				if (pendingTab == 0) {
					pendingTab = -1;
					NamingMain.this.getApplication();
				}

			}

			if (mingliButton != null) {
				if (ZiweiNewUtil.isShowNew(this)) {
					mingliButton.setNewDrawableResource(R.drawable.ziwei_new_image);
				} else {
					mingliButton
							.setNewDrawableResource(R.drawable.name_drawable_tran);
				}
				String umeng_channel = LocaleUtil.getMetaValue(this, "UMENG_CHANNEL");

				// This check is case-sensitive and looks for lowercase "huawei" in the
				// UMENG_CHANNEL meta value.
				if (PopupUtil.shouldShowPopup(this)
						&& !umeng_channel.contains("huawei")) {
					MobclickAgent.onEvent(this, "qimingshouye_dadetankuang");
					PopupDialog dialog = new PopupDialog(NamingMain.this);
					dialog.show();
				}
				showKefuButton(NamingMain.this);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// savedState keeps this bundle so onDestroy can tell whether state was saved.
		savedInstanceState.putInt("key_current_index", currentIndex);
		savedInstanceState.putString("mainac", "2");
		this.savedState = savedInstanceState;
		super.onSaveInstanceState(savedInstanceState);
	}

	public boolean reloadRequested;

	/**
	 * The handler and receiver are built at field initialisation, so both exist before onCreate
	 * registers the receiver.
	 */
	public Handler handler = new MainHandler(this);

	/**
	 * 去起名的广播
	 */
	BroadcastReceiver gotoQimingReceiver = new GotoQimingReceiver(this);

	/**
	 * 悬浮客服按钮
	 * 
	 */
	public static void showKefuButton(final Activity mContext) {
		UpdateOnlineParams.getInstance();
		String isShowKeFu = UpdateOnlineParams.getParam(mContext,
				"isShowKeFu");
		boolean isBuy = (Boolean) SpUtil.get(mContext, "isBuy", false);
		if (isShowKeFu.equals("false") || !isBuy) {
			return;
		}
		ViewGroup viewGroup = (ViewGroup) mContext
				.findViewById(android.R.id.content);
		if (viewGroup.findViewById(R.id.iv_xuanfu) != null) {
			return;
		}
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View view = View.inflate(mContext, R.layout.item_xuanfu, null);
		((ImageView) view.findViewById(R.id.iv_xuanfu)).setOnClickListener(
				new KefuClickListener(mContext));
		viewGroup.addView(view, params2);
	}

}
