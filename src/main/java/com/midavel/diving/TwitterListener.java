package com.midavel.diving;

final class TwitterListener implements com.midavel.ag.scenes.scene2d.actors.ClickListener {
	final MenuScreen screen;

	TwitterListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick() {
		// Click plays first, and only while the sound toggle is on.
		SoundManager.playSound(SoundManager.clickSound);
		this.screen.activity.followOnTwitter();
	}
}
