package com.midavel.diving;

import com.midavel.ag.d.a.b.a;
import com.midavel.ag.d.a.b.c;
import com.midavel.ag.d.a.h;
import com.midavel.ag.graphics.b;

public final class MenuScreen extends BaseScreen {
	public static final b WHITE = new b(1.0f, 1.0f, 1.0f, 1.0f);
	public static final b WHITE_TRANSPARENT = new b(1.0f, 1.0f, 1.0f,
			0.0f);
	public static final b BLACK = new b(0.0f, 0.0f, 0.0f, 1.0f);
	public static final b RED = new b(1.0f, 0.0f, 0.0f, 1.0f);
	public static final b GREEN = new b(0.3f, 0.7f, 0.3f, 1.0f);
	com.midavel.ag.math.g touchPoint;
	private h stage;
	public SoundButton soundButton;

	public MenuScreen(final Game game) {
		super(game);
		this.touchPoint = new com.midavel.ag.math.g();
		this.a(Assets.menu_background);
		this.stage = new h(game.e, game.f);
		final c playButton = new c("button.play", Assets.btn_play_up,
				Assets.btn_play_down);
		playButton.d_3 = 300.0f;
		playButton.e = game.f * 0.5f;
		playButton.q = new PlayListener(this);
		final c scoreButton = new c("button.score", Assets.btn_score_up,
				Assets.btn_score_down);
		scoreButton.d_3 = 150.0f;
		// Placed relative to the play button, so moving play moves score too.
		scoreButton.e = playButton.e - 20.0f;
		scoreButton.q = new ScoreListener(this);
		final a moreButton = new a("button.more", Assets.btn_more);
		// Both values subtract the button's own f_2 and g_2 from game.e and game.f.
		moreButton.d_3 = game.e - moreButton.f_2;
		moreButton.e = game.f - moreButton.g_2;
		moreButton.q = new MoreListener(this);
		final a shareButton = new a("button.share", Assets.btn_share);
		// Share copies more's e but keeps its own default d_3.
		shareButton.e = moreButton.e;
		shareButton.q = new ShareListener(this);
		final a achieveButton = new a("button.achieve", Assets.achieve);
		achieveButton.d_3 = 50.0f;
		achieveButton.e = game.f * 0.65f;
		achieveButton.j = 1.5f;
		achieveButton.k_2 = 1.5f;
		achieveButton.q = new AchieveListener(this);
		final a likeButton = new a("btn.fb.like", Assets.btn_fb_like);
		likeButton.d_3 = game.e - likeButton.f_2 - 5.0f;
		likeButton.e = 85.0f;
		likeButton.q = new FacebookListener(this);
		this.stage.a(likeButton);
		final a twitterButton = new a("btn.twitter", Assets.btn_twitter);
		twitterButton.d_3 = game.e - twitterButton.f_2 - 5.0f;
		// Like, twitter and sound stack: each e is the previous e plus its g_2 plus 5, starting
		// from 85.
		twitterButton.e = likeButton.e + likeButton.g_2 + 5.0f;
		twitterButton.q = new TwitterListener(this);
		this.stage.a(twitterButton);
		// SoundManager reads soundOn through game.menuScreen, so this must exist before any sound
		// plays.
		this.soundButton = new SoundButton("button.sound", game);
		this.soundButton.d_3 = game.e - this.soundButton.f_2 - 5.0f;
		this.soundButton.e = twitterButton.e + twitterButton.g_2 + 5.0f;
		this.stage.a(this.soundButton);
		// Added after the side buttons; the full order is like, twitter, sound, play, score, more,
		// share, achieve.
		this.stage.a(playButton);
		this.stage.a(scoreButton);
		this.stage.a(moreButton);
		this.stage.a(shareButton);
		this.stage.a(achieveButton);
	}

	@Override
	public final void c() {
		super.c();
		SoundManager.playMusic(SoundManager.music);
		this.tracker.a("/menu");
		// Runs every time the menu is shown, not only the first time.
		this.activity.onMenuShown();
	}

	@Override
	public final void d() {
		this.stage.a();
	}

	@Override
	public final void b(final float delta) {
		this.stage.a(delta);
	}

	@Override
	public final boolean a(final float x, final float y, final int pointer,
			final int button) {
		// Touch input is converted into the reused touchPoint before it reaches the stage.
		this.a(x, y, this, this.touchPoint);
		// The casts truncate, so a converted 12.9 reaches the stage as 12.
		return this.stage.a((int) this.touchPoint.a,
				(int) this.touchPoint.b, pointer, button);
	}

	@Override
	public final boolean b(final float x, final float y, final int pointer,
			final int button) {
		this.a(x, y, this, this.touchPoint);
		return this.stage.b((int) this.touchPoint.a,
				(int) this.touchPoint.b, pointer, button);
	}

	@Override
	public final boolean a(final float x, final float y, final int pointer) {
		this.a(x, y, this, this.touchPoint);
		return this.stage.a((int) this.touchPoint.a,
				(int) this.touchPoint.b, pointer);
	}

}
