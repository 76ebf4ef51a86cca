package com.midavel.diving;

final class AchieveListener implements com.midavel.ag.d.a.b.b {
	final MenuScreen screen;

	AchieveListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void a() {
		SoundManager.playSound(SoundManager.clickSound);
		this.screen.game.a(this.screen.game.achievements);
		// Logs the achievements page to analytics after switching to it.
		this.screen.tracker.a("/achievement");
	}
}
