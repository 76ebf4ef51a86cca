/*
 * Achievement in the row at y 180. It unlocks when the game scene's score is above 1000, so a
 * score of exactly 1000 does not qualify.
 */
package com.midavel.diving;

final class Distance1000Achievement extends Achievement {
	final Achievements achievements;

	Distance1000Achievement(final Achievements achievements, final String title, final String description) {
		super(achievements, title, description, 180.0f);
		this.achievements = achievements;
	}

	@Override
	final boolean isConditionMet(final Game game) {
		return game.gameScene.score > 1000;
	}
}
