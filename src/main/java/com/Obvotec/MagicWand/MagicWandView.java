/*
 * Renders the wand scene with OpenGL ES: an optional backdrop, the selected wand mesh and, once
 * fired, a tinted glow plus particle and lightning effects. Touches are copied into a ring buffer
 * on the UI thread and drained one per frame on the render thread. A press in the lower middle of
 * the screen starts charging, which fires after two seconds held or on a strong accelerometer
 * jolt; firing sets fired and sends message 0 to the activity's handler. The charging and fired
 * flags are shared by the UI, sensor and render threads. Bitmaps are decoded in onSurfaceCreated
 * and meshes built from them in onSurfaceChanged, which onDrawFrame relies on.
 */
package com.Obvotec.MagicWand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.opengl.GLU;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 视图相关操作
 * */

public class MagicWandView extends GLRenderView implements SensorListener,
		MediaPlayer.OnErrorListener {
	final float minStep = 0.1f;
	/**
	 * Eye position for gluLookAt: ten units along z, looking at the origin.
	 */
	float eyeX = 0.0f;
	float eyeY = 0.0f;
	float eyeZ = 10.0f;
	/**
	 * One mesh per wand type, chosen by wandType 0 to 4 in onDrawFrame; all are rebuilt in
	 * onSurfaceChanged.
	 */
	WandMesh wandMeshType0 = null;
	WandMesh wandMeshType3 = null;
	WandMesh wandMeshType1 = null;
	WandMesh wandMeshType2 = null;
	WandMesh wandMeshType4 = null;
	WandMesh glowMesh = null;
	WandMesh unusedMesh = null;
	WandMesh backdropMesh = null;
	/**
	 * Guarded by synchronizing on itself when adding on the UI thread and polling on the render
	 * thread.
	 */
	private final RingBuffer touchEvents = new RingBuffer();
	/**
	 * -1 means no finger is down.
	 */
	float touchX = -1.0f;
	float touchY = -1.0f;
	int activePointer = -1;
	int tapCount = 0;
	boolean charging = false;
	boolean fired = false;
	/**
	 * 0 means no timed fire is pending; set on a press in the charge zone and cleared once the
	 * two-second check passes.
	 */
	long chargeStartTime = 0;

	TrailParticles particleEffect = new TrailParticles();
	TrailPool lightningEffect = new TrailPool();

	/**
	 * Holds only the last reading that exceeded the jolt threshold.
	 */
	float[] lastAcceleration = new float[3]; // x;y;z
	WandModel wandModel = new WandModel();

	Bitmap wandBitmapType0 = null;
	Bitmap wandBitmapType3 = null;
	Bitmap wandBitmapType1 = null;
	Bitmap wandBitmapType2 = null;
	Bitmap wandBitmapType4 = null;
	Bitmap glowBitmap = null;
	Bitmap unusedBitmap = null;
	Bitmap backdropBitmap = null;

	private SensorManager sensorManager;

	public boolean showBackdrop = true;

	// 魔法杖样式
	public int wandType = 0;

	int spellIndex = 0;
	boolean multiLightning = true;

	MagicWandAcivity activity;

	/**
	 * GLRenderView 操作
	 * */
	public MagicWandView(Context context) {
		super(context);
		// The cast requires the hosting context to be MagicWandAcivity; otherwise construction
		// throws ClassCastException.
		activity = (MagicWandAcivity) context;
		super.setRenderer(this);

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		wandModel.initBuffers();
		particleEffect.init();
		lightningEffect.initTrails();
	}

	public MagicWandView(Context context, AttributeSet set) {
		super(context, set);
		activity = (MagicWandAcivity) context;
		super.setRenderer(this);

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		wandModel.initBuffers();
		particleEffect.init();
		lightningEffect.initTrails();
	}

	/**
	 * 重置
	 * */
	public final void resetCharge() {
		// chargeStartTime is left as is, but the timed fire also needs charging true, so clearing
		// it here blocks a pending fire.
		fired = false;
		charging = false;
	}

	Random random = new Random();

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	/**
	 * 重写的绘制帧操作
	 * */
	@Override
	public void onDrawFrame(GL10 gl) {
		// 更新帧相关信息

		super.onDrawFrame(gl);
		// 更新触摸事件
		MotionEvent event;
		synchronized (touchEvents) {
			// Only one queued event is handled per frame; requestRender below asks for another
			// frame to drain the rest.
			event = (MotionEvent) touchEvents.poll();
		}

		if (event != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				// The charge zone is the middle fifth of the width in the lower half; for 480 by
				// 800 that is x between 192 and 288 with y above 400.
				if (touchX > width * 2.0f / 5.0f
						&& touchX < width * 3.0f / 5.0f && touchY > height / 2.0f) {
					charging = true;
					chargeStartTime = SystemClock.elapsedRealtime();
					performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
							HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = event.getX();
				touchY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// reset
				touchX = -1.0f;
				touchY = -1.0f;
				charging = false;
				fired = false;
				break;
			}
			requestRender();

			// The event was obtained as a copy in onTouchEvent, so this view owns it and recycles
			// it.
			event.recycle();
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, eyeX, eyeY, eyeZ, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);

		// 绘制魔法杖背景
		if (showBackdrop)
			backdropMesh.draw();

		gl.glPushMatrix();
		// The wand is drawn 1.2 units lower; a wandType outside 0 to 4 draws no wand.
		gl.glTranslatef(0.0f, -1.2f, 0.0f);
		switch (wandType) {
		case 0:
			wandMeshType0.draw();
			break;
		case 1:
			wandMeshType1.draw();
			break;
		case 2:
			wandMeshType2.draw();
			break;
		case 3:
			wandMeshType3.draw();
			break;
		case 4:
			wandMeshType4.draw();
			break;
		}
		gl.glPopMatrix();

		// 绘制效果
		if (fired) {
			// Effects use destination-alpha blending; the standard alpha blend is restored when
			// they finish.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_DST_ALPHA);
			gl.glPushMatrix();

			// 魔法杖中间灯光
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);
			gl.glPushMatrix();

			// colorScheme is compared within a tolerance, which for its integer values means
			// equality; a scheme outside 0 to 3 leaves the white color set at the end of the
			// previous frame. Each tint uses alpha 0.3.
			if(Settings.colorScheme-0<0.000001f&&Settings.colorScheme-0>-0.000001f)
			gl.glColor4f(1.0f, 0.55f, 0.5f, 0.3f);
			else if(Settings.colorScheme-1<0.000001f&&Settings.colorScheme-1>-0.000001f)
				gl.glColor4f(0.55f, 1.0f, 0.5f, 0.3f);
			else if(Settings.colorScheme-2<0.000001f&&Settings.colorScheme-2>-0.000001f)
				gl.glColor4f(0.55f, 0.5f, 1.0f, 0.3f);
			else if(Settings.colorScheme-3<0.000001f&&Settings.colorScheme-3>-0.000001f)
				gl.glColor4f(0.8f, 0.8f, 0.9f, 0.3f);

			gl.glTranslatef(0.0f, -0.26f, 0.0f);
			glowMesh.draw();
			// Reset to white so the particles are not tinted by the glow color.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();

			// 初始的特效
			particleEffect.update();
			// Existing particles are updated and drawn, and expired lightning removed, before this
			// frame's spawns, so new particles show from the next frame.
			particleEffect.draw(gl);
			lightningEffect.expire();
			lightningEffect.draw(gl);

			// spawn sparkle and trail particles
			particleEffect.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, 40, 0.04f,
					0.0f, 0.0f, 0.035f);
			// nextInt can be negative, so the remainder ranges from -2 to 2 and only positive
			// values give 1; about one frame in six spawns lightning.
			if (multiLightning && (random.nextInt() % 3 == 1))
				lightningEffect.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, 40,
						0.15f, 0.0f, 0.0f, 0.015f);

			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

		long nowTime = SystemClock.elapsedRealtime();
		// Paces frames to at least 20 ms apart; if 8 ms have passed the thread sleeps 12 ms.
		if (nowTime - lastFrameTime < 20L) {
			try {
				Thread.sleep(20L - (nowTime - lastFrameTime));
			} catch (InterruptedException ex) {
				Log.e("GLRenderView", "Failed : " + ex);
			}
			lastFrameTime = nowTime;
		}

		// Held longer than 2000 ms fires once; chargeStartTime is zeroed first so later frames
		// skip this, and the lock on this view stops the sensor thread from firing at the same
		// time.
		if (charging && chargeStartTime != 0
				&& (SystemClock.elapsedRealtime() - chargeStartTime) > 2000) {
			chargeStartTime = 0;
			synchronized (this) {
				if (!fired) {
					fired = true;
					activity.handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * 媒体错误处理
	 * */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error handled, so the player does not go on to call a
		// completion listener.
		Log.d("Wand", "onError " + what + " ex " + extra);
		return true;
	}

	/**
	 * onPasue 处理
	 * */
	@Override
	public void onPause() {
		super.onPause();
		// Registration is undone here and redone in onResume.
		sensorManager.unregisterListener(this);
	}

	/**
	 * onResume 处理
	 * */
	@Override
	public void onResume() {
		super.onResume();
		if (sensorManager != null) {
			// The legacy listener API takes a bitmask of sensors at the fastest rate, though only
			// accelerometer readings are acted on.
			sensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION
					| SensorManager.SENSOR_ACCELEROMETER
					| SensorManager.SENSOR_MAGNETIC_FIELD,
					SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	/**
	 * 传感器监听
	 * */
	@Override
	public void onSensorChanged(int sensor, float[] values) {
		synchronized (this) {
			if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
				// Any axis beyond 13, above the pull of gravity alone, counts as a jolt; it fires
				// only while charging and not yet fired.
				if ((Math.abs(values[0]) > 13) || (Math.abs(values[1]) > 13)
						|| (Math.abs(values[2]) > 13)) {
					if (charging && !fired) {
						fired = true;
						activity.handler.sendEmptyMessage(0);
						performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
								HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
					}
					lastAcceleration[0] = values[0];
					lastAcceleration[1] = values[1];
					lastAcceleration[2] = values[2];
				}
			}
		}
	}

	/**
	 * 视图改变
	 * */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// Meshes are rebuilt on every surface change. The old meshes are released first so their
		// GL resources are not kept.
		if (wandMeshType0 != null) {
			wandMeshType0.release();
			wandMeshType0 = null;
		}
		if (wandMeshType3 != null) {
			wandMeshType3.release();
			wandMeshType3 = null;
		}
		if (wandMeshType1 != null) {
			wandMeshType1.release();
			wandMeshType1 = null;
		}
		if (wandMeshType2 != null) {
			wandMeshType2.release();
			wandMeshType2 = null;
		}
		if (wandMeshType4 != null) {
			wandMeshType4.release();
			wandMeshType4 = null;
		}
		if (glowMesh != null) {
			glowMesh.release();
			glowMesh = null;
		}
		if (backdropMesh != null) {
			backdropMesh.release();
			backdropMesh = null;
		}

		// Each wand mesh is 0.4 by 3.2 units and the glow 0.36 square.
		wandMeshType0 = WandMesh.create((GL11) gl, wandBitmapType0, 0.4f, 3.2f);
		wandMeshType3 = WandMesh.create((GL11) gl, wandBitmapType3, 0.4f, 3.2f);
		wandMeshType1 = WandMesh.create((GL11) gl, wandBitmapType1, 0.4f, 3.2f);
		wandMeshType2 = WandMesh.create((GL11) gl, wandBitmapType2, 0.4f, 3.2f);
		wandMeshType4 = WandMesh.create((GL11) gl, wandBitmapType4, 0.4f, 3.2f);
		glowMesh = WandMesh.create((GL11) gl, glowBitmap, 0.36f, 0.36f);
		// The backdrop width follows the aspect ratio: 480 by 800 gives 2.4 by 4.0 units.
		backdropMesh = WandMesh.create((GL11) gl, backdropBitmap, width * 4.0f
				/ height, 4.0f);

		// A new emitter is made every surface change because the glow mesh, and so its texture id,
		// was just rebuilt.
		particleEffect.emitter = new SparkEmitter(glowMesh.textureIds[0]);

	}

	/**
	 * 控件创建
	 * */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Decoded on each surface creation so onSurfaceChanged can turn them into meshes for the
		// new GL context.
		wandBitmapType0 = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.wand));
		wandBitmapType3 = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.wand_blade_tip));
		wandBitmapType1 = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.trail));
		wandBitmapType2 = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.spark));
		wandBitmapType4 = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.handle));
		glowBitmap = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.glow));
		backdropBitmap = BitmapFactory.decodeStream(getContext().getResources()
				.openRawResource(R.raw.particle));

		// Blending stays enabled for every draw, since the backdrop, glow and effects all rely on
		// alpha.
		gl.glEnable(GL10.GL_BLEND);

		renderTask = new RenderTask(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Release clears the flags immediately on the UI thread, before the queued copy reaches
		// the render thread.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fired = false;
			charging = false;
		}
		// Once more than six events are queued, further moves are dropped; presses and releases
		// are always queued.
		if (touchEvents.size() > 6 && event.getAction() == MotionEvent.ACTION_MOVE)
			return false; // 限制过多调用
		synchronized (touchEvents) {
			// A copy is queued because the framework reuses the original event after this call
			// returns.
			touchEvents.add(MotionEvent.obtain(event));
			requestRender();
		}
		return true;
	}

	/**
	 * 对应的表面被销毁
	 * */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);

	}

	Runnable renderTask;
}
