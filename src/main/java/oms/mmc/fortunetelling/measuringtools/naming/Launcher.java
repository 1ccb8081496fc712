/*
 * Waits 1500 ms after creation, then runs LauncherDelayTask with this activity.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Launcher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().postDelayed(new LauncherDelayTask(this), 1500);
	}

}
