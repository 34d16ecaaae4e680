/*
 * Makes a textured quad for fixed-function GL. The constructor fills direct vertex and
 * texture-coordinate buffers, create adds a texture uploaded from a bitmap, draw sets the state
 * the quad needs and draws it, and release deletes the texture. The GL11 passed in is kept and
 * used for every later call, so a mesh belongs to the context it was made in.
 */
package com.Obvotec.MagicWand;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A textured quad centred on the origin.
 */
final class WandMesh {
	final GL11 gl;
	final int[] textureIds = new int[1];
	final FloatBuffer vertices;
	final FloatBuffer texCoords;

	WandMesh(GL11 gl, float width, float height) {
		this.gl = gl;
		// These are half extents: for width 2 and height 4 the corners sit at x ±1 and y ±2.
		float x = width / 2, y = height / 2;
		// The corner order bottom-left, bottom-right, top-left, top-right is what a four-vertex
		// triangle strip needs to cover the rectangle.
		vertices = buffer(new float[] { -x, -y, 0, x, -y, 0, -x, y, 0, x, y, 0 });
		// t is 1 at the bottom, which flips the image so that the bitmap's first, top row lands at
		// the top of the quad.
		texCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	/**
	 * A quad of the given size showing the bitmap, uploaded as its own texture.
	 */
	static WandMesh create(GL11 gl, Bitmap bitmap, float width, float height) {
		WandMesh mesh = new WandMesh(gl, width, height);
		gl.glGenTextures(1, mesh.textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mesh.textureIds[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// The upload goes to the texture bound just above, which is still bound when create
		// returns.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		return mesh;
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		// Rewinding to position 0 after the put makes GL read from the first value.
		buffer.put(values).position(0);
		return buffer;
	}

	final void draw() {
		// Trails switch texturing and the texture array off, so both are switched on for each draw.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// With the color array off, the current glColor tints the whole quad.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	final void release() {
		gl.glDeleteTextures(1, textureIds, 0);
	}
}
