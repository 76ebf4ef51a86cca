/*
 * Menu click handler that plays the click sound, then asks the activity to show its more-games
 * page.
 */
package com.midavel.diving;

final class MoreListener implements com.midavel.ag.scenes.scene2d.actors.ClickListener {
	final MenuScreen screen;

	MoreListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick() {
		SoundManager.playSound(SoundManager.clickSound);
		this.screen.activity.showMoreGames();
	}
}
