/*
 * Registers the app's pay, main-UI and UI manager classes with the library version helper after
 * the parent setup has run. The main-UI manager hands out a CNLingJiReturn built on its current
 * activity, and the UI manager adds nothing to its base class.
 */
package omc.mmc.xingmingcesuan.application;

import omc.mmc.xingmingcesuan.compent.XingMingCeSuanPayManager;

import oms.mmc.tools.BaseLingJiReturn;
import oms.mmc.tools.CNLingJiReturn;
import oms.mmc.versionhelper.BaseMainUIVersionManager;
import oms.mmc.versionhelper.BaseUIVersionManager;
import oms.mmc.versionhelper.MMCVersionHelper;

public class XingMingCeSuanApplication extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void setupVersionHelper() {
		super.setupVersionHelper();

		MMCVersionHelper v = getMMCVersionHelper();
		v.setPayVersionManager(XingMingCeSuanPayManager.class);
		v.setMainUIVersionManager(MainUIVersionManager.class);
		v.setUIVersionManager(UIVersionManager.class);
	}

	public static class MainUIVersionManager extends BaseMainUIVersionManager {

		@Override
		public BaseLingJiReturn getLingJiReturn() {
			return new CNLingJiReturn(getActivity());


		}

	}

	public static class UIVersionManager extends BaseUIVersionManager {

	}

}
