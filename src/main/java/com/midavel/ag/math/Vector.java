/*
 * Mutable three-float vector; set assigns all three in place and returns itself for chaining.
 */
package com.midavel.ag.math;

public final class Vector {
	public float x, y, z;

	public Vector set(final float x, final float y, final float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
