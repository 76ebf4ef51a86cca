/*
 * Achievement met when the scene's height value is at least 8, which level 0 already gives, since
 * 800 / 100 is 8.
 */
package com.midavel.diving;

final class FirstJumpAchievement extends Achievement {
	
	final Achievements achievements;
	
	FirstJumpAchievement(Achievements achievements, String title, String description) {
		super(achievements, title, description, 360);
		this.achievements = achievements;
	}

	@Override
	final boolean isConditionMet(Game game) {
		return game.gameScene.height >= 8;
	}
}
