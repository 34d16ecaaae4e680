/*
 * Robolectric tests for the spark pool, the trail pool and the touch ring buffer. Time moves only
 * when the paused main looper is idled, so lifetimes based on SystemClock can be stepped to the
 * exact millisecond. A particle counts as alive when its pool slot is in the Alive state.
 */
package com.Obvotec.MagicWand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gl.RecordingGL;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the effects and the touch queue rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	/**
	 * Advances Robolectric's clock, which SystemClock.elapsedRealtime follows, by the given number
	 * of milliseconds.
	 */
	static void later(long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	static int alive(TrailParticles sparks) {
		int n = 0;
		for (Particle spark : sparks.emitter.particles) {
			n += spark.state == ParticleState.Alive ? 1 : 0;
		}
		return n;
	}

	static TrailParticles sparks() {
		TrailParticles sparks = new TrailParticles();
		sparks.init();
		// init still runs first so the rest of the object is set up as usual; only its emitter is
		// replaced.
		sparks.emitter = new SparkEmitter(5);
		return sparks;
	}

	static void spawn(TrailParticles sparks, int count) {
		sparks.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, count, 0.04f, 0.0f, 0.0f, 0.035f);
	}

	@Test
	public void sparksLaunchOnlyIntoFreeSlotsFadeOutAndAreReused() {
		Settings.colorScheme = 1;
		TrailParticles sparks = sparks();
		spawn(sparks, 40);
		// The second spawn asks for 200 more, yet the live count stops at MAX, so new sparks go
		// only into free slots.
		spawn(sparks, 200);
		assertEquals(SparkEmitter.MAX, alive(sparks));
		Spark first = (Spark) sparks.emitter.particles[0];
		// Color scheme 1 gives a full green channel and a starting alpha of 0.3.
		assertEquals(0.3f, first.alpha, 0);
		assertEquals(1f, first.green, 0);
		// launched around the spawn point (0, -0.3, 0), within the 0.04 spread across
		assertEquals(0f, first.Position.x, 0.04f);
		assertEquals(-0.3f, first.Position.y, 0);

		// alpha 0.3 falls by 0.005 to 0.006 an update
		for (int i = 0; i < 49; i++) {
			sparks.update();
		}
		// After 49 updates at most 49 × 0.006 = 0.294 has gone, leaving alpha at 0.006 or more, so
		// every spark still lives. After 61 updates at least 61 × 0.005 = 0.305 has gone, so none
		// can.
		assertEquals(SparkEmitter.MAX, alive(sparks));
		for (int i = 0; i < 12; i++) {
			sparks.update();
		}
		assertEquals(0, alive(sparks));
		// With every slot free again, a spawn of 40 launches exactly 40.
		spawn(sparks, 40);
		assertEquals(40, alive(sparks));
	}

	@Test
	public void sparksDieAfterTheirLifeAndNoneSpawnOrDrawWhileDisabled() {
		TrailParticles sparks = sparks();
		spawn(sparks, 10);
		later(5000);
		sparks.update();
		// At exactly 5000 ms elapsed the sparks are still alive; one more millisecond and the next
		// update recycles all ten.
		assertEquals(10, alive(sparks));
		later(1);
		sparks.update();
		assertEquals(0, alive(sparks));

		RecordingGL gl = new RecordingGL();
		spawn(sparks, 10);
		sparks.enabled = false;
		// While disabled, spawn adds nothing, so the count stays at 10, and draw issues no GL
		// calls at all.
		spawn(sparks, 10);
		assertEquals(10, alive(sparks));
		sparks.draw(gl.gl);
		assertEquals(0, gl.calls.size());
	}

	@Test
	public void sparksWithoutATextureAreNotDrawn() {
		// This uses the emitter from init, whose sparks have no mesh until a surface supplies one,
		// so drawing records nothing.
		TrailParticles sparks = new TrailParticles();
		sparks.init();
		spawn(sparks, 10);
		RecordingGL gl = new RecordingGL();
		sparks.draw(gl.gl);
		assertEquals(0, gl.calls.size());
	}

	@Test
	public void trailPoolReusesTrailsThatAreNotAliveAndExpiresThemAfter80Milliseconds() {
		TrailPool pool = new TrailPool();
		pool.initTrails();
		for (int i = 0; i < 7; i++) {
			pool.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, 2, 0.15f, 0.0f, 0.0f, 0.015f);
		}
		// all seven are Alive: the eighth is dropped
		pool.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, 3, 0.15f, 0.0f, 0.0f, 0.015f);
		RecordingGL gl = new RecordingGL();
		pool.draw(gl.gl);
		// Mode 4 is GL_TRIANGLES; each of the seven two-segment trails makes one such call.
		assertEquals(7, gl.calls.stream().filter(call -> call.startsWith("glDrawElements(4, 24,")).count());

		later(80);
		pool.expire();
		// At exactly 80 ms the trails are still alive; expiry needs more than 80 ms.
		assertEquals(ParticleState.Alive, pool.trails[6].state);
		later(1);
		// This spawn runs before expire, while all seven trails are still Alive, so it is dropped
		// too; only the expire that follows marks them Dead.
		pool.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, 3, 0.15f, 0.0f, 0.0f, 0.015f);
		pool.expire();
		assertEquals(ParticleState.Dead, pool.trails[0].state);
		// The next spawn reuses slot 0 with its three segments, and that trail is the only one
		// drawn.
		pool.spawn(0.0f, -0.3f, 0.0f, 0.0f, 0.2f, 0.0f, 3, 0.15f, 0.0f, 0.0f, 0.015f);
		assertEquals(ParticleState.Alive, pool.trails[0].state);
		assertEquals(3, pool.trails[0].segments);
		gl.calls.clear();
		pool.draw(gl.gl);
		assertEquals(1, gl.calls.stream().filter(call -> call.startsWith("glDrawElements")).count());
	}

	@Test
	public void ringBufferWrapsAndGrowsKeepingOrder() {
		RingBuffer queue = new RingBuffer();
		Object[] items = new Object[40];
		for (int i = 0; i < items.length; i++) {
			items[i] = Integer.valueOf(i);
		}
		// Five add-poll pairs move the read and write positions off the start. The 35 adds that
		// follow must wrap and grow while the polls still return items in the order they were
		// added, and an empty queue polls null.
		for (int i = 0; i < 5; i++) {
			queue.add(items[i]);
			assertSame(items[i], queue.poll());
		}
		for (int i = 5; i < 40; i++) {
			queue.add(items[i]);
		}
		assertEquals(35, queue.size());
		for (int i = 5; i < 40; i++) {
			assertSame(items[i], queue.poll());
		}
		assertNull(queue.poll());
		assertEquals(0, queue.size());
	}
}
