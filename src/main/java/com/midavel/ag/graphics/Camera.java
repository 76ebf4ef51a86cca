/*
 * Keeps a view size in world units and a centre. It starts centred on half the size, so it first
 * shows 0 to viewportWidth and 0 to viewportHeight.
 */
package com.midavel.ag.graphics;

import com.midavel.ag.math.Vector;

/** Shows viewportWidth x viewportHeight world units around position, y up, over the whole screen. */
public final class Camera {
	public float viewportWidth;
	public float viewportHeight;
	public final Vector position = new Vector();

	public Camera(final float viewportWidth, final float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		position.set(viewportWidth / 2, viewportHeight / 2, 0);
	}
}
