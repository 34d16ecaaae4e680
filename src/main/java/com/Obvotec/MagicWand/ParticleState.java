/*
 * Lifecycle states shared by pooled sparks and trails: free, active, expired.
 */
package com.Obvotec.MagicWand;

enum ParticleState {
	Available, Alive, Dead
}
