/*
 * Builds static geometry for a flat glow shape: ten vertices in five bottom-top pairs, fading from
 * a near-white centre to fully transparent outer edges, with one colour per vertex and indices 0
 * to 9. Each buffer is direct and in native byte order, as GL client arrays on Android need, and
 * is rewound after filling so readers start at its first element.
 */
package com.Obvotec.MagicWand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class WandModel {
	protected FloatBuffer vertices;
	protected FloatBuffer colors;
	protected FloatBuffer extraBuffer;
	protected ShortBuffer indices;

	public WandModel() {
		super();
		initBuffers();
	}

	public final void initBuffers() {

		// Capacities in bytes: 10 vertices × 3 floats × 4, 10 colours × 4 floats × 4, and 10
		// shorts × 2.
		ByteBuffer vbb = ByteBuffer.allocateDirect(3 * 4 * 10);
		vbb.order(ByteOrder.nativeOrder());
		vertices = vbb.asFloatBuffer();

		ByteBuffer cbb = ByteBuffer.allocateDirect(4 * 4 * 10);
		cbb.order(ByteOrder.nativeOrder());
		colors = cbb.asFloatBuffer();

		ByteBuffer ebb = ByteBuffer.allocateDirect(20 * 4);
		ebb.order(ByteOrder.nativeOrder());
		extraBuffer = ebb.asFloatBuffer();

		ByteBuffer ibb = ByteBuffer.allocateDirect(2 * 1 * 10);
		ibb.order(ByteOrder.nativeOrder());
		indices = ibb.asShortBuffer();

		// Color buffer
		colors.clear();
		// One RGBA per vertex in vertex order: alpha 0 for the outer pairs, 0.1 one pair in, 0.2
		// at the centre pair.
		colors.put(0.9f).put(0.9f).put(0.9f).put(0.0f);
		colors.put(0.9f).put(0.9f).put(0.9f).put(0.0f);
		colors.put(0.9f).put(0.5f).put(0.5f).put(0.1f);
		colors.put(0.9f).put(0.5f).put(0.5f).put(0.1f);
		colors.put(0.99f).put(0.99f).put(0.99f).put(0.2f);
		colors.put(0.99f).put(0.99f).put(0.99f).put(0.2f);
		colors.put(0.9f).put(0.5f).put(0.5f).put(0.1f);
		colors.put(0.9f).put(0.5f).put(0.5f).put(0.1f);
		colors.put(0.9f).put(0.9f).put(0.9f).put(0.0f);
		colors.put(0.9f).put(0.9f).put(0.9f).put(0.0f);
		colors.position(0);

		// Index buffer
		indices.clear();
		for (int i = 0; i < 10; i++) {
			indices.put((short) i);
		}
		indices.position(0);

		// Vertex buffer
		vertices.clear();
		// Pairs run left to right with the bottom near y -0.1 and the top at y 3, widening from
		// ±0.3 to ±0.4; the centre bottom dips to -0.15.
		vertices.put(-0.3f).put(-0.1f).put(0.0f);
		vertices.put(-0.4f).put(3f).put(0.0f);

		vertices.put(-0.1f).put(-0.1f).put(0.0f);
		vertices.put(-0.2f).put(3f).put(0.0f);

		vertices.put(0.0f).put(-0.15f).put(0.0f);
		vertices.put(0.0f).put(3f).put(0.0f);

		vertices.put(0.1f).put(-0.1f).put(0.0f);
		vertices.put(0.2f).put(3f).put(0.0f);

		vertices.put(0.3f).put(-0.1f).put(0.0f);
		vertices.put(0.4f).put(3f).put(0.0f);

		vertices.position(0);
	}
}
