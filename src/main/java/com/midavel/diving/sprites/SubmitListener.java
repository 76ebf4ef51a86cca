/*
 * Click handler for the dialog's Submit button; a click asks the game scene to end the game.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.scenes.scene2d.actors.ClickListener;
import com.midavel.diving.Game;

final class SubmitListener implements ClickListener {
	
	final ResultDialog dialog;
	final Game game;

	SubmitListener(ResultDialog dialog, Game game) {
		this.dialog = dialog;
		this.game = game;
	}

	@Override
	public void onClick() {
		game.gameScene.endGame();
	}

}
