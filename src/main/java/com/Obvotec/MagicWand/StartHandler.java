/*
 * Starts the activity's player whenever any message arrives, whatever its content.
 */
package com.Obvotec.MagicWand;

import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler {
    final MagicWandAcivity activity;

	StartHandler(MagicWandAcivity a) {
        activity = a;
    }

	@Override
	public final void handleMessage(Message msg) {
        activity.player.start();
    }
}
