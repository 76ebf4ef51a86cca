package com.midavel.diving;

final class PlayListener implements com.midavel.ag.d.a.b.b {
	final MenuScreen screen;

	PlayListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void a() {
		// Click plays first, and only while the sound toggle is on.
		SoundManager.playSound(SoundManager.clickSound);
		this.screen.game.a(this.screen.game.gameScene);
	}
}
