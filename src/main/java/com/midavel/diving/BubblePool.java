/*
 * Pool that creates a new Bubble sprite from the shared Game whenever none is free; 8 and 32 go to
 * the Pool base.
 */
package com.midavel.diving;

import com.midavel.diving.sprites.Bubble;

final class BubblePool extends com.midavel.ag.utils.Pool {
	final GameScene scene;
	final Game game;

	BubblePool(final GameScene scene, final Game game) {
		super(8, 32);
		this.scene = scene;
		this.game = game;
	}

	@Override
	protected final Object newObject() {
		return new Bubble(this.game);
	}
}
