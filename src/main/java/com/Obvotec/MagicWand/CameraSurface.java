package com.Obvotec.MagicWand;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Preview surface for the camera. The camera is opened when the surface is created and released
 * when it is destroyed.
 */
public class CameraSurface extends SurfaceView implements
		SurfaceHolder.Callback {
	SurfaceHolder holder;
	public Camera camera;

	/**
	 * 相机View初始化
	 * */
	public CameraSurface(Context context, AttributeSet attr) {
		super(context, attr);
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// camera is null when the preview display could not be set
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException exception) {
			// Release at once so the camera is not held when attaching the display fails.
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// camera is null when the preview display could not be set
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
