/*
 * Achievement in the row at y 60. It unlocks when the game scene's score is above 5000, so a score
 * of exactly 5000 does not qualify.
 */
package com.midavel.diving;

final class Distance5000Achievement extends Achievement {
	final Achievements achievements;

	Distance5000Achievement(final Achievements achievements, final String title, final String description) {
		super(achievements, title, description, 60.0f);
		this.achievements = achievements;
	}

	@Override
	final boolean isConditionMet(final Game game) {
		return game.gameScene.score > 5000;
	}
}
