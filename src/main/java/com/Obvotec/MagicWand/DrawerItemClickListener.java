/*
 * Routes a tap on a drawer row to the activity: row 0 opens the settings dialog, row 1 the info
 * dialog and row 2 the more-apps dialog.
 */
package com.Obvotec.MagicWand;

import android.view.View;
import android.widget.AdapterView;

/**
 * The drawer's items, in the order of navs_array: settings, info, more apps.
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final MagicWandAcivity activity;

	DrawerItemClickListener(MagicWandAcivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			activity.showDialog(MagicWandAcivity.DIALOG_SETTING);
			break;
		case 1:
			MagicWandAcivity.showInfo(activity);
			break;
		case 2:
			MagicWandAcivity.showMoreApps(activity);
			break;
		}
		// This runs for every position, including one with no case, so the drawer always closes
		// after a tap.
		activity.drawer.closeDrawers();
	}
}
