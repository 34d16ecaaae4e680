/*
 * Lightning-style ribbon drawn with OpenGL ES: spawn walks a jittered spine for up to 15 segments,
 * writing ten vertices per segment, while the colour and index buffers, fixed per slot, turn each
 * segment into four quads that fade from an opaque spine to transparent edges. Branches are
 * requested from the owning TrailPool partway along the spine, and the pool reads state and
 * birthTime to decide what to draw and expire. initBuffers must run before spawn or draw, which
 * the constructor ensures.
 */
package com.Obvotec.MagicWand;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Trail {
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer colorBuffer;
	protected ShortBuffer indexBuffer;
	/**
	 * Set to Available by initBuffers and Alive by spawn; TrailPool marks it Dead by age.
	 */
	ParticleState state;
	long birthTime;
	Random random = new Random();

	Trail() {
		initBuffers();
	}

	/**
	 * Returns a factor in [1.2, 1.5) used to widen a branch's jitter.
	 */
	private float randomScale() {
		// Scale between 1.2 and 1.5
		return 1.2f + random.nextFloat() * 0.29999995f;
	}

	public void initBuffers() {
		state = ParticleState.Available;

		// Sizes fit 15 segments of 10 vertices: 150 × 3 vertex floats, 150 × 4 colour floats, and
		// 15 rows × 4 quads × 6 shorts.
		ByteBuffer vbb = ByteBuffer.allocateDirect(50 * 3 * 4 * 3);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();

		ByteBuffer cbb = ByteBuffer.allocateDirect(50 * 4 * 4 * 3);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();

		ByteBuffer ibb = ByteBuffer.allocateDirect(15 * 4 * 6 * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();

		// Color buffer
		colorBuffer.clear();
		indexBuffer.clear();
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 10; col++) {
				// Columns follow spawn's vertex order, 0-1 spine, 2-5 wide edges, 6-9 stem edges;
				// only spine vertices are opaque so each quad blends out to transparent, and the
				// very first vertex has alpha 0 so the ribbon fades in at its start.
				if (col < 2) {
					// group 1
					if (row == 0 && col == 0) {
						colorBuffer.put(5);
						colorBuffer.put(0.0f); // G
						colorBuffer.put(0.0f); // B
						colorBuffer.put(0.0f); // A
					} else {
						colorBuffer.put(1);
						colorBuffer.put(0.75f); // G
						colorBuffer.put(0.7f); // B
						colorBuffer.put(0.99f); // A
					}
				} else if (col < 6) {
					// group 2
					colorBuffer.put(5);
					colorBuffer.put(0.0f); // G
					colorBuffer.put(0.0f); // B
					colorBuffer.put(0.0f); // A
				} else {
					// group 3
					colorBuffer.put(0.79f);
					colorBuffer.put(0.79f); // G
					colorBuffer.put(0.79f); // B
					colorBuffer.put(0.0f); // A
				}
			}
		}

		// Index buffer
		for (int row = 0; row < 15; row++) {
			for (int quad = 0; quad < 4; quad++) {
				// Quad q joins spine pair (i, i+1) to edge pair (i+2+2q, i+3+2q); row 1, quad 2
				// gives triangles 10,11,16 and 11,17,16.
				short i = (short) (row * 10);
				indexBuffer.put(i);
				indexBuffer.put((short) (i + 1));
				indexBuffer.put((short) (i + 2 + quad * 2));
				indexBuffer.put((short) (i + 1));
				indexBuffer.put((short) (i + 3 + quad * 2));
				indexBuffer.put((short) (i + 2 + quad * 2));
			}
		}

		// Rewound so GL reads from the first element; setColorScheme also relies on the colour
		// buffer sitting at 0.
		colorBuffer.position(0);
		indexBuffer.position(0);
	}

	public void spawn(float x, float y, float z, float dx, float dy, float dz, int segments, float xSpread,
			float ySpread, float zSpread, float width) {
		state = ParticleState.Alive;
		birthTime = SystemClock.elapsedRealtime();
		// Computed before the cap, so the taper follows the requested length: segments 20 gives
		// 0.075 per step though only 15 are built.
		float ribbonLength = 1.5f / segments;
		if (segments > 15) {
			segments = 15;
		}
		this.segments = segments;
		// Clear only resets position and limit; data left by a longer earlier spawn stays but lies
		// beyond what draw reads.
		vertexBuffer.clear();

		for (int seg = 0; seg < segments; seg++) {
			// Spine
			float x0 = x;
			float y0 = y;
			float z0 = z;
			// Each step moves by the direction plus jitter in [-spread/2, spread/2): xSpread 0.2
			// adds between -0.1 and 0.1.
			x = (float) (x + random.nextFloat() * xSpread - xSpread * 0.5 + dx);
			y = (float) (y + random.nextFloat() * ySpread - ySpread * 0.5 + dy);
			z = (float) (z + random.nextFloat() * zSpread - zSpread * 0.5 + dz);
			// Widths shrink linearly toward the tip: with width 0.1 and 10 segments, segment 0
			// runs 0.0925 to 0.085 and segment 9 ends at 0.0175.
			float trailWidth = width - width * ribbonLength * (seg + 2) / 2;
			float trailWidth2 = width - width * ribbonLength * (seg + 1) / 2;
			// Outer edges sit 3.5 widths to each side at the spine point's height, stem edges one
			// width out and 0.035 lower, while the spine itself is placed 0.05 lower.
			float drift = 3.5f;
			float thickness = 0.035f;

			// Top vertex
			vertexBuffer.put(x0);
			vertexBuffer.put(y0 - 0.05f); // y
			vertexBuffer.put(z0);

			vertexBuffer.put(x);
			vertexBuffer.put(y - 0.05f); // y
			vertexBuffer.put(z);

			// Wide outer edges
			vertexBuffer.put(x0 + trailWidth2 * drift);
			vertexBuffer.put(y0); // y
			vertexBuffer.put(z0);

			vertexBuffer.put(x + trailWidth * drift);
			vertexBuffer.put(y); // y
			vertexBuffer.put(z);

			vertexBuffer.put(x0 - trailWidth2 * drift);
			vertexBuffer.put(y0); // y
			vertexBuffer.put(z0);

			vertexBuffer.put(x - trailWidth * drift);
			vertexBuffer.put(y); // y
			vertexBuffer.put(z);

			// Stem
			vertexBuffer.put(x0 + trailWidth2);
			vertexBuffer.put(y0 - thickness); // y
			vertexBuffer.put(z0);

			vertexBuffer.put(x + trailWidth); // x
			vertexBuffer.put(y - thickness); // y
			vertexBuffer.put(z);

			vertexBuffer.put(x0 - trailWidth2);
			vertexBuffer.put(y0 - thickness); // y
			vertexBuffer.put(z0);

			vertexBuffer.put(x - trailWidth); // x
			vertexBuffer.put(y - thickness); // y
			vertexBuffer.put(z);

			// Spawn branch
			if (random.nextInt() % 3 == 1 && (segments - (seg + 1)) > 3 && pool != null) {
				// Branch length stays below the remaining count, so nested branches shrink and the
				// recursion ends; the pool hands out only trails that are not Alive, so this one
				// is not reused mid-spawn, and requests with no free trail are dropped.
				int branchSegments = Math.abs(random.nextInt()) % (segments - (seg + 1));
				float randomXSpread = xSpread * randomScale();
				float randomYSpread = ySpread * randomScale();
				float randomZSpread = zSpread * randomScale();
				pool.spawn(x, y, z, dx, dy, dz, branchSegments, randomXSpread,
						randomYSpread, randomZSpread, trailWidth2);
			}
		}
		// Rewound so draw's vertex pointer starts at the first vertex.
		vertexBuffer.position(0);
	}

	/**
	 * Set by TrailPool.initTrails; while null, spawn makes no branches.
	 */
	TrailPool pool;
	int segments;

	/**
	 * Rewrites all 150 colours in initBuffers' column layout with tints for schemes 0 to 3;
	 * schemes 1 to 3 skip clear and write from the current position, which initBuffers and every
	 * earlier call leave at 0, and other values write nothing.
	 */
	void setColorScheme(int scheme) {
		if(scheme == 0){
			colorBuffer.clear();
			for (int row = 0; row < 15; row++) {
				for (int col = 0; col < 10; col++) {
					if (col < 2) {
						// group 1
						if (row == 0 && col == 0) {
							colorBuffer.put(5);
							colorBuffer.put(0.0f); // G
							colorBuffer.put(0.0f); // B
							colorBuffer.put(0.0f); // A
						} else {
							colorBuffer.put(0.7f);
							colorBuffer.put(0.35f); // G
							colorBuffer.put(0.3f); // B
							colorBuffer.put(0.99f); // A
						}
					} else if (col < 6) {
						// group 2
						colorBuffer.put(5);
						colorBuffer.put(0.0f); // G
						colorBuffer.put(0.0f); // B
						colorBuffer.put(0.0f); // A
					} else {
						// group 3
						colorBuffer.put(0.59f);
						colorBuffer.put(0.59f); // G
						colorBuffer.put(0.59f); // B
						colorBuffer.put(0.0f); // A
					}
				}
			}
		}else if(scheme == 1){
			for (int row = 0; row < 15; row++) {
				for (int col = 0; col < 10; col++) {
					if (col < 2) {
						// group 1
						if (row == 0 && col == 0) {
							colorBuffer.put(0);
							colorBuffer.put(5.0f); // G
							colorBuffer.put(0.0f); // B
							colorBuffer.put(0.0f); // A
						} else {
							colorBuffer.put(0.35f);
							colorBuffer.put(1f); // G
							colorBuffer.put(0.3f); // B
							colorBuffer.put(0.99f); // A
						}
					} else if (col < 6) {
						// group 2
						colorBuffer.put(0);
						colorBuffer.put(5.0f); // G
						colorBuffer.put(0.0f); // B
						colorBuffer.put(0.0f); // A
					} else {
						// group 3
						colorBuffer.put(0.59f);
						colorBuffer.put(0.59f); // G
						colorBuffer.put(0.59f); // B
						colorBuffer.put(0.0f); // A
					}
				}
			}
		}else if(scheme == 2){
			for (int row = 0; row < 15; row++) {
				for (int col = 0; col < 10; col++) {
					if (col < 2) {
						// group 1
						if (row == 0 && col == 0) {
							colorBuffer.put(0);
							colorBuffer.put(0.0f); // G
							colorBuffer.put(1.0f); // B
							colorBuffer.put(0.0f); // A
						} else {
							colorBuffer.put(0.35f);
							colorBuffer.put(0.3f); // G
							colorBuffer.put(1f); // B
							colorBuffer.put(0.99f); // A
						}
					} else if (col < 6) {
						// group 2
						colorBuffer.put(0);
						colorBuffer.put(0.0f); // G
						colorBuffer.put(1.0f); // B
						colorBuffer.put(0.0f); // A
					} else {
						// group 3
						colorBuffer.put(0.59f);
						colorBuffer.put(0.59f); // G
						colorBuffer.put(0.59f); // B
						colorBuffer.put(0.0f); // A
					}
				}
			}
		}else if(scheme == 3){
			for (int row = 0; row < 15; row++) {
				for (int col = 0; col < 10; col++) {
					if (col < 2) {
						// group 1
						if (row == 0 && col == 0) {
							colorBuffer.put(0.8f);
							colorBuffer.put(0.8f); // G
							colorBuffer.put(0.9f); // B
							colorBuffer.put(0.0f); // A
						} else {
							colorBuffer.put(0.85f);
							colorBuffer.put(0.8f); // G
							colorBuffer.put(0.9f); // B
							colorBuffer.put(0.99f); // A
						}
					} else if (col < 6) {
						// group 2
						colorBuffer.put(0.8f);
						colorBuffer.put(0.8f); // G
						colorBuffer.put(0.9f); // B
						colorBuffer.put(0.0f); // A
					} else {
						// group 3
						colorBuffer.put(0.59f);
						colorBuffer.put(0.59f); // G
						colorBuffer.put(0.59f); // B
						colorBuffer.put(0.0f); // A
					}
				}
			}
		}
		colorBuffer.position(0);
	}
	
	/**
	 * Leaves culling off, blending on, texturing off and the vertex and colour arrays enabled for
	 * whatever draws next; the blend function is not set here.
	 */
	public final void draw(GL10 gl) {
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		// Indices cover segments - 1 rows of 8 triangles: 15 segments gives 14 × 24 = 336.
		gl.glDrawElements(GL10.GL_TRIANGLES, (segments - 1) * 8 * 3, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}
}
