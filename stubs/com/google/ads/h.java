// Stand-in for the ad SDK's interstitial ad (com.google.ads.h): not the SDK. It never has an ad
// loaded; requests are only logged under the tag "ads".
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class h {
	/**
	 * Both arguments are ignored; the SDK's interstitial uses them.
	 */
	public h(Activity activity, String publisherId) {
	}

	/** Is an interstitial loaded? Never here. */
	public boolean a() {
		return false;
	}

	/** Show the loaded interstitial. */
	public void b() {
		Log.i("ads", "interstitial shown");
	}

	/** Load an interstitial. */
	public void a(d request) {
		Log.i("ads", "interstitial requested");
	}
}
