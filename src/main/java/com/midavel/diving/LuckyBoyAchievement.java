/*
 * Achievement met when the scene's height value exceeds 25. A target of 2800 is the first to give
 * that, with 28.
 */
package com.midavel.diving;

final class LuckyBoyAchievement extends Achievement {
	final Achievements achievements;
	
	LuckyBoyAchievement(Achievements achievements, String title, String description) {
		super(achievements, title, description, 300);
		this.achievements = achievements;
	}

	@Override
	final boolean isConditionMet(Game game) {
		return game.gameScene.height > 25;
	}
}
