/*
 * A pooled particle. launch copies the start values, stamps the birth time and marks the particle
 * Alive. update is called once per frame and returns the particle to Available once its life has
 * passed. draw moves to the particle's position and draws the mesh, if one is set.
 */
package com.Obvotec.MagicWand;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * A particle that moves by its velocity, which changes by its acceleration, each update, and is
 * recycled once older than its life in milliseconds.
 */
public class Particle {
	ParticleState state = ParticleState.Available;
	Vector3 Position = new Vector3(0, 0, 0);
	Vector3 velocity = new Vector3(0, 0, 0);
	Vector3 acceleration = new Vector3(0, 0, 0);
	long life;
	long birthTime;
	float width, height;
	int textureId;
	WandMesh mesh;

	void launch(Vector3 position, Vector3 velocity, Vector3 acceleration, long life) {
		Position.set(position.x, position.y, position.z);
		this.velocity.set(velocity.x, velocity.y, velocity.z);
		this.acceleration.set(acceleration.x, acceleration.y, acceleration.z);
		this.life = life;
		birthTime = SystemClock.elapsedRealtime();
		state = ParticleState.Alive;
	}

	public void update() {
		// Velocity is updated before position, so the first update already moves the particle by
		// its velocity plus one acceleration. Each step is per call, not per millisecond.
		velocity.set(velocity.x + acceleration.x, velocity.y + acceleration.y, velocity.z + acceleration.z);
		Position.set(Position.x + velocity.x, Position.y + velocity.y, Position.z + velocity.z);
		// The test is strictly greater: a particle with a life of 5000 is still alive at exactly
		// 5000 ms.
		if (SystemClock.elapsedRealtime() - birthTime > life) {
			recycle();
		}
	}

	void recycle() {
		state = ParticleState.Available;
	}

	public void draw(GL10 gl) {
		if (mesh != null) {
			// The push and pop keep this translation from adding onto the next particle's.
			gl.glPushMatrix();
			gl.glTranslatef(Position.x, Position.y, Position.z);
			mesh.draw();
			gl.glPopMatrix();
		}
	}
}
