/*
 * Main menu screen. It builds a stage of play, score, more, share, achievement, like, twitter and
 * sound buttons, each wired to a listener that holds this screen. It then forwards drawing,
 * updates and touch input to that stage. Touches are unprojected into one shared vector first, so
 * the stage receives game coordinates. SoundManager reads soundButton.soundOn through
 * game.menuScreen, so every sound and music call depends on this screen having been built.
 */
package com.midavel.diving;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.scenes.scene2d.Stage;
import com.midavel.ag.scenes.scene2d.actors.Button;

public final class MenuScreen extends BaseScreen {
	public static final Color WHITE = new Color(1.0f, 1.0f, 1.0f, 1.0f);
	public static final Color WHITE_TRANSPARENT = new Color(1.0f, 1.0f, 1.0f,
			0.0f);
	public static final Color BLACK = new Color(0.0f, 0.0f, 0.0f, 1.0f);
	public static final Color RED = new Color(1.0f, 0.0f, 0.0f, 1.0f);
	public static final Color GREEN = new Color(0.3f, 0.7f, 0.3f, 1.0f);
	/**
	 * Reused by all three touch handlers, so each call overwrites the previous touch position.
	 */
	com.midavel.ag.math.Vector touchPoint;
	private Stage stage;
	public SoundButton soundButton;

	public MenuScreen(final Game game) {
		super(game);
		this.touchPoint = new com.midavel.ag.math.Vector();
		this.setBackground(Assets.menu_background);
		// The stage uses the game's logical width and height, the same space the button positions
		// below are given in.
		this.stage = new Stage(game.width, game.height);
		final Button playButton = new Button("button.play", Assets.btn_play_up,
				Assets.btn_play_down);
		playButton.x = 300.0f;
		// Play sits at half the game height and score 20 units below it. With a height of 320, for
		// example, play is at 160 and score at 140.
		playButton.y = game.height * 0.5f;
		playButton.listener = new PlayListener(this);
		final Button scoreButton = new Button("button.score", Assets.btn_score_up,
				Assets.btn_score_down);
		scoreButton.x = 150.0f;
		scoreButton.y = playButton.y - 20.0f;
		scoreButton.listener = new ScoreListener(this);
		final Button moreButton = new Button("button.more", Assets.btn_more);
		// Both values subtract the button's own width and height from game.width and game.height.
		moreButton.x = game.width - moreButton.width;
		moreButton.y = game.height - moreButton.height;
		moreButton.listener = new MoreListener(this);
		final Button shareButton = new Button("button.share", Assets.btn_share);
		// Share copies more's y but keeps its own default x.
		shareButton.y = moreButton.y;
		shareButton.listener = new ShareListener(this);
		final Button achieveButton = new Button("button.achieve", Assets.achieve);
		achieveButton.x = 50.0f;
		// The achievement button uses the shared achievement icon, placed at 65 percent of the
		// height and scaled by 1.5. A height of 320 gives y 208.
		achieveButton.y = game.height * 0.65f;
		achieveButton.scaleX = 1.5f;
		achieveButton.scaleY = 1.5f;
		achieveButton.listener = new AchieveListener(this);
		final Button likeButton = new Button("btn.fb.like", Assets.btn_fb_like);
		// Like, twitter and sound form a right-hand column: each x subtracts the button's own
		// width plus a 5-unit margin from game.width.
		likeButton.x = game.width - likeButton.width - 5.0f;
		likeButton.y = 85.0f;
		likeButton.listener = new FacebookListener(this);
		this.stage.addActor(likeButton);
		final Button twitterButton = new Button("btn.twitter", Assets.btn_twitter);
		twitterButton.x = game.width - twitterButton.width - 5.0f;
		// Like, twitter and sound stack: each y is the previous y plus its height plus 5, starting
		// from 85.
		twitterButton.y = likeButton.y + likeButton.height + 5.0f;
		twitterButton.listener = new TwitterListener(this);
		this.stage.addActor(twitterButton);
		// SoundButton reads the saved sound flag in its constructor, so the icon matches the
		// stored setting from the start.
		this.soundButton = new SoundButton("button.sound", game);
		this.soundButton.x = game.width - this.soundButton.width - 5.0f;
		this.soundButton.y = twitterButton.y + twitterButton.height + 5.0f;
		this.stage.addActor(this.soundButton);
		this.stage.addActor(playButton);
		this.stage.addActor(scoreButton);
		this.stage.addActor(moreButton);
		this.stage.addActor(shareButton);
		this.stage.addActor(achieveButton);
	}

	@Override
	public final void show() {
		super.show();
		// playMusic does nothing while the sound button is off, so reopening the menu with sound
		// muted stays silent.
		SoundManager.playMusic(SoundManager.music);
		this.tracker.trackPageView("/menu");
		// Every show also logs the /menu page view and notifies the activity, not just the first
		// one.
		this.activity.onMenuShown();
	}

	@Override
	public final void draw() {
		this.stage.draw();
	}

	@Override
	public final void update(final float delta) {
		this.stage.act(delta);
	}

	@Override
	public final boolean touchDown(final float x, final float y, final int pointer,
			final int button) {
		// The unprojected floats are cast to int, dropping the fraction before the stage does its
		// hit tests.
		this.unproject(x, y, this, this.touchPoint);
		return this.stage.touchDown((int) this.touchPoint.x,
				(int) this.touchPoint.y, pointer, button);
	}

	@Override
	public final boolean touchUp(final float x, final float y, final int pointer,
			final int button) {
		this.unproject(x, y, this, this.touchPoint);
		return this.stage.touchUp((int) this.touchPoint.x,
				(int) this.touchPoint.y, pointer, button);
	}

	@Override
	public final boolean touchDragged(final float x, final float y, final int pointer) {
		this.unproject(x, y, this, this.touchPoint);
		return this.stage.touchDragged((int) this.touchPoint.x,
				(int) this.touchPoint.y, pointer);
	}

}
