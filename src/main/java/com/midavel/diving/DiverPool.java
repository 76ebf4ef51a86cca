/*
 * Pool that builds a new Plane sprite from the shared Game whenever none is free; 8 and 32 are
 * passed to the Pool base.
 */
package com.midavel.diving;

import com.midavel.diving.sprites.Plane;

final class DiverPool extends com.midavel.ag.utils.Pool {
	final GameScene scene;
	final Game game;

	DiverPool(final GameScene scene, final Game game) {
		super(8, 32);
		this.scene = scene;
		this.game = game;
	}

	@Override
	protected final Object newObject() {
		return new Plane(this.game);
	}
}
