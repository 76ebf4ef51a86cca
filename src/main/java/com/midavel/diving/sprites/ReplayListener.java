/*
 * Click handler for the dialog's Replay button; a click asks the game scene to show its fullscreen
 * ad.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.scenes.scene2d.actors.ClickListener;
import com.midavel.diving.Game;

final class ReplayListener implements ClickListener {
	
	final ResultDialog dialog;
	final Game game;

	ReplayListener(ResultDialog dialog, Game game) {
		this.dialog = dialog;
		this.game = game;
	}

	@Override
	public void onClick() {
		game.gameScene.showFullscreenAd();
	}

}
