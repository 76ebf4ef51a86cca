/*
 * Owns a camera, a batch that draws through it and a root group; act, draw and the touch calls
 * forward to the root. Touch points arrive in viewport units and are shifted by the camera's
 * bottom-left corner into world units.
 */
package com.midavel.ag.scenes.scene2d;

import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.g2d.SpriteBatch;

/** The actors of a screen, seen through the stage's own camera. */
public final class Stage {
	private final Camera camera;
	private final SpriteBatch batch;
	private final Group root = new Group("root");

	public Stage(final float width, final float height) {
		camera = new Camera(width, height);
		batch = new SpriteBatch(camera);
	}

	public Camera getCamera() {
		return camera;
	}

	public void addActor(final Actor actor) {
		root.addActor(actor);
	}

	public void clear() {
		root.clear();
	}

	public void act(final float delta) {
		root.act(delta);
	}

	public void draw() {
		// The root starts at full alpha, so actors' own alphas are used unchanged.
		root.draw(batch, 1);
	}

	/** Takes a point in the viewport's units and adds the camera's offset. */
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		// E.g. a camera centred 400 units up in an 800-unit-high viewport has bottom 0, so y
		// passes unchanged; raising it 1000 adds 1000.
		return root.touchDown(x + left(), y + bottom(), pointer);
	}

	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		return root.touchUp(x + left(), y + bottom(), pointer);
	}

	public boolean touchDragged(final int x, final int y, final int pointer) {
		return root.touchDragged(x + left(), y + bottom(), pointer);
	}

	private float left() {
		return camera.position.x - camera.viewportWidth / 2;
	}

	private float bottom() {
		return camera.position.y - camera.viewportHeight / 2;
	}
}
