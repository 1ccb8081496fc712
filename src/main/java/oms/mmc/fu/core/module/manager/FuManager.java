/*
 * Process-wide singleton that holds the last loaded charm list. loadData reads the JSON string
 * from SharedPreferences on a new thread and parses it into one list per type. On the main looper
 * it then stores the result, clears the loading flag and passes the same list to every registered
 * listener. getFuList returns null until the first load finishes. A missing string yields an empty
 * list, and a parse error keeps the groups built before the error.
 */
package oms.mmc.fu.core.module.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;

/**
 * 灵符数据管理（单例）。用户请到的灵符由灵符模块存在SharedPreferences "fu_data"的"fu_list"里，
 * 是一个按类别分组的JSON数组：第i组为类别i+1的各种类
 * [{"id":种类id,"name":名称,"list":[{"fuId":灵符id,"name":名称},...]},...]。
 * 本应用没有请符界面，没有这份数据时加载结果为空列表。
 */
public class FuManager {

	static final String PREFS_NAME = "fu_data";
	static final String KEY_FU_LIST = "fu_list";

	private static FuManager instance;

	private final Context context;
	/**
	 * Bound to the main looper, so storing the result and calling listeners run on the UI thread
	 * whichever thread called loadData.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write lets a listener add or remove listeners during the notification loop without
	 * breaking the iteration.
	 */
	private final List<FuManagerListener> listeners = new CopyOnWriteArrayList<FuManagerListener>();
	private List<List<LingFuWrapper>> fuList;
	/**
	 * Guarded by this object's lock. It stays true from the start of a load until the main-thread
	 * post runs.
	 */
	private boolean loading = false;

	private FuManager(Context context) {
		// Keeps the application context, so the singleton does not hold on to the caller's
		// activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so concurrent first calls create only one instance. The context passed in later
	 * calls is ignored.
	 */
	public static synchronized FuManager getInstance(Context context) {
		if (instance == null) {
			instance = new FuManager(context);
		}
		return instance;
	}

	public void addListener(FuManagerListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(FuManagerListener listener) {
		listeners.remove(listener);
	}

	/**
	 * @return 已加载的列表，未加载过时为null
	 */
	public List<List<LingFuWrapper>> getFuList() {
		return fuList;
	}

	/**
	 * 在后台线程读出灵符列表，完成后在主线程保存并通知各监听者。正在加载时不重复加载。
	 */
	public void loadData() {
		synchronized (this) {
			// A call made during a load returns at once. Registered listeners still get the single
			// result when that load ends.
			if (loading) {
				return;
			}
			loading = true;
		}
		new Thread("FuManager-load") {
			@Override
			public void run() {
				SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				final List<List<LingFuWrapper>> result = parse(prefs.getString(KEY_FU_LIST, null));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (FuManager.this) {
							// Set under the same lock as the flag, so a loadData call after this
							// point starts a fresh read.
							fuList = result;
							loading = false;
						}
						for (FuManagerListener listener : listeners) {
							listener.onFuDataLoaded(result);
						}
					}
				});
			}
		}.start();
	}

	private static List<List<LingFuWrapper>> parse(String json) {
		List<List<LingFuWrapper>> result = new ArrayList<List<LingFuWrapper>>();
		if (json == null) {
			return result;
		}
		try {
			JSONArray groups = new JSONArray(json);
			for (int t = 0; t < groups.length(); t++) {
				List<LingFuWrapper> group = new ArrayList<LingFuWrapper>();
				JSONArray kinds = groups.optJSONArray(t);
				if (kinds != null) {
					for (int k = 0; k < kinds.length(); k++) {
						JSONObject kindObj = kinds.optJSONObject(k);
						if (kindObj == null) {
							continue;
						}
						LingFu kind = new LingFu();
						// The type comes from the group's position: index 0 is type 1, and index 2
						// gives type 3.
						kind.type = t + 1;
						kind.id = kindObj.optInt("id");
						// An absent name stays null instead of becoming an empty string.
						kind.name = kindObj.optString("name", null);
						JSONArray fus = kindObj.optJSONArray("list");
						if (fus != null) {
							kind.list = new ArrayList<LingFu>();
							for (int f = 0; f < fus.length(); f++) {
								JSONObject fuObj = fus.optJSONObject(f);
								if (fuObj == null) {
									continue;
								}
								LingFu fu = new LingFu();
								fu.type = kind.type;
								fu.id = kind.id;
								fu.setFuId(fuObj.optString("fuId", null));
								// A charm without its own name takes its kind's name. Each charm
								// also copies the kind's type and id.
								fu.name = fuObj.optString("name", kind.name);
								kind.list.add(fu);
							}
						}
						// Every kind object becomes one wrapper, even one with no list. Entries
						// that are not objects are skipped.
						group.add(new LingFuWrapper(kind));
					}
				}
				// A group entry that is not an array still adds an empty group, so group positions
				// stay matched to type numbers.
				result.add(group);
			}
		} catch (JSONException e) {
			// A malformed string stops parsing; groups finished before the error stay in the
			// result.
			e.printStackTrace();
		}
		return result;
	}
}
