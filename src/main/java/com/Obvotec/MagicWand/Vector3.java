/*
 * A mutable float triple; set overwrites all three parts in place, and the copy constructor copies
 * the other vector's values.
 */
package com.Obvotec.MagicWand;

final class Vector3 {
	float x, y, z;

	Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	Vector3(Vector3 other) {
		set(other.x, other.y, other.z);
	}

	final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
