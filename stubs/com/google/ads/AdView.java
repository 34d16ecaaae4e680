// Stand-in for the ad SDK's banner view (com.google.ads.AdView): not the SDK. It shows no ad;
// loading is only logged under the tag "ads", and destroying it hides the banner.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, g size, String publisherId) {
		// Size and publisher id are ignored; the SDK's banner uses them.
		super(activity);
	}

	/** Load a banner. */
	public void a(d request) {
		Log.i("ads", "banner requested");
	}

	/** Destroy the banner. */
	public void a() {
		setVisibility(View.GONE);
		Log.i("ads", "banner destroyed");
	}
}
