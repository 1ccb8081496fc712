// Stand-in for the maker's recommended-apps feed (oms.mmc.fortunetelling.cn.treasury.BaoKuController):
// the feed server can't be had, so it shows nothing and takes no part in Back handling.
package oms.mmc.fortunetelling.cn.treasury;

import android.app.Activity;
import android.os.Bundle;

public class BaoKuController {

	public BaoKuController(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onBack() {
	}
}
