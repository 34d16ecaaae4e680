/*
 * A dialog button listener whose only action is to dismiss its dialog; it reads none of the
 * dialog's widgets, so nothing chosen there is applied.
 */
package com.Obvotec.MagicWand;

import android.content.DialogInterface;

/**
 * Cancel in the settings dialog: closes it and leaves every setting as it was.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
	final MagicWandAcivity activity;

	NegativeClickListener(MagicWandAcivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
