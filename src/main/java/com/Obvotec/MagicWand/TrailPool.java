/*
 * Fixed pool of seven trails: initTrails must run before any other method, spawn takes the first
 * trail not Alive, draw renders only Alive ones, and expire retires those older than 80 ms.
 */
package com.Obvotec.MagicWand;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class TrailPool {
	Trail trails[];

	TrailPool() {
		trails = new Trail[7];
		trailCount = 7;
	}

	int trailCount;

	public void initTrails() {
		for (int i = 0; i < trailCount; i++) {
			trails[i] = new Trail();
			trails[i].pool = this;
		}
	}

	public void spawn(float x, float y, float z, float dx, float dy, float dz, int segments, float xSpread, float ySpread,
			float zSpread, float width) {
		for (int i = 0; i < trailCount; i++) {
			Trail trail = trails[i];
			// Dead and Available both count as free; with all seven Alive the request is dropped.
			if (trail.state != ParticleState.Alive) {
				trail.spawn(x, y, z, dx, dy, dz, segments, xSpread, ySpread, zSpread, width);
				break;
			}
		}
	}

	public void setColorScheme(int scheme) {
		for (int i = 0; i < trailCount; i++) {
			trails[i].setColorScheme(scheme);
		}
	}
	
	public void draw(GL10 gl) {
		for (int i = 0; i < trailCount; i++) {
			Trail trail = trails[i];
			if (trail.state == ParticleState.Alive) {
				trail.draw(gl);
			}
		}
	}

	public void expire() {
		for (int i = 0; i < trailCount; i++) {
			Trail trail = trails[i];
			// Checked for every trail, so one never spawned, with birthTime 0, also turns Dead,
			// which spawn still treats as free.
			if (SystemClock.elapsedRealtime() - trail.birthTime > 80) {
				trail.state = ParticleState.Dead;
			}
		}
	}

}
