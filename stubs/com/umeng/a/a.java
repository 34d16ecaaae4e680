// Stand-in for the analytics SDK (com.umeng.a.a): not the SDK. It sends nothing; each call is
// only logged under the tag "analytics".
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a {
	/** The activity paused. */
	public static void a(Context context) {
		Log.i("analytics", "pause " + context.getClass().getSimpleName());
	}

	/** The activity resumed. */
	public static void b(Context context) {
		Log.i("analytics", "resume " + context.getClass().getSimpleName());
	}

	/** The app started. */
	public static void c(Context context) {
		Log.i("analytics", "start " + context.getClass().getSimpleName());
	}
}
