/*
 * Achievement in the row at y 120. It unlocks when the game scene's score is above 2000, so a
 * score of exactly 2000 does not qualify.
 */
package com.midavel.diving;

final class Distance2000Achievement extends Achievement {
	final Achievements achievements;

	Distance2000Achievement(final Achievements achievements, final String title, final String description) {
		super(achievements, title, description, 120.0f);
		this.achievements = achievements;
	}

	@Override
	final boolean isConditionMet(final Game game) {
		return game.gameScene.score > 2000;
	}
}
