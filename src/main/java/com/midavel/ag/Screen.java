/*
 * Base of every game screen. The constructor sizes the camera to the game's virtual width and
 * height, and GameView calls render once per frame. render runs update, stretches any background
 * over the camera's view, then calls draw, so the background always sits under what draw paints.
 * The touch methods do nothing and return false unless overridden.
 */
package com.midavel.ag;

import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.math.Vector;

/**
 * One screen of a game. Each frame it is updated, then its background is stretched over its
 * camera and it draws. Touches come in device pixels, y down.
 */
public abstract class Screen {
	public final Camera screenCamera;
	public final SpriteBatch batch;
	private TextureRegion background;

	public Screen(final BaseGame game) {
		// game.width and height must be set before the screen is made; later changes do not reach
		// this camera.
		screenCamera = new Camera(game.width, game.height);
		batch = new SpriteBatch(screenCamera);
	}

	public void setBackground(final TextureRegion region) {
		background = region;
	}

	public void show() {
	}

	public abstract void update(float delta);

	public abstract void draw();

	public void onBack() {
	}

	public boolean touchDown(final float x, final float y, final int pointer, final int button) {
		return false;
	}

	public boolean touchUp(final float x, final float y, final int pointer, final int button) {
		return false;
	}

	public boolean touchDragged(final float x, final float y, final int pointer) {
		return false;
	}

	/** Turns device pixels into the units of the screen's camera, y up. */
	public void unproject(final float x, final float y, final Screen screen, final Vector out) {
		final Camera camera = screen.screenCamera;
		// Example: a 1080x1920 device with a 480x800 viewport turns a touch at (540, 1920) into
		// (240, 0), the bottom middle. The camera's position is not used, so results run from 0 to
		// the viewport size whatever the camera looks at, and the camera is the argument's, not
		// this screen's.
		out.x = x * camera.viewportWidth / Platform.graphics.getWidth();
		out.y = (Platform.graphics.getHeight() - y) * camera.viewportHeight / Platform.graphics.getHeight();
	}

	/**
	 * Package-private and final, so only GameView drives frames and every screen keeps the same
	 * order.
	 */
	final void render(final float delta) {
		update(delta);
		if (background != null) {
			batch.setColor(1, 1, 1, 1);
			// The left and bottom edges are the centre minus half the view; a fresh 480x800 camera
			// is centred at (240, 400), so the background covers 0 to 480 and 0 to 800.
			batch.draw(background, screenCamera.position.x - screenCamera.viewportWidth / 2,
					screenCamera.position.y - screenCamera.viewportHeight / 2,
					screenCamera.viewportWidth, screenCamera.viewportHeight);
		}
		draw();
	}
}
