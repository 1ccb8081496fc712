// Stand-in for the maker's interstitial ad SDK (oms.mmc.ad.MMCInterstitialAd): the ad server
// can't be had, so no ad is loaded or shown.
package oms.mmc.ad;

import android.content.Context;

public class MMCInterstitialAd {

	public MMCInterstitialAd(Context context, String adType, String appId) {
	}

	public void loadAd() {
	}
}
