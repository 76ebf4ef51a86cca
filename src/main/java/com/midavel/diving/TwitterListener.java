package com.midavel.diving;

final class TwitterListener implements com.midavel.ag.d.a.b.b {
	final MenuScreen screen;

	TwitterListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void a() {
		// Click plays first, and only while the sound toggle is on.
		SoundManager.playSound(SoundManager.clickSound);
		this.screen.activity.followOnTwitter();
	}
}
