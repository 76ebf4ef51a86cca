package com.midavel.diving;

import com.midavel.diving.sprites.Plane;

final class DiverPool extends com.midavel.ag.utils.h {
	final GameScene scene;
	final Game game;

	DiverPool(final GameScene scene, final Game game) {
		super(8, 32);
		this.scene = scene;
		this.game = game;
	}

	@Override
	protected final Object a() {
		return new Plane(this.game);
	}
}
