package com.midavel.diving;

final class FlowerPool extends com.midavel.ag.utils.h {
	final GameScene scene;

	FlowerPool(final GameScene scene) {
		super(8, 16);
		this.scene = scene;
	}

	@Override
	protected final Object a() {
		return new com.midavel.ag.d.a.b.d("flower", Assets.flower);
	}
}
