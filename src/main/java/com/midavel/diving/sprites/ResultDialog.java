/*
 * Panel reused for three screens of a diving round: the goal before a jump, the result after it,
 * and game over. The constructor builds the background, title, somersault and angle rows, a footer
 * label, and a detached group of Submit and Replay buttons. Each show method rewrites the texts,
 * colours and tick images on those same actors. The buttons group joins the panel only in
 * showGameOver with a positive score, and the other show methods reveal it only after that.
 */
package com.midavel.diving.sprites;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.HAlignment;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scenes.scene2d.Group;
import com.midavel.ag.scenes.scene2d.actions.FadeIn;
import com.midavel.ag.scenes.scene2d.actions.FadeOut;
import com.midavel.ag.scenes.scene2d.actions.Forever;
import com.midavel.ag.scenes.scene2d.actions.Sequence;
import com.midavel.ag.scenes.scene2d.actors.Button;
import com.midavel.ag.scenes.scene2d.actors.Image;
import com.midavel.ag.scenes.scene2d.actors.Label;
import com.midavel.diving.Assets;
import com.midavel.diving.Game;
import com.midavel.diving.MenuScreen;

public final class ResultDialog extends Group {

	/**
	 * Minimum entry angle per stage index. The last value is reused for every later stage, and the
	 * allowed range always runs up to 90.
	 */
	private static final int[] ENTRY_ANGLES = {
		45, 55, 65, 70
	};
	
	Game game;
	
	Label titleLabel;
	Label somersaultLabel;
	Image somersaultImage;
	Label angleLabel;
	Image angleImage;
	Label endLabel;
	
	Group buttons;
	Button submitButton;
	Button replayButton;
	Label submitLabel;
	Label replayLabel;
	
	public ResultDialog(Game game) {
		this.game = game;
		
		Image dialog = new Image("dialog", Assets.dialog);
		addActor(dialog);
		width = dialog.width;
		height = dialog.height;
		
		// Assets.font is one shared object whose scale persists between calls, so each step sets
		// the scale it needs instead of relying on what an earlier call left.
		Assets.font.setScale(1F);
		titleLabel = new Label("title", Assets.font);
		titleLabel.color.set(MenuScreen.BLACK);
		titleLabel.x = 218;
		titleLabel.y = 365;
		addActor(titleLabel);
		
		Assets.font.setScale(0.8F);
		
		somersaultLabel = new Label("somersault", Assets.font);
		somersaultLabel.x = titleLabel.x;
		somersaultLabel.y = 255;
		addActor(somersaultLabel);
		
		somersaultImage = new Image("image.salto", Assets.yes);
		somersaultImage.x = somersaultLabel.x + 60;
		somersaultImage.y = somersaultLabel.y - 5;
		addActor(somersaultImage);
		
		angleLabel = new Label("angle", Assets.font);
		angleLabel.x = titleLabel.x;
		angleLabel.y = 150;
		addActor(angleLabel);

		angleImage = new Image("image.angle", Assets.yes);
		angleImage.x = angleLabel.x + 60;
		angleImage.y = angleLabel.y - 5;
		addActor(angleImage);
		
		endLabel = new Label("end", Assets.font);
		endLabel.setText("Tap to jump!", HAlignment.CENTER);
		endLabel.x = titleLabel.x;
		endLabel.y = 50;
		addActor(endLabel);
		
		// Built here but not added to the dialog; showGameOver adds it.
		buttons = new Group("grp.buttons");
		
		submitButton = new Button("btn.submit", Assets.btn_bubble);
		submitButton.x = -20;

		replayButton = new Button("btn.replay", Assets.btn_bubble);
		replayButton.x = width - 75;
		replayButton.y = -40;
		
		submitButton.listener = new SubmitListener(this, game);
		replayButton.listener = new ReplayListener(this, game);

		Assets.font.setScale(1F);
		
		submitLabel = new Label("label.submit", Assets.font, "Submit");
		// Centres the label on its button: half the button width in, minus half the label width.
		submitLabel.x = submitButton.x + submitButton.width * 0.5F - submitLabel.width * 0.5F;
		submitLabel.y = submitButton.y + submitButton.height * 0.5F - submitLabel.height * 0.5F;
		submitLabel.color.set(MenuScreen.BLACK);
		
		replayLabel = new Label("label.replay", Assets.font, "Replay");
		replayLabel.x = replayButton.x + replayButton.width * 0.5F - replayLabel.width * 0.5F;
		replayLabel.y = replayButton.y + replayButton.height * 0.5F - replayLabel.height * 0.5F;
		replayLabel.color.set(MenuScreen.BLACK);

		replayLabel.visible = false;
		submitLabel.visible = false;
		
		buttons.addActor(submitButton);
		buttons.addActor(replayButton);
		buttons.addActor(submitLabel);
		buttons.addActor(replayLabel);
	}
	

	/**
	 * Lists the target somersault count and the angle range for the given stage, tints both tick
	 * images with WHITE_TRANSPARENT, and makes the footer fade out and in, one second each,
	 * forever.
	 */
	public void showGoal(float somersault, int angle) {
		Assets.font.setScale(1F);
		
		titleLabel.color.set(MenuScreen.RED);
		titleLabel.setText("Goal", HAlignment.CENTER);
		
		Assets.font.setScale(0.8F);
		
		// %s on a float prints its Java string form, for example 1.5 or 2.0.
		String text = String.format("Somersaults\n%s", somersault);
		somersaultLabel.setText(text, HAlignment.CENTER);
		somersaultLabel.color.set(MenuScreen.BLACK);
		
		text = String.format("Entry Angles\n%s ~ 90", angleFor(angle));
		angleLabel.setText(text, HAlignment.CENTER);
		angleLabel.color.set(MenuScreen.BLACK);

		endLabel.clear();
		endLabel.action(Forever.obtain(Sequence.obtain(FadeOut.obtain(1F), FadeIn.obtain(1F))));
		endLabel.setText("Tap to jump!", HAlignment.CENTER);
		endLabel.color.set(MenuScreen.RED);
		
		somersaultImage.color.set(MenuScreen.WHITE_TRANSPARENT);
		angleImage.color.set(MenuScreen.WHITE_TRANSPARENT);
		
		if (getActors().contains(buttons)) buttons.show();
	}


	/**
	 * Somersaults must equal the goal exactly as floats, and the angle must lie in the stage's
	 * range. For example, stage 1 needs 55 to 90 inclusive, and any stage from 3 on needs 70 to
	 * 90.
	 */
	public static boolean isSuccess(float goalSomersault,
			float jumpedSomersault, int jumpedStep, int stageIndex) {
		boolean passedSomersault = goalSomersault == jumpedSomersault;
		boolean passedAngle = (angleFor(stageIndex) <= jumpedStep) && (jumpedStep <= 90);
		return passedSomersault && passedAngle;
	}
	

	public void showResult(float goalSomersault, float jumpedSomersault,
			int jumpedStep, int stageIndex, int score) {
		Assets.font.setScale(1F);
		
		titleLabel.color.set(MenuScreen.RED);
		titleLabel.setText("Result", HAlignment.CENTER);
		
		Assets.font.setScale(0.8F);
		
		String text = String.format("Somersaults\n%s", jumpedSomersault);
		somersaultLabel.setText(text, HAlignment.CENTER);
		
		
		// Same rules as isSuccess, repeated here so each row can be coloured on its own; a change
		// to one must be made to both.
		boolean passedSomersault = goalSomersault == jumpedSomersault;
		
		Color somersaultColor = passedSomersault ? MenuScreen.GREEN
				: MenuScreen.RED;
		
		somersaultLabel.color.set(somersaultColor);
		somersaultImage.color.set(MenuScreen.WHITE);

		TextureRegion somersaultImageRegion = passedSomersault ? Assets.yes : Assets.no;
		somersaultImage.drawable.set(somersaultImageRegion);

		text = String.format("Entry Angles\n%s", jumpedStep);
		angleLabel.setText(text, HAlignment.CENTER);
		
		
		boolean angleSuccess = (angleFor(stageIndex) <= jumpedStep)
				&& (jumpedStep <= 90);

		Color angleColor = angleSuccess ? MenuScreen.GREEN : MenuScreen.RED;
		angleLabel.color.set(angleColor);
		angleImage.color.set(MenuScreen.WHITE);

		TextureRegion angleImageRegion = angleSuccess ? Assets.yes : Assets.no;
		angleImage.drawable.set(angleImageRegion);


		boolean success = passedSomersault && angleSuccess;
		
		endLabel.clear();
		
		Color endColor;
		// The score appears only on success; a failed jump shows the retry text instead.
		if (success) {
			text = String.format("Score: %s\nTap to get higher!", score);
			endColor = MenuScreen.GREEN;
		} else {
			text = "Failed!\nTap to retry!";
			endColor = MenuScreen.RED;
		}
		
		endLabel.setText(text, HAlignment.CENTER);

		endLabel.color.set(endColor);
		
		if (getActors().contains(buttons)) buttons.show();
	}

	public void showGameOver(int score) {
		Assets.font.setScale(1F);
		
		titleLabel.setText("Game Over", HAlignment.CENTER);
		titleLabel.color.set(MenuScreen.BLACK);

		Assets.font.setScale(0.8F);
		
		endLabel.color.set(MenuScreen.GREEN);
		
		String text = "Play Again!";
		// A positive score also attaches the buttons group, so later showGoal and showResult calls
		// display it. With a zero or negative score, neither happens.
		if (score > 0) {
			text = String.format("Final Score\n%s", score);
			addActor(buttons);
		}
		endLabel.setText(text, HAlignment.CENTER);
	}



	/**
	 * Clamps the index to the last table entry. A negative index falls outside the table and
	 * throws.
	 */
	private static int angleFor(int i) {
		int n = ENTRY_ANGLES.length;
		if (i >= n) return ENTRY_ANGLES[n - 1];
		return ENTRY_ANGLES[i];
	}
	
}
