/*
 * Base for particle emitters: a fixed pool of SparkEmitter.MAX particle slots, plus the launch
 * origin, direction and per-axis velocity that a subclass reads when it launches particles.
 */
package com.Obvotec.MagicWand;

/**
 * Holds the particles; emit keeps where and how fast its subclass launches them.
 */
public class Emitter {
	Particle[] particles = new Particle[SparkEmitter.MAX];
	/**
	 * How many particles it holds.
	 */
	int count = particles.length;
	Vector3 origin = new Vector3(0, 0, 0);
	/**
	 * The main direction of emission; spawn sets it.
	 */
	Vector3 direction = new Vector3(0, 0, 0);
	/**
	 * The speed along each axis.
	 */
	Vector3 velocity = new Vector3(0, 0, 0);

	/**
	 * The values are copied into the emitter's own vectors rather than keeping the caller's
	 * objects, so callers can pass temporaries.
	 */
	void emit(Vector3 position, Vector3 spread, Vector3 velocity, Vector3 acceleration, float count, boolean random) {
		origin.set(position.x, position.y, position.z);
		this.velocity.set(velocity.x, velocity.y, velocity.z);
	}
}
