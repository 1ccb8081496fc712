/*
 * Shows the analysis of one name across four tabs (xi yong shen, name analysis, detail, summary)
 * in a ViewPager. AnalysisPagerAdapter supplies the pages and also listens to the RadioGroup and
 * to page changes. onCreate reads the UserInfo extra and starts wuGe computation on a
 * single-thread executor when no wuGe extra is passed. It then either posts the encodedData extra
 * to a web API or, without that extra, builds the pager at once with an empty score. Payment goes
 * through PayComponent and onActivityResult; onPaySuccess records the paid state and refreshes the
 * page-1 fragment. The activity also handles the collect icon, first-run highlight tips and
 * comment and rating dialogs, and onDestroy cancels tagged requests and the pending task.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mmc.base.http.HttpManager;
import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.HttpRequest.Builder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oms.mmc.async.ViewCaptureTask;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.lib_highlight.HighLightView.LOCATIONTYPE;
import oms.mmc.lib_highlight.HighLightView.MASK_TYPE;
import oms.mmc.naming.component.PayComponent;
import oms.mmc.naming.data.UserInfoStore;
import oms.mmc.naming.fragment.AnalysisDetailFragment;
import oms.mmc.naming.fragment.AnalysisSummaryFragment;
import oms.mmc.naming.fragment.NameAnalysisFragment;
import oms.mmc.naming.fragment.OnXiYongShenSelectListener;
import oms.mmc.naming.fragment.PayRefreshable;
import oms.mmc.naming.fragment.XiYongShenFragment;
import oms.mmc.naming.modul.DictionaryGuide;
import oms.mmc.naming.modul.DictionaryGuide.WordInfo;
import oms.mmc.naming.modul.NameGuide.NameNature;
import oms.mmc.naming.modul.SanCaiWuGeGuide;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.naming.modul.XiYongGuide;
import oms.mmc.naming.modul.XiYongShen;
import oms.mmc.naming.util.CommentUtil;
import oms.mmc.naming.util.PrefsUtil;
import oms.mmc.naming.util.SettingsUtil;
import oms.mmc.naming.util.WuGeUtil;
import oms.mmc.naming.widget.CommentGuideDialog;
import oms.mmc.naming.widget.CommentSuccessDialog;
import oms.mmc.naming.widget.RatingDialog;
import oms.mmc.naming.widget.ShareProgressDialog;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.pay.OnPayListener;
import oms.mmc.util.LocaleUtil;
import oms.mmc.util.OnlineConfigUtil;

public class JieMingAnlaysisActivity extends
BaseNamingActivity implements OnPayListener, OnXiYongShenSelectListener {

	int wuGe=0;
	public int[][] wuGeIndexes;
	public UserInfo userInfo;
	public NameNature nameNature;
	private RadioGroup rg;
	private final int payRequestCode = 10088;
	public HttpManager httpClient;
	public SanCaiWuGeGuide sanCaiWuGeGuide;
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	public Future<?> pendingTask;
	public PayComponent payComponent;
	ViewPager viewPager;
	private LinearLayout progressLayout;
	private WordInfo[] givenNameWordInfos;
	private WordInfo[] familyNameWordInfos;
	private XiYongGuide xiYongGuide;
	AnalysisPagerAdapter vprAdapter;

	/**
	 * Produces the "android:switcher:<viewId>:<id>" tag format used by FragmentPagerAdapter; for
	 * example, viewId 2131 and id 1 give "android:switcher:2131:1".
	 */
	private static String tabTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}
	
	/**
	 * Collects capture group 1 of each successive match, so the pattern must contain at least one
	 * group or group(1) throws. For example, src "a1b2" with pattern "([0-9])" yields ["1", "2"].
	 */
	public static List<String> findAllGroups(String src, String pattern) {
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile(pattern).matcher(src);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}
	
	private void setupViewPager(String exhibitString) {
		// A limit of 4 with four tabs means no page is destroyed when the user swipes away from
		// it.
		viewPager.setOffscreenPageLimit(4);
		// The same Bundle is given to all four tabs, and the Score key is present only when
		// exhibitString is non-empty.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isjieming", true);
		if (!TextUtils.isEmpty(exhibitString)) {
			bundle.putString("Score", exhibitString);
		}
		bundle.putBoolean("isFromJieming",
				this.getIntent().getBooleanExtra("enterJieming", false));
		vprAdapter.addTab(XiYongShenFragment.class,
				bundle, tabTag(viewPager.getId(), 0));
		vprAdapter.addTab(NameAnalysisFragment.class,
				bundle, tabTag(viewPager.getId(), 1));
		vprAdapter.addTab(AnalysisDetailFragment.class,
				bundle, tabTag(viewPager.getId(), 2));
		vprAdapter
				.addTab(AnalysisSummaryFragment.class,
						bundle, tabTag(viewPager.getId(), 3));
		rg.setOnCheckedChangeListener(vprAdapter);
		viewPager.setAdapter(vprAdapter);
		viewPager.setOnPageChangeListener(vprAdapter);
		// The default of 1 opens the name analysis page; only an explicit 0 opens xi yong shen and
		// checks its radio button.
		if (this.getIntent().getIntExtra("setCurrentItem", 1) == 0) {
			rg.check(R.id.name_jieming_rdb_xiyongshen);
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
		}
		progressLayout.setVisibility(View.GONE);

		findViewById(R.id.tv_share).setOnClickListener(new JieMingShareClickListener(this));
	}

	public final void setCurrentPage(int position) {
		viewPager.setCurrentItem(position);
	}

	@Override
	public final void onXiYongShenSelected(XiYongShen xiYongShen) {
		// The fragment at page 1 is looked up by its adapter tag and cast to NameAnalysisFragment,
		// so the tab order set in setupViewPager must keep that class at index 1.
		int pagerCount = vprAdapter.getCount();
		if (pagerCount > 0) {
			FragmentManager fragmentManager = getSupportFragmentManager();

			// 获取第二页的fragment
			Fragment qyFragment = fragmentManager
					.findFragmentByTag(vprAdapter.getFragmentTag(1));
			final NameAnalysisFragment qm = ((NameAnalysisFragment) qyFragment);

			// 设置喜用神相应的值
			qm.xiYongShen = xiYongShen;
			qm.refreshXiYongShen();
		}
	}

	/**
	 * Lazily queried once and then cached; synchronized so that concurrent callers do not both
	 * build the array.
	 */
	public final synchronized WordInfo[] getFamilyNameWordInfos() {
		if (this.familyNameWordInfos == null) {
			DictionaryGuide dictionaryGuide = new DictionaryGuide(this);
			this.familyNameWordInfos = dictionaryGuide
					.queryWordInfoWithJieShi(
							this.userInfo.name.familyName,
							this.userInfo.birthDay.getShengXiaoIndex());
		}
		return this.familyNameWordInfos;
	}

	public final synchronized WordInfo[] getGivenNameWordInfos() {
		if (this.givenNameWordInfos == null) {
			DictionaryGuide dictionaryGuide = new DictionaryGuide(this);
			this.givenNameWordInfos = dictionaryGuide
					.queryWordInfoWithJieShi(this.userInfo.name.givenName,
							this.userInfo.birthDay.getShengXiaoIndex());
		}
		return this.givenNameWordInfos;
	}
	
	/**
	 * Unlike the word-info getters, this one is not synchronized. It converts the user's birth
	 * time, interpreted in the default time zone, to lunar form.
	 */
	public final XiYongGuide getXiYongGuide() {
		if (this.xiYongGuide == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(this.userInfo.birthDay.dateTime);
			Lunar lunar = LunarConverter.solarToLunar(calendar);
			this.xiYongGuide = new XiYongGuide(lunar, this);
		}
		return this.xiYongGuide;
	}

	/**
	 * The guide dialog appears only when every condition holds: the user has not commented, the
	 * online "comment" flag is not "false", the channel meta-data does not contain "huawei", the
	 * intent carries encodedData, and either isPaid is set or key_open_time is greater than 2.
	 */
	public final void showCommentGuide() {
		String channel = LocaleUtil.getMetaData(this,
				"UMENG_CHANNEL");
		if (!CommentUtil
				.hasCommented(this)) {
			String flag = OnlineConfigUtil.getConfig(
					this, "comment");
			boolean send = true;
			// An empty flag, or any value other than "true" or "false", leaves send at true.
			if (!TextUtils.isEmpty(flag)) {
				if ("true".equals(flag)) {
					send = true;
				} else if ("false".equals(flag)) {
					send = false;
				}
			} else {
				send = true;
			}
			if (send) {
				if (!channel.contains("huawei")) {
					String encodedData = this.getIntent()
							.getStringExtra("encodedData");
					if (!TextUtils.isEmpty(encodedData)) {
						int openTime = PreferenceManager
								.getDefaultSharedPreferences(this)
								.getInt("key_open_time", 0);
						if (isPaid || openTime > 2) {
							CommentGuideDialog dialog = new CommentGuideDialog(
									this, new CommentGuideCallback(this));
							MobclickAgent.onEvent(this, "jieming_pinglunyindao");
							dialog.setCancelable(true);
							dialog.show();
						}
					}
				}
			}
		}
	}

	@Override
	protected final void setupTopTitle(TextView txv) {
		txv.setText(R.string.naming_jie_ming);
	}

	@Override
	protected final void setupTopRightButton(Button btnshare) {
		btnshare.setVisibility(View.GONE);
	}

	@Override
	public final void onPayFailed() {

	}

	@Override
	public final void onPaySuccess(String serverId) {
		// Records the purchase in settings, in PayComponent and in a prefs flag, then asks the
		// page-1 fragment, which must implement PayRefreshable, to refresh.
		SettingsUtil.putBoolean(this, "isBuy", true);
		PayComponent.markPaid(this,
				this.userInfo);
		PrefsUtil.setFlag(this, "is_pay");
		String fragmentTag = vprAdapter.getFragmentTag(1);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		PayRefreshable qyFragment = (PayRefreshable) fragmentManager
				.findFragmentByTag(fragmentTag);
		qyFragment.refreshPayState();
	}
	
	public void back(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with null data are ignored entirely. A payRequestCode result with RESULT_OK
		// passes its pay_serverId extra to onPaySuccess.
		if (data != null) {
			payComponent.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case payRequestCode:
				if (resultCode == RESULT_OK) {
					String serverId = data.getStringExtra("pay_serverId");
					onPaySuccess(serverId);
				}
				break;
	
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowTopView(false);
		setContentView(R.layout.naming_jieming_analysis);
		this.httpClient = HttpManager
				.getInstance(this);
		payComponent = (PayComponent) PayManager.getInstance().payFactory
				.create(this);
		payComponent.onCreate(savedInstanceState);
		payComponent.setOnPayListener(this);
		
		this.rg = (RadioGroup) findViewById(R.id.name_jieming_radiogroup);
		userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
		// A value of -1 means the extra is absent. In that case the field stays 0, which getWuGe
		// treats as "not yet computed".
		int wuGe = getIntent().getIntExtra("wuge", -1);
		if (wuGe != -1) {
			this.wuGe = wuGe;
		} else {
			pendingTask = executor.submit(new WuGeComputeTask
					(this));
		}
		viewPager = (ViewPager) findViewById(R.id.name_viewpager_jiming);
		vprAdapter = new AnalysisPagerAdapter(this,
				getSupportFragmentManager(), this, viewPager, rg);
		progressLayout = (LinearLayout) findViewById(R.id.lnl_analy_progress);

		// This runs before the adapter is attached; setupViewPager repeats the same selection once
		// the adapter is set.
		if (getIntent().getIntExtra("setCurrentItem", 1) == 0) {
			rg.check(R.id.name_jieming_rdb_xiyongshen);
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
		}
		String encodedData = getIntent().getStringExtra("encodedData");
		// With no encodedData, the pager is built immediately and its tabs receive no Score key.
		if (TextUtils.isEmpty(encodedData)) {
			setupViewPager("");
		} else {
			Builder builder = new Builder(
					"https://webapi.naming.example/webapi/qjming/jieMing.do");
			builder.method = 0;
			HttpRequest httpRequest = builder.addParam("data", encodedData).build();

			new StringBuilder("Lynn httpRequest:").append(httpRequest.builder.url)
					.append("\n").append(httpRequest.builder.params);
			// The request is tagged with this activity, which lets onDestroy cancel it with
			// cancelAll(this).
			HttpManager.getInstance(JieMingAnlaysisActivity.this).addRequest(httpRequest,
					new JieMingHttpCallback(this), this);
		}
		
		// Runs JieMingTimerRunnable once, 60000 ms (one minute) after creation.
		new Handler().postDelayed(new JieMingTimerRunnable(this), 60000);
		
		// 初始化控件
		collectView = (TextView) findViewById(R.id.tv_collect);
		titleView = (TextView) findViewById(R.id.tv_title);
		shareView = (TextView) findViewById(R.id.tv_share);
		titleView.setText(getString(R.string.naming_jie_ming));
		// The icon is picked once from the stored collection. setBounds is required because
		// setCompoundDrawables draws with the drawable's own bounds, fixed here at 40 by 40 px.
		if (isCollected()) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.name_collect1);
			drawable.setBounds(0, 0, 40, 40);
			collectView.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.name_collect0);
			drawable.setBounds(0, 0, 40, 40);
			collectView.setCompoundDrawables(drawable, null, null, null);
		}
		Drawable drawable1 = getResources().getDrawable(
				R.drawable.name_share);
		drawable1.setBounds(0, 0, 40, 40);
		shareView.setCompoundDrawables(drawable1, null, null, null);
		
		getApplication();
		findViewById(R.id.tv_collect).setOnClickListener(new CollectClickListener(this));
		
		LinearLayout go_qiming = (LinearLayout) findViewById(R.id.lly_go_qiming);
		// The layout is made visible only when the online config value is exactly "true".
		if (OnlineConfigUtil.getConfig(this,
				"isShowGoQiMing").equals("true")) {
			go_qiming.setVisibility(View.VISIBLE);
		}
		go_qiming.setOnClickListener(new GoQiMingClickListener(this));
		
		// The tab tip is shown while the flag keyed by this class name is unset.
		if (!PrefsUtil.getFlag(JieMingAnlaysisActivity.this, this.getClass().getName())) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.name_tips_jieming_tab);
			ImageView img = new ImageView(JieMingAnlaysisActivity.this);
			img.setImageBitmap(bitmap);

			RadioGroup group = (RadioGroup) JieMingAnlaysisActivity.this
					.findViewById(R.id.name_jieming_radiogroup);
			// Measuring with UNSPECIFIED gives the tip image its natural bitmap size.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			img.measure(w, h);
			int width = img.getMeasuredWidth(); // 提示view的宽度
			int height = img.getMeasuredHeight(); // 提示view的高度

			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenW = dm.widthPixels; // 获取屏幕的宽度
			int screenH = dm.heightPixels;
			android.view.WindowManager.LayoutParams attrs = this.getWindow()
					.getAttributes();
			attrs.height = screenH;
			attrs.width = screenW;

			// Centres the tip: a 1080 px screen and a 600 px tip give 240 px.
			int xOffset = (screenW - width) / 2; // 提示view在X方向的偏移量
			HighLightView lightView = new HighLightView(JieMingAnlaysisActivity.this);
			lightView.anchorView = group;
			lightView.intercept = true;
			lightView = lightView.addTipView(img);
			lightView.locationType = LOCATIONTYPE.BOTTOM;
			lightView.maskType = MASK_TYPE.RECT;
			lightView = lightView.setOffsetX(xOffset).setOffsetY(10);
			lightView.listener = new TabTipListener(JieMingAnlaysisActivity.this);
			
			final HighLightView feedBackView = lightView.show();
			img.setOnClickListener(new TabTipClickListener(JieMingAnlaysisActivity.this, feedBackView));
		}

		// Share-tip counter keyed by class name plus "share", where -1 means absent. Each opening
		// with a value of 3 or less increments it (-1→0→1→2→3), the fifth opening hits case 3,
		// stores 4 and shows the tip, and from then on the value no longer changes.
		int count = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				getClass().getName() + "share", -1);
		switch (count) {
		case 3:
			count++;
			PrefsUtil.putInt(this, getClass().getName()
					+ "share", count);

			Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.name_tips_jieming_share);
			ImageView img1 = new ImageView(this);
			img1.setImageBitmap(bitmap1);

			TextView btn_share = (TextView)findViewById(R.id.tv_share);
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			img1.measure(w, h);
			int width = img1.getMeasuredWidth(); // 提示view的宽度
			// Shifts the tip left by three quarters of its width: 200 px gives -150 px.
			int xOffset = -width * 3 / 4; // 提示view在X方向的偏移量
			HighLightView lightView = new HighLightView(JieMingAnlaysisActivity.this);
			lightView.anchorView = btn_share;
			lightView.intercept = true;
			lightView = lightView.addTipView(img1);
			lightView.locationType = LOCATIONTYPE.BOTTOM;
			lightView.maskType = MASK_TYPE.RECT;
			lightView = lightView.setOffsetX(xOffset).setOffsetY(10);
			lightView.listener = new ShareTipListener(JieMingAnlaysisActivity.this);
			
			final HighLightView feedBackView1 = lightView.show();
			img1.setOnClickListener(new ShareTipClickListener(JieMingAnlaysisActivity.this, feedBackView1));
			
			break;
		default:
			if(count<=3){
				count++;
				PrefsUtil.putInt(this, getClass().getName()
						+ "share", count);
			}
			break;
			}
	}
	
	@Override
	protected void onDestroy() {
		// Outstanding HTTP requests tagged with this activity are cancelled, the pending wuGe task
		// is interrupted, and the executor stops accepting work.
		super.onDestroy();
		HttpManager.getInstance(this).cancelAll((Object) this);
		if (pendingTask != null) {
			pendingTask.cancel(true);
		}
		executor.shutdown();
		httpClient.cancelAll((Object) this);
		CommentUtil.setCommentPending(this,
				false);

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// If a comment is pending and already made, this returns before showKefuButton. If it is
		// not completed, the rating dialog is shown and the method also returns. Only the
		// success-dialog path and the no-pending path reach showKefuButton.
		if (CommentUtil.isCommentPending(this)) {
			boolean isComment = CommentUtil.hasCommented(JieMingAnlaysisActivity.this);
			if (isComment) {
				return;
			}
			CommentUtil.resetCommentPending(JieMingAnlaysisActivity.this);
			boolean isComplete = CommentUtil
					.isCommentCompleted(JieMingAnlaysisActivity.this);

			if (!isComplete) {
				final RatingDialog ratingDialog = new RatingDialog(
						JieMingAnlaysisActivity.this);
				ratingDialog.listener = new RatingDialogListener(
						JieMingAnlaysisActivity.this, ratingDialog);
				try {
					ratingDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;

			} else {
				MobclickAgent.onEvent(this, "jieming_pinglunchenggong");
				final CommentSuccessDialog commentSuccessDialog = new CommentSuccessDialog(
						JieMingAnlaysisActivity.this);
				commentSuccessDialog.listener = new CommentSuccessListener(
						JieMingAnlaysisActivity.this, commentSuccessDialog);
				try {
					commentSuccessDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		NamingMain.showKefuButton(this);
	}
	
	@Override
	public final void onPayCanceled() {
	}
	
	/**
	 * 0 serves as the "not computed" marker; WuGeUtil.compute runs on the calling thread and
	 * element 1 of its result is kept.
	 */
	public final int getWuGe() {
		if (wuGe == 0) {
			wuGe = WuGeUtil.compute(this, userInfo)[1];
		}
		return wuGe;
	}
	
	/**
	 * Re-reads the intent extra when the field is null; synchronized so that concurrent callers
	 * observe a single assignment.
	 */
	public final synchronized UserInfo getUserInfo() {
		if (userInfo == null) {
			userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
		}
		return userInfo;
	}

	public final void share() {
		// The current page's fragment is found through its adapter tag, and its view must contain
		// name_content_view for sharing to proceed.
		View page = getSupportFragmentManager()
				.findFragmentByTag(vprAdapter.getFragmentTag(viewPager.getCurrentItem())).getView();
		if (page != null) {
			View contentView = page.findViewById(R.id.name_content_view);
			if (contentView == null) {
				Toast.makeText(this, R.string.name_share_error,
						Toast.LENGTH_SHORT).show();
			} else {
				ShareProgressDialog progressDialog = new ShareProgressDialog(this,
						R.style.Yqw_Dialog);
				progressDialog.show();
				progressDialog.showMessage(getResources().getString(
						R.string.name_zhengzaifenxiang));
				MediaPlayer player = MediaPlayer.create(this,
						R.raw.ziwei_plug_share);
				// The sound plays while ViewCaptureTask captures the content view, and dismissing
				// the progress dialog hands the task to ShareDialogDismissListener.
				player.setOnCompletionListener(new ShareSoundCompletionListener(this));
				player.start();
				ViewCaptureTask captureTask = new ViewCaptureTask(this, contentView,
						new ShareCaptureListener(this),
						new ShareFinishListener(this, progressDialog));
				progressDialog.setOnDismissListener(new ShareDialogDismissListener(this, captureTask));
				captureTask.execute(new String[]{""});
			}
		} else {
			Toast.makeText(this, R.string.name_share_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	private TextView shareView;
	private TextView titleView;
	UserInfoStore collectStore;
	boolean isPaid;
	
	TextView collectView;
	
	    /**
		 * 判断当前姓名是否已经收藏过
		 */
		public final boolean isCollected() {
			// Names are matched by the concatenation of family and given name, so "Li"+"Ming" and
			// "Lim"+"ing" compare equal. On a match, the stored save time is copied into the
			// current userInfo.
			if (userInfo != null) {
				String currentName = String.valueOf(userInfo.name.familyName)
						+ String.valueOf(userInfo.name.givenName);
				// A new store instance replaces collectStore on every call.
				collectStore = new UserInfoStore(this);
				collectStore.queryAll().clear();
				// 遍历已收藏的记录
				for (UserInfo uinfo : collectStore.queryAll()) {
					String storedName = String.valueOf(uinfo.name.familyName)
							+ String.valueOf(uinfo.name.givenName);
					if (currentName.equals(storedName)) {
						// 修改 UserInfo 的 SaveTime 值
						userInfo.setSaveTime(uinfo.getSaveTime());
						return true;
					}
				}
			}
			return false;
		}
}
