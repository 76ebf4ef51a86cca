/*
 * Pool whose new objects are Image actors named flower, each drawing Assets.flower; the base gets
 * 8 and 16.
 */
package com.midavel.diving;

final class FlowerPool extends com.midavel.ag.utils.Pool {
	final GameScene scene;

	FlowerPool(final GameScene scene) {
		super(8, 16);
		this.scene = scene;
	}

	@Override
	protected final Object newObject() {
		return new com.midavel.ag.scenes.scene2d.actors.Image("flower", Assets.flower);
	}
}
