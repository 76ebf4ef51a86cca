package com.midavel.diving;

final class Distance1000Achievement extends Achievement {
	final Achievements scene3;

	Distance1000Achievement(final Achievements achievements, final String title, final String description) {
		super(achievements, title, description, 180.0f);
		this.scene3 = achievements;
	}

	@Override
	final boolean isConditionMet(final Game game) {
		// Strictly greater, so a score of exactly 1000 does not unlock it.
		return game.gameScene.score > 1000;
	}
}
