/*
 * Holds the game's virtual size and its current screen. Screens read width and height when they
 * are made, so both must be set before the first screen is created.
 */
package com.midavel.ag;

import android.util.Log;

/** A game: its virtual screen size and the screen it shows. */
public abstract class BaseGame {
	public float width;
	public float height;
	private Screen screen;

	/** Loads the game and returns the first screen to show. */
	public abstract Screen create();

	/** Logs the virtual width x height that the cameras stretch over the device's pixels. */
	public void updateViewport() {
		Log.i("BaseGame", "viewport " + width + " x " + height + " over " + Platform.graphics.getWidth()
				+ " x " + Platform.graphics.getHeight() + " pixels");
	}

	public Screen getScreen() {
		return screen;
	}

	public void setScreen(final Screen screen) {
		this.screen = screen;
		// Every switch calls show, even when the same screen is set again; a null screen throws
		// here.
		screen.show();
	}

	public void exit() {
		// Ends the game by finishing the activity that Platform.app points at.
		Platform.app.finish();
	}
}
