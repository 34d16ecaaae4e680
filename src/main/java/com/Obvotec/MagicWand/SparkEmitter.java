/*
 * Pool of 200 sparks that, on each emit, launches up to the requested number of free ones from a
 * jittered point around the origin in a random spherical direction, coloured by the global colour
 * scheme.
 */
package com.Obvotec.MagicWand;

import java.util.Random;

public final class SparkEmitter extends Emitter {
	Random random = new Random();
	static final int MAX = 200;
	
	/**
	 * Constructs the particle array.
	 */
	SparkEmitter() {
		super();
		for(int i = 0; i < MAX; i ++ ) {
			particles[i] = new Spark();
		}
	}
	
	/**
	 * Gives every spark the texture, which Spark.draw needs before it renders anything.
	 */
	SparkEmitter(int textureId) {
		super();
		for(int i = 0; i < MAX; i ++ ) {
			particles[i] = new Spark();
			particles[i].textureId = textureId;
		}
	}
	
	@Override
	/**
	 * Emits the particles with a given spread value, 
	 * acceleration, and number of particles.
	 */
	final void emit(Vector3 position, Vector3 spread, Vector3 velocity, Vector3 acceleration, float count, boolean random) {
		// Base.
		super.emit(position, spread, velocity, acceleration, count, random);
		
		// Emit.
		int emitted = 0;
		// this.count is the inherited field, while the bare count is the parameter capping
		// launches in this call; busy particles are skipped, not waited for.
		for(int i = 0; i < this.count; i ++) {
			Particle p = particles[i];
			if(emitted < count) {
				if(p.state == ParticleState.Available) {
					// Calculate position and velocity.
					float xJitter = 2 * spread.x * (float) Math.random() - spread.x;
					float yJitter = 2 * spread.y * (float) Math.random() - spread.y;
					float zJitter = 2 * spread.z * (float) Math.random() - spread.z;
					Vector3 localPosition = new Vector3(origin);
					localPosition.set(origin.x + xJitter, origin.y + yJitter, origin.z + zJitter);
					Vector3 localVelocity = new Vector3(direction);
					// The angles are taken as radians, so a value anywhere in 0..360 is just a
					// random angle; the inherited velocity scales each axis of the unit direction
					// (cos a sin b, sin a sin b, cos b).
					float a = (360f * (float) Math.random());
					float b = (360f * (float) Math.random());
					localVelocity.set(this.velocity.x * (float)Math.cos(a) * (float)Math.sin(b), 
							this.velocity.y * (float)Math.sin(a) * (float)Math.sin(b), 
							this.velocity.z * (float)Math.cos(b));
					// Launch the particle.
					p.launch(localPosition, localVelocity, new Vector3(-0.01f, 0f, 0f), 5000);
					// Red sparks start at alpha 0.4, the rest at 0.3; an unknown scheme leaves the
					// spark's previous colour.
					if(Settings.colorScheme == 0){
						((Spark)particles[i]).setColor(1,  0, 0, 0.4f);
					}else if(Settings.colorScheme == 1){
						((Spark)particles[i]).setColor(0,  1, 0, 0.3f);
					}else if(Settings.colorScheme == 2){
						((Spark)particles[i]).setColor(0,  0, 1, 0.3f);
					}else if(Settings.colorScheme == 3){
						((Spark)particles[i]).setColor(0.8f,  0.8f, 0.9f, 0.3f);
					}
					emitted ++;
				}
			}
		}
	}
}
