package com.midavel.diving;

public abstract class BaseScreen extends com.midavel.ag.Screen {
	public Game game;
	public GameActivity activity;
	public com.google.android.apps.analytics.h tracker;

	public BaseScreen(final Game game) {
		super(game);
		this.game = game;
		this.activity = (GameActivity) com.midavel.ag.Platform.app;
		this.tracker = this.activity.tracker;
	}

	@Override
	public void onBack() {
		// Back on the menu calls exit; from any other screen it returns to the menu.
		if (this.game.getScreen() == this.game.menuScreen) {
			this.game.exit();
		} else {
			this.game.setScreen(this.game.menuScreen);
		}
	}
}
