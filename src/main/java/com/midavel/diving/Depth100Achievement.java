/*
 * Achievement drawn in the row at y 240. It unlocks once the game scene's height is above 100, so
 * exactly 100 does not count.
 */
package com.midavel.diving;

final class Depth100Achievement extends Achievement {
	final Achievements achievements;

	Depth100Achievement(final Achievements achievements, final String title, final String description) {
		super(achievements, title, description, 240.0f);
		this.achievements = achievements;
	}

	@Override
	final boolean isConditionMet(final Game game) {
		return game.gameScene.height > 100;
	}
}
