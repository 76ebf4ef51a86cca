/*
 * Base for one entry on the achievements screen. It holds a title, a description and an icon row,
 * draws itself into a sprite batch, and flips to unlocked once the subclass's condition holds
 * against the game. unlockIfMet returns true only on the call that changes the state, so a caller
 * can react to each new unlock exactly once.
 */
package com.midavel.diving;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.SpriteBatch;

abstract class Achievement {
	final Achievements scene;
	String title;
	private String description;
	private float titleColor;
	private float descColor;
	private float iconX;
	private float iconY;
	private float iconWidth;
	boolean unlocked;

	Achievement(final Achievements scene, final String title, final String description, final float iconY) {
		// Colors are kept as packed float bits, the form font.setColor is given in draw.
		this.titleColor = new Color(0.0f, 0.0f, 0.0f, 1.0f).toFloatBits();
		this.descColor = new Color(0.3f, 0.3f, 0.3f, 1.0f).toFloatBits();
		this.iconX = 8.0f;
		this.scene = scene;
		this.title = title;
		this.description = description;
		this.iconY = iconY;
		this.iconWidth = Assets.achieve.width;
	}

	final void draw(final SpriteBatch batch) {
		batch.draw(this.unlocked ? Assets.achieve : Assets.achieve_locked, this.iconX, this.iconY);
		Assets.font.setScale(0.65f);
		Assets.font.setColor(this.titleColor);
		// Text starts 6 units right of the icon. The title baseline sits 10 below the icon's top,
		// taking the icon width as its height, and the description sits 25 above the icon's y.
		Assets.font.draw(batch, this.title, this.iconX + this.iconWidth + 6.0f,
				this.iconY + this.iconWidth - 10.0f);
		Assets.font.setScale(0.45f);
		Assets.font.setColor(this.descColor);
		Assets.font.draw(batch, this.description, this.iconX + this.iconWidth + 6.0f,
				this.iconY + 25.0f);
	}

	final boolean unlockIfMet(final Game game) {
		// An achievement that is already unlocked returns false without its condition being
		// re-checked.
		if (this.unlocked || !this.isConditionMet(game)) {
			return false;
		}
		this.unlocked = true;
		return true;
	}

	abstract boolean isConditionMet(final Game game);
}
