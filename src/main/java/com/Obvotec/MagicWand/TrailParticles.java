/*
 * Wraps a SparkEmitter behind an on/off switch. spawn and draw do nothing while it is disabled,
 * but update still ages living sparks, so they finish their life even when switched off. init must
 * run before any other call, since every method reads the emitter.
 */
package com.Obvotec.MagicWand;

import javax.microedition.khronos.opengles.GL10;

/**
 * The sparks around the wand tip. Disabled, it spawns and draws nothing.
 */
public class TrailParticles {
	boolean enabled = true;
	int colorScheme = 0;
	SparkEmitter emitter;

	/**
	 * Sparks without a texture until the surface brings the glow texture.
	 */
	void init() {
		emitter = new SparkEmitter();
	}

	/**
	 * Only records the index; nothing here recolors sparks that are already alive.
	 */
	void setColorScheme(int scheme) {
		colorScheme = scheme;
	}

	void update() {
		for (int i = 0; i < emitter.count; i++) {
			if (emitter.particles[i].state == ParticleState.Alive) {
				emitter.particles[i].update();
			}
		}
	}

	void draw(GL10 gl) {
		if (!enabled) {
			return;
		}
		for (int i = 0; i < emitter.count; i++) {
			if (emitter.particles[i].state == ParticleState.Alive) {
				emitter.particles[i].draw(gl);
			}
		}
	}

	/**
	 * Launches up to count sparks at (x, y, z), jittered by the spreads, heading along (dx, dy, dz)
	 * at the given speed.
	 */
	void spawn(float x, float y, float z, float dx, float dy, float dz, int count, float xSpread, float ySpread,
			float zSpread, float speed) {
		if (!enabled) {
			return;
		}
		emitter.direction.set(dx, dy, dz);
		// The single speed becomes the velocity on all three axes.
		emitter.emit(new Vector3(x, y, z), new Vector3(xSpread, ySpread, zSpread), new Vector3(speed, speed, speed),
				new Vector3(0, 0, 0), count, true);
	}
}
