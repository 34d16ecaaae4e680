/*
 * Short-lived glowing particle: each update fades its alpha until it recycles itself, and draw
 * renders its quad twice, a tinted outer halo and then a smaller whitish core.
 */
package com.Obvotec.MagicWand;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class Spark extends Particle {
	static Random random = new Random();
	float red = 1, green = 1, blue = 1, alpha = 1;
			
	Spark() {
		super();
		width = 0.1f;
		height = 0.1f;
		textureId = -1;
	}
		
	@Override
	public final void update() {
		super.update();
		// Fades 0.005 to 0.006 per update, so a red spark launched at alpha 0.4 lasts roughly 67
		// to 80 updates.
		alpha -= 0.005f + Math.abs(random.nextFloat()) * 0.001f;
		if (alpha <= 0) {
			recycle();
		}
	}
	
	final void setColor(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}
	
	@Override
	/**
	 * Launches the particle.
	 */
	final void launch(Vector3 position, Vector3 velocity, Vector3 acceleration, long life) {
		super.launch(position, velocity, acceleration, life);
	}
	
	@Override    
    public final void draw(GL10 gl) {
    	// Built on the first draw because WandMesh takes the GL instance; the cast requires a GL11
    	// context.
    	if(mesh == null) {
            mesh = new WandMesh((GL11) gl, width, height);
            mesh.textureIds[0] = textureId;
        }
    	// A spark made by the no-argument constructor keeps textureId -1 and is never drawn.
    	if(textureId != -1) {
            gl.glPushMatrix();
            gl.glTranslatef(Position.x, Position.y, Position.z);
            gl.glColor4f(red, green, blue, alpha);
            gl.glScalef(2.2f, 2.2f, 2.2f);
            mesh.draw();
            // Scales compound, so the core is 2.2 × 0.7 = 1.54 times the quad; the colour is reset
            // to opaque white afterwards so later draws are not tinted.
            gl.glScalef(0.7f, 0.7f, 0.7f);
            gl.glColor4f(1,1,1,alpha * 1.5f);
            mesh.draw();
            gl.glColor4f(1,1,1,1f);
            gl.glPopMatrix();
    	}
    }
}
