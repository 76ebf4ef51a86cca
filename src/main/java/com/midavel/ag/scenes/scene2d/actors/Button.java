/*
 * Image actor with a pressed state. A touch-down inside its bounds presses it and shows the down
 * region, and drags are taken while pressed. An up inside its bounds while pressed calls the
 * listener. Hit tests use the local points Group supplies through toLocal.
 */
package com.midavel.ag.scenes.scene2d.actors;

import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;

/** Shows down while pressed; a touch that goes down and comes up on it calls the listener. */
public class Button extends Image {
	private final TextureRegion down;
	private boolean pressed;
	public ClickListener listener;

	public Button(final String name, final TextureRegion region) {
		this(name, region, region);
	}

	public Button(final String name, final TextureRegion up, final TextureRegion down) {
		super(name, up);
		this.down = down;
	}

	@Override
	protected void draw(final SpriteBatch batch, final float parentAlpha) {
		draw(batch, pressed ? down : drawable, parentAlpha);
	}

	private boolean hit(final float x, final float y) {
		// Half-open bounds; e.g. width 50 takes x from 0 to just under 50.
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	@Override
	protected boolean touchDown(final float x, final float y, final int pointer) {
		// Returning false lets Group offer the touch to a lower child.
		pressed = hit(x, y);
		return pressed;
	}

	@Override
	protected boolean touchUp(final float x, final float y, final int pointer) {
		final boolean clicked = pressed && hit(x, y);
		// Cleared on every up, so a press never carries over to the next touch.
		pressed = false;
		if (clicked && listener != null) {
			listener.onClick();
		}
		return clicked;
	}

	@Override
	protected boolean touchDragged(final float x, final float y, final int pointer) {
		return pressed;
	}
}
