package com.midavel.diving;

final class Distance5000Achievement extends Achievement {
	final Achievements scene5;

	Distance5000Achievement(final Achievements achievements, final String title, final String description) {
		super(achievements, title, description, 60.0f);
		this.scene5 = achievements;
	}

	@Override
	final boolean isConditionMet(final Game game) {
		// Strictly greater, so a score of exactly 5000 does not unlock it.
		return game.gameScene.score > 5000;
	}
}
