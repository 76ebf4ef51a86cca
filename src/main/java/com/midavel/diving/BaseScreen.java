package com.midavel.diving;

public abstract class BaseScreen extends com.midavel.ag.u {
	public Game game;
	public GameActivity activity;
	public com.google.android.apps.analytics.h tracker;

	public BaseScreen(final Game game) {
		super(game, (byte) 0);
		this.game = game;
		this.activity = (GameActivity) com.midavel.ag.k.a;
		this.tracker = this.activity.tracker;
	}

	@Override
	public void e() {
		// Back on the menu calls j; from any other screen it returns to the menu.
		if (this.game.i() == this.game.menuScreen) {
			this.game.j();
		} else {
			this.game.d.a(this.game.menuScreen);
		}
	}
}
