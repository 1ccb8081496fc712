/*
 * Application base class whose static getter casts a Context's application context to this type,
 * so the app must declare this class or a subclass.
 */
package omc.mmc.xingmingcesuan.application;

import android.content.Context;

import oms.mmc.app.MMCApplication;

public class BaseApplication extends MMCApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static BaseApplication getApplication(Context context) {
		return (BaseApplication) context.getApplicationContext();
	}
}
