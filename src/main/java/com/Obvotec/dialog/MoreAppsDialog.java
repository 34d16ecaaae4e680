/*
 * Builds one padded text row per name, with its icon on the left, stacked vertically inside a
 * ScrollView.
 */
package com.Obvotec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists other apps, each name beside its icon; an icon id of 0 shows the name alone.
 */
public class MoreAppsDialog extends Dialog {
	public MoreAppsDialog(Context context, int[] iconIds, String[] appNames) {
		super(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		// The loop runs over appNames, so iconIds needs at least as many entries; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		for (int index = 0; index < appNames.length; index++) {
			TextView app = new TextView(context);
			app.setGravity(Gravity.CENTER_VERTICAL);
			app.setPadding(16, 8, 16, 8);
			app.setCompoundDrawablePadding(16);
			app.setText(appNames[index]);
			// A resource id of 0 means no drawable in that slot, which gives the name-only row.
			app.setCompoundDrawablesWithIntrinsicBounds(iconIds[index], 0, 0, 0);
			list.addView(app);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		setContentView(scroll);
	}
}
