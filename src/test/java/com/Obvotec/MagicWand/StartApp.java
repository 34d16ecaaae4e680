/*
 * Launches MagicWandAcivity under Robolectric through create, start, resume and visible, then
 * prints its title bar state, hint views, drawer items, settings and whether its sound plays. It
 * then drives the view's renderer by hand with a recording GL. onSurfaceCreated and
 * onSurfaceChanged run before any onDrawFrame, as a real GL surface would call them, and the GL
 * calls of each of three frames are counted. Results are only printed and nothing is asserted.
 */
package com.Obvotec.MagicWand;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import gl.RecordingGL;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric, its host here, and prints what the screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// Every data source gets default media info so the activity's player can be prepared,
		// since Robolectric rejects sources it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MagicWandAcivity activity = Robolectric.buildActivity(MagicWandAcivity.class).create().start().resume()
				.visible().get();
		MagicWandView view = activity.wandView;
		System.out.println("MagicWandAcivity started: title " + (activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE) ? "hidden" : "shown"));
		System.out.println("hint image " + (activity.findViewById(R.id.hint_image).getVisibility() == View.VISIBLE
				? "shown" : "hidden") + ", hint text: " + ((TextView) activity.findViewById(R.id.hint_text)).getText());
		ListView drawerList = activity.drawerList;
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
			items.append(i == 0 ? "" : ", ").append(drawerList.getAdapter().getItem(i));
		}
		System.out.println("drawer items: " + items);
		System.out.println("settings: color " + Settings.colorScheme + ", wand " + view.wandType + ", particle "
				+ view.particleEffect.enabled + ", multi-lightning " + view.multiLightning + ", background " + view.showBackdrop);
		System.out.println("sound prepared, playing: " + activity.player.isPlaying());

		RecordingGL gl = new RecordingGL();
		view.onSurfaceCreated(gl.gl, null);
		view.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
		System.out.println("surface " + view.getWidth() + "x" + view.getHeight() + ": " + gl.calls.size() + " GL calls");
		for (int frame = 1; frame <= 3; frame++) {
			// Clearing before each frame keeps surface setup and earlier frames out of this
			// frame's count.
			gl.calls.clear();
			view.onDrawFrame(gl.gl);
			// Mode 5 is a triangle strip, so four vertices from index 0 make one quad.
			System.out.println("frame " + frame + ": " + gl.calls.size() + " GL calls, "
					+ Collections.frequency(gl.calls, "glDrawArrays(5, 0, 4)") + " quads drawn (backdrop and wand)");
		}
	}
}
