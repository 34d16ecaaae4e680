/*
 * Robolectric tests that drive MagicWandAcivity through its real lifecycle and check the wand from
 * touch, sensor and menu input down to GL output. RecordingGL records GL commands as formatted
 * strings, which are matched by exact text or by prefix. No GL thread runs, so launch calls the
 * view's surface callbacks by hand and frame calls onDrawFrame directly, then idles the paused
 * main looper so that anything the frame posted runs. Time advances only through looper idling,
 * which is how the charge and touch timings are stepped precisely.
 */
package com.Obvotec.MagicWand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Obvotec.dialog.InfoDialog;
import com.Obvotec.dialog.MoreAppsDialog;
import com.google.ads.AdView;

import gl.RecordingGL;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The jobs, run through the activity as Android starts it, with the recording GL stand-in playing
 * the renderer's part.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicWandAcivityTest {
	/**
	 * The glow's glColor4f call for color scheme 0, written exactly as RecordingGL records it, so
	 * a frame that contains it drew the red glow.
	 */
	static final String RED_GLOW = "glColor4f(1.0, 0.55, 0.5, 0.3)";
	ActivityController<MagicWandAcivity> controller;
	MagicWandAcivity activity;
	MagicWandView view;
	RecordingGL gl = new RecordingGL();
	SensorManager sensors;
	/**
	 * The orientation, accelerometer and magnetic sensors are added to the shadow manager before
	 * each launch so the activity can register for them; the pause-and-resume test checks against
	 * this same array.
	 */
	Sensor[] registered = { ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION),
			ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD) };
	Sensor accelerometer = registered[1];

	@Before
	public void start() {
		// Gives every data source default media info, so the shadow player accepts the activity's
		// sound when it is prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		for (Sensor sensor : registered) {
			shadowOf(sensors).addSensor(sensor);
		}
		launch();
	}

	void launch() {
		// setup runs create, start and resume and makes the activity visible, so the views are
		// laid out and have a size.
		controller = Robolectric.buildActivity(MagicWandAcivity.class).setup();
		activity = controller.get();
		view = activity.wandView;
		// Called directly with the view's laid-out size, because no GL thread runs here.
		view.onSurfaceCreated(gl.gl, null);
		view.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
	}

	void touch(int action, float x, float y) {
		// Dispatching through the activity rather than the view lets any activity-level touch
		// handling run first; the down time, event time and meta state are all 0.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	List<String> frame() {
		gl.calls.clear();
		view.onDrawFrame(gl.gl);
		// Idling after the draw runs whatever the frame posted to the main thread. A copy is
		// returned because the recorder is cleared at the next frame.
		shadowOf(Looper.getMainLooper()).idle();
		return new ArrayList<String>(gl.calls);
	}

	void later(long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	/** Touches the middle of the charge zone and holds it past 2 s. */
	void fire() {
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		frame();
		// The hold is 2001 ms, not 2000, because it must exceed two seconds, as the firing test
		// shows.
		later(2001);
		frame();
	}

	AlertDialog openSettings() {
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void slideDrawer() {
		// Thirty steps of 16 ms, about half a second. computeScroll is called each time because,
		// with no draw pass, nothing else advances the drawer's slide.
		for (int i = 0; i < 30; i++) {
			later(16);
			activity.drawer.computeScroll();
		}
	}

	static int count(List<String> calls, String prefix) {
		int n = 0;
		for (String call : calls) {
			// Matches by prefix, so parameter values can be left out of the comparison.
			n += call.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only an exact match of the message counts.
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startShowsTheWandFullScreenWithHintsDrawerSoundAndAds() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(view, activity.findViewById(R.id.wand));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_image).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_text).getVisibility());
		assertNotNull(activity.findViewById(R.id.setting));
		assertTrue(((ViewGroup) activity.findViewById(R.id.main_linear)).getChildAt(0) instanceof AdView);
		assertEquals(3, activity.drawerList.getAdapter().getCount());
		assertEquals("Info", activity.drawerList.getAdapter().getItem(1));
		// The sound is prepared to loop but stays paused until a charge fires.
		assertTrue(activity.player.isLooping());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.player).getState());
		assertTrue(logged("ads", "interstitial requested"));
		assertTrue(logged("analytics", "start MagicWandAcivity"));
	}

	@Test
	public void holdingTheChargeZoneOverTwoSecondsFiresOnceWithGlowSparksAndLightning() {
		// Pinning nextInt makes the random choices in this run the same every time.
		view.random = new Random() {
			@Override
			public int nextInt() {
				return 1;
			}
		};
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		frame();
		later(2000);
		frame();
		// Held for exactly 2000 ms the charge hasn't fired; 1 ms more fires it, so the threshold
		// is strict.
		assertFalse(view.fired);
		later(1);
		frame();
		assertTrue(view.fired);
		assertTrue(activity.player.isPlaying());
		frame();
		// The second frame after firing shows the red glow, live sparks, the red lightning color
		// and triangle draws (mode 4 is GL_TRIANGLES).
		List<String> calls = frame();
		assertTrue(calls.contains(RED_GLOW));
		assertTrue(EffectsTest.alive(view.particleEffect) > 0);
		assertTrue(count(calls, "glColor4f(1.0, 0.0, 0.0, ") > 0);
		assertTrue(count(calls, "glDrawElements(4, ") > 0);

		// once per press: the held touch does not start the sound again
		activity.player.pause();
		later(3000);
		frame();
		assertFalse(activity.player.isPlaying());
	}

	@Test
	public void onlyTheMiddleFifthOfTheLowerHalfCharges() {
		float[][] outside = { { 128, 400 }, { 192, 400 }, { 160, 235 }, { 20, 400 } };
		// The points mark the middle fifth of the width and the lower half of the height; on a 320
		// by 470 view that is x between 128 and 192 and y below 235, with every bound exclusive.
		// The first three points lie exactly on a bound, and the fourth is far to the left.
		for (float[] point : outside) {
			touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
			frame();
			assertFalse(view.charging);
			touch(MotionEvent.ACTION_UP, point[0], point[1]);
			frame();
		}
		// (129, 236) is one pixel inside two of the bounds, so it charges.
		touch(MotionEvent.ACTION_DOWN, 129, 236);
		frame();
		assertTrue(view.charging);
	}

	@Test
	public void effectsFollowTheParticleAndMultiLightningSettings() {
		// With both switched off, ten frames after firing still draw the glow but no indexed
		// geometry, and no spark ever lives.
		view.particleEffect.enabled = false;
		view.multiLightning = false;
		fire();
		for (int i = 0; i < 10; i++) {
			List<String> calls = frame();
			assertTrue(calls.contains(RED_GLOW));
			assertEquals(0, count(calls, "glDrawElements"));
		}
		assertEquals(0, EffectsTest.alive(view.particleEffect));
	}

	@Test
	public void shakingWhileChargingFiresAtOnce() {
		SensorEventBuilder shake = SensorEventBuilder.newBuilder().setSensor(accelerometer);
		// A strong reading before any touch only updates lastAcceleration; a shake fires only
		// during a charge.
		shadowOf(sensors).sendSensorEventToListeners(shake.setValues(new float[] { 0, 14, 0 }).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.fired);
		assertEquals(14, Math.abs(view.lastAcceleration[1]), 0);

		touch(MotionEvent.ACTION_DOWN, 160, 400);
		frame();
		// A reading of 13 on every axis does not fire; the following one, 13.5 on z, does, and it
		// starts the sound.
		shadowOf(sensors).sendSensorEventToListeners(shake.setValues(new float[] { 13, 13, -13 }).build());
		assertFalse(view.fired);
		shadowOf(sensors).sendSensorEventToListeners(shake.setValues(new float[] { 0, 0, 13.5f }).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.fired);
		assertTrue(activity.player.isPlaying());
	}

	@Test
	public void liftingTheFingerEndsTheChargeAndPausesTheSound() {
		fire();
		assertTrue(activity.player.isPlaying());
		// Firing hides both hints.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.hint_image).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.hint_text).getVisibility());
		// Lifting the finger resets both charging and fired at once, before any frame, and pauses
		// the sound; the next frame has no glow.
		touch(MotionEvent.ACTION_UP, 160, 400);
		assertFalse(view.charging);
		assertFalse(view.fired);
		assertFalse(activity.player.isPlaying());
		assertFalse(frame().contains(RED_GLOW));
	}

	@Test
	public void surfaceLoadsTexturesAndEachFrameDrawsBackdropAndChosenWand() {
		assertEquals(16, view.glowBitmap.getWidth());
		assertNotNull(view.wandBitmapType0);
		assertNotNull(view.wandBitmapType3);
		assertNotNull(view.wandBitmapType1);
		assertNotNull(view.wandBitmapType2);
		assertNotNull(view.wandBitmapType4);
		assertNotNull(view.backdropBitmap);
		// Buffer index 3 is vertex 1's x, half the backdrop's width, and index 7 is vertex 2's y,
		// half its height. The values 2 × width / height and 2 make a quad 4 units tall at the
		// view's aspect, which fills the plane that GLRenderView's projection fits to the screen.
		assertEquals(view.getWidth() * 2f / view.getHeight(), view.backdropMesh.vertices.get(3), 1e-6);
		assertEquals(2f, view.backdropMesh.vertices.get(7), 0);
		// Once the surface exists, the sparks take the glow texture.
		assertEquals(view.glowMesh.textureIds[0], view.particleEffect.emitter.particles[0].textureId);
		// 3553 is the value of GL_TEXTURE_2D.
		String backdrop = "glBindTexture(3553, " + view.backdropMesh.textureIds[0] + ")";
		WandMesh[] wands = { view.wandMeshType0, view.wandMeshType1, view.wandMeshType2, view.wandMeshType3,
				view.wandMeshType4 };
		// Each wand type binds its own texture, and every frame draws exactly two quads: the
		// backdrop and the wand.
		for (int type = 0; type < 5; type++) {
			view.wandType = type;
			List<String> calls = frame();
			assertTrue(calls.contains(backdrop));
			assertTrue(calls.contains("glBindTexture(3553, " + wands[type].textureIds[0] + ")"));
			assertEquals(2, count(calls, "glDrawArrays"));
		}
		// With the backdrop off, its texture is never bound.
		view.showBackdrop = false;
		assertFalse(frame().contains(backdrop));
	}

	@Test
	public void playerErrorsReachTheView() {
		// An error with what 1 and extra -1004 must arrive as this exact log line under the Wand
		// tag.
		shadowOf(activity.player).invokeErrorListener(1, -1004);
		assertTrue(logged("Wand", "onError 1 ex -1004"));
	}

	@Test
	public void touchesQueueInOrderAndMovesDropWhileMoreThanSixWait() {
		// One down at x 1, nine moves at x 2 to 10 and one up at x 11, all queued before any
		// frame.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 300, 0));
		for (int x = 2; x <= 10; x++) {
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 300, 0));
		}
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 11, 300, 0));
		// Each frame consumes one event, and x 1 to 7 come out. Once the down and moves 2 to 7
		// were waiting, seven in all, moves 8 to 10 were dropped; the up was kept, and the eighth
		// frame sets touchX to -1.
		for (int x = 1; x <= 7; x++) {
			frame();
			assertEquals(x, view.touchX, 0);
		}
		frame();
		assertEquals(-1, view.touchX, 0);
	}

	@Test
	public void settingsDialogShowsCurrentValuesAndOkAppliesThem() {
		AlertDialog dialog = openSettings();
		CheckBox particle = (CheckBox) dialog.findViewById(R.id.particle_on);
		CheckBox multiLightning = (CheckBox) dialog.findViewById(R.id.multiTilt);
		CheckBox backdrop = (CheckBox) dialog.findViewById(R.id.showBack);
		RadioGroup colors = (RadioGroup) dialog.findViewById(R.id.color_group);
		RadioGroup wands = (RadioGroup) dialog.findViewById(R.id.wandtype_group);
		// The defaults are all three boxes checked, the red color and the harry wand.
		assertTrue(particle.isChecked() && multiLightning.isChecked() && backdrop.isChecked());
		assertEquals(R.id.red, colors.getCheckedRadioButtonId());
		assertEquals(R.id.harry, wands.getCheckedRadioButtonId());
		particle.setChecked(false);
		multiLightning.setChecked(false);
		backdrop.setChecked(false);
		colors.check(R.id.blue);
		wands.check(R.id.ron);
		// OK copies every control: blue becomes color 2 in Settings and in the sparks, and ron
		// becomes wand type 2.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(view.particleEffect.enabled || view.multiLightning || view.showBackdrop);
		assertEquals(2, Settings.colorScheme);
		assertEquals(2, view.particleEffect.colorScheme);
		assertEquals(2, view.wandType);
	}

	@Test
	public void cancelKeepsTheOldValues() {
		AlertDialog dialog = openSettings();
		((RadioGroup) dialog.findViewById(R.id.color_group)).check(R.id.white);
		((RadioGroup) dialog.findViewById(R.id.wandtype_group)).check(R.id.voldemort);
		((CheckBox) dialog.findViewById(R.id.particle_on)).setChecked(false);
		// Cancel after changing the color, wand and particle box leaves all three at their
		// defaults.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(0, Settings.colorScheme);
		assertEquals(0, view.wandType);
		assertTrue(view.particleEffect.enabled);
	}

	@Test
	public void theChosenColorTintsTheGlow() {
		AlertDialog dialog = openSettings();
		((RadioGroup) dialog.findViewById(R.id.color_group)).check(R.id.green);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		fire();
		// Green swaps the first two channels of the red glow's tint.
		assertTrue(frame().contains("glColor4f(0.55, 1.0, 0.5, 0.3)"));
	}

	@Test
	public void leavingSavesTheSettingsAndTheNextStartRestoresThem() {
		assertEquals(0, Settings.colorScheme);
		assertEquals(0, view.wandType);
		assertTrue(view.particleEffect.enabled && view.multiLightning && view.showBackdrop);
		Settings.colorScheme = 3;
		view.wandType = 4;
		view.particleEffect.enabled = false;
		view.showBackdrop = false;
		// Stopping saves the changed values. colorScheme is then zeroed so that the relaunch
		// proves the values are read back rather than left over in memory.
		controller.pause().stop();
		Settings.colorScheme = 0;
		launch();
		assertEquals(3, Settings.colorScheme);
		assertEquals(3, view.particleEffect.colorScheme);
		assertEquals(4, view.wandType);
		assertFalse(view.particleEffect.enabled);
		// multiLightning was never changed, so it stays on.
		assertTrue(view.multiLightning);
		assertFalse(view.showBackdrop);

		// wand type 4 has its radio, so OK keeps it
		AlertDialog dialog = openSettings();
		assertEquals(R.id.ginny, ((RadioGroup) dialog.findViewById(R.id.wandtype_group)).getCheckedRadioButtonId());
		// Color 3 shows as the white radio and wand type 4 as the ginny radio.
		assertEquals(R.id.white, ((RadioGroup) dialog.findViewById(R.id.color_group)).getCheckedRadioButtonId());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, view.wandType);
	}

	@Test
	public void settingsButtonOpensTheDrawerWhoseItemsOpenTheirDialogs() {
		// Clearing the old logs means the interstitial entry must come from this click.
		ShadowLog.clear();
		activity.findViewById(R.id.setting).performClick();
		slideDrawer();
		assertTrue(activity.drawer.isDrawerOpen(activity.drawerList));
		assertTrue(logged("ads", "interstitial requested"));

		// Row 0 opens settings as an AlertDialog and closes the drawer; rows 1 and 2 still open
		// their dialogs with the drawer closed.
		activity.drawerList.performItemClick(null, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		slideDrawer();
		assertFalse(activity.drawer.isDrawerOpen(activity.drawerList));
		activity.drawerList.performItemClick(null, 1, 1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
		activity.drawerList.performItemClick(null, 2, 2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MoreAppsDialog);
	}

	/** The view a dialog set as its content. */
	static ViewGroup shownInside(Dialog dialog) {
		// android.R.id.content holds the view passed to setContentView, here a ScrollView.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void infoDialogShowsHowToPlay() {
		MagicWandAcivity.showInfo(activity);
		InfoDialog dialog = (InfoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView text = (TextView) shownInside(dialog).getChildAt(0);
		assertEquals(activity.getString(R.string.infotext), text.getText().toString());
	}

	@Test
	public void moreAppsListsEachNameWithItsIconAndNoIconForIdZero() {
		MagicWandAcivity.showMoreApps(activity);
		MoreAppsDialog dialog = (MoreAppsDialog) ShadowDialog.getLatestDialog();
		assertEquals("More App!", shadowOf(dialog).getTitle());
		// The list is the ScrollView's only child, and every row must have a left icon.
		ViewGroup list = (ViewGroup) shownInside(dialog).getChildAt(0);
		String[] names = activity.getResources().getStringArray(R.array.app_names);
		assertEquals(names.length, list.getChildCount());
		for (int i = 0; i < names.length; i++) {
			TextView app = (TextView) list.getChildAt(i);
			assertEquals(names[i], app.getText().toString());
			assertNotNull(app.getCompoundDrawables()[0]);
		}

		// An icon id of 0 gives a row with text and no left drawable.
		MoreAppsDialog noIcon = new MoreAppsDialog(activity, new int[] { 0 }, new String[] { "None" });
		TextView app = (TextView) ((ViewGroup) shownInside(noIcon).getChildAt(0)).getChildAt(0);
		assertEquals("None", app.getText().toString());
		assertNull(app.getCompoundDrawables()[0]);
	}

	/**
	 * A shadow camera whose setPreviewDisplay stores itself in last and then throws an
	 * IOException, a checked exception the method doesn't declare.
	 */
	@Implements(Camera.class)
	public static class CameraThatFailsToAttach extends ShadowCamera {
		static CameraThatFailsToAttach last;

		@Implementation
		protected void setPreviewDisplay(SurfaceHolder holder) {
			last = this;
			CameraThatFailsToAttach.<RuntimeException>raise(new IOException("no display"));
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> void raise(Throwable checked) throws T {
			throw (T) checked;
		}
	}

	List<SurfaceHolder.Callback> cameraCallbacks(CameraSurface surface) {
		// Returns a copy of the callbacks registered on the camera surface's holder, so the loop
		// walks a fixed list.
		return new ArrayList<SurfaceHolder.Callback>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
	}

	@Test
	public void cameraPreviewRunsBehindTheTranslucentWand() {
		CameraSurface surface = (CameraSurface) activity.findViewById(R.id.camera);
		ViewGroup content = (ViewGroup) surface.getParent();
		// The camera surface is the first child, beneath the wand, and has the same size; the
		// wand's holder requests a translucent format and clears to zero alpha.
		assertEquals(0, content.indexOfChild(surface));
		assertEquals(view.getWidth(), surface.getWidth());
		assertEquals(view.getHeight(), surface.getHeight());
		assertEquals(PixelFormat.TRANSLUCENT, ((ShadowSurfaceView) Shadow.extract(view))
				.getFakeSurfaceHolder().getRequestedFormat());
		assertTrue(gl.calls.contains("glClearColor(0.0, 0.0, 0.0, 0.0)"));

		SurfaceHolder holder = surface.getHolder();
		// Runs each registered callback through a full create, change and destroy cycle.
		for (SurfaceHolder.Callback callback : cameraCallbacks(surface)) {
			callback.surfaceCreated(holder);
			assertSame(holder, shadowOf(surface.camera).getPreviewDisplay());
			callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 320, 470);
			assertTrue(shadowOf(surface.camera).isPreviewing());
			Camera camera = surface.camera;
			callback.surfaceDestroyed(holder);
			assertFalse(shadowOf(camera).isPreviewing());
			// Destroy stops the preview, releases the camera and clears the field.
			assertTrue(shadowOf(camera).isReleased());
			assertNull(surface.camera);
		}
	}

	@Test
	@Config(shadows = CameraThatFailsToAttach.class)
	public void aCameraThatFailsToAttachIsReleasedAtOnce() {
		CameraSurface surface = (CameraSurface) activity.findViewById(R.id.camera);
		SurfaceHolder holder = surface.getHolder();
		// The failed attach releases the camera at once and leaves the field null; the later
		// change and destroy calls must then cope with no camera.
		surface.surfaceCreated(holder);
		assertTrue(CameraThatFailsToAttach.last.isReleased());
		assertNull(surface.camera);
		surface.surfaceChanged(holder, PixelFormat.RGBX_8888, 320, 470);
		surface.surfaceDestroyed(holder);
	}

	@Test
	public void pauseResumeAndDestroyManageSensorsBannerAndSound() {
		controller.pause();
		// Pause unregisters every sensor; resume then registers one listener for all three.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		assertTrue(logged("analytics", "pause MagicWandAcivity"));
		controller.resume();
		for (Sensor sensor : registered) {
			assertTrue(shadowOf(sensors).hasListener(shadowOf(sensors).getListeners().get(0), sensor));
		}
		android.media.MediaPlayer player = activity.player;
		View banner = ((ViewGroup) activity.findViewById(R.id.main_linear)).getChildAt(0);
		// Destroy hides the banner, ends and releases the player, and clears the field.
		controller.pause().stop().destroy();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(activity.player);
	}
}
