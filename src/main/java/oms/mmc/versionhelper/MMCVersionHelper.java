/*
 * Holds the manager classes an app registers and builds a fresh instance by reflection on each get
 * call, binding it to the given Activity. Registration must happen before the first get; a class
 * that was not registered or cannot be constructed throws IllegalStateException rather than giving
 * null.
 */
package oms.mmc.versionhelper;

import android.app.Activity;

import java.lang.reflect.Constructor;

/**
 * 版本管理的登记处：应用在 MMCApplication.setupVersionHelper() 里登记各管理类，
 * 界面用 get...(Activity) 取得一个新建的、绑定到该界面的实例（用无参构造方法创建）。
 */
public class MMCVersionHelper {

	/**
	 * Set by the register methods and null until then.
	 */
	private Class<? extends BasePayVersionManager> mPayClass;
	private Class<? extends BaseMainUIVersionManager> mMainUIClass;
	private Class<? extends BaseUIVersionManager> mUIClass;

	public void setPayVersionManager(Class<? extends BasePayVersionManager> clazz) {
		mPayClass = clazz;
	}

	public void setMainUIVersionManager(Class<? extends BaseMainUIVersionManager> clazz) {
		mMainUIClass = clazz;
	}

	public void setUIVersionManager(Class<? extends BaseUIVersionManager> clazz) {
		mUIClass = clazz;
	}

	/**
	 * @return 新建的支付管理，绑定到 activity
	 * @throws IllegalStateException 没有登记支付管理类或无法创建
	 */
	public BasePayVersionManager getPayVersionManager(Activity activity) {
		// Each call creates a new manager, so two calls for one activity give two independent
		// instances with separate listeners.
		BasePayVersionManager manager = create(mPayClass, "PayVersionManager");
		// attach runs only after construction, so constructors cannot see the activity.
		manager.attach(activity);
		return manager;
	}

	/**
	 * @return 新建的主界面管理，绑定到 activity
	 * @throws IllegalStateException 没有登记主界面管理类或无法创建
	 */
	public BaseMainUIVersionManager getMainUIVersionManager(Activity activity) {
		BaseMainUIVersionManager manager = create(mMainUIClass, "MainUIVersionManager");
		manager.attach(activity);
		return manager;
	}

	private static <T> T create(Class<T> clazz, String what) {
		if (clazz == null) {
			// The message names the missing kind, e.g. "PayVersionManager" when no payment class
			// was set.
			throw new IllegalStateException(what + " 没有登记");
		}
		try {
			// Only a no-argument constructor is looked up; setAccessible lets a private one be
			// used too.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			// A missing constructor, an abstract class or a constructor that throws all end here,
			// with the cause kept.
			throw new IllegalStateException("无法创建 " + clazz.getName(), e);
		}
	}
}
