/*
 * Click handler for the menu's achievement button: it plays the click sound, switches the game to
 * the achievements screen and logs a page view.
 */
package com.midavel.diving;

final class AchieveListener implements com.midavel.ag.scenes.scene2d.actors.ClickListener {
	final MenuScreen screen;

	AchieveListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick() {
		SoundManager.playSound(SoundManager.clickSound);
		this.screen.game.setScreen(this.screen.game.achievements);
		this.screen.tracker.trackPageView("/achievement");
	}
}
