/*
 * A GL view that acts as its own renderer for the wand scene. It asks for an RGBA surface with a
 * 16-bit depth buffer and no stencil, marks the surface translucent, and stacks it above other
 * media surfaces. Each surface change sets the viewport and a perspective projection fitted to the
 * new size. Each frame start is stamped in lastFrameTime so that subclasses can pace themselves
 * against it.
 */
package com.Obvotec.MagicWand;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.SystemClock;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A translucent GL view that is its own renderer, so the camera preview behind it shows wherever
 * nothing is drawn.
 */
public class GLRenderView extends GLSurfaceView implements GLSurfaceView.Renderer {
	/**
	 * The last surface size in pixels, taken from onSurfaceChanged.
	 */
	int width;
	int height;
	/**
	 * When the current frame started; subclasses sleep out the rest of a 20 ms frame from it.
	 */
	long lastFrameTime;

	public GLRenderView(Context context) {
		super(context);
		initSurface();
	}

	public GLRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSurface();
	}

	private void initSurface() {
		// An alpha channel and a translucent surface above the camera's surface.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setZOrderMediaOverlay(true);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Alpha 0 in the clear color keeps cleared pixels see-through; a nonzero alpha would hide
		// whatever lies beneath the surface.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		// With depth testing off, later draws cover earlier ones, so the draw order decides what
		// appears in front.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The eye is 10 units from the origin; a field of view of 2 * atan(2 / 10) makes a 4-unit
		// tall plane there fill the height.
		GLU.gluPerspective(gl, (float) Math.toDegrees(2 * Math.atan(0.2)), (float) width / height, 1.0f, 100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		lastFrameTime = SystemClock.elapsedRealtime();
	}
}
