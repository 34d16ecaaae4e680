/*
 * A Runnable that asks the view to render once more, so that a frame can be posted to a handler.
 */
package com.Obvotec.MagicWand;

/**
 * Asks the view for another frame.
 */
final class RenderTask implements Runnable {
	final MagicWandView view;

	RenderTask(MagicWandView v) {
		view = v;
	}

	@Override
	public final void run() {
		view.requestRender();
	}
}
