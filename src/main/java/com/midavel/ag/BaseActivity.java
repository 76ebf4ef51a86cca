/*
 * Fills the shared Platform objects and creates the game in onCreate, then shows a GameView that
 * renders the current screen on every draw and passes touches to it. The game's screens call back
 * into this activity for preferences, scores, dialogs, links, sharing and the ad banner. Scores
 * and the rating state live in the "scores" and "apprater" SharedPreferences files. Links and
 * shares go through start, which logs instead of failing when no app can open them.
 */
package com.midavel.ag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belmetix.mobile.webview.sdk.AdManager;
import com.google.android.apps.analytics.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts a game: a view that runs and draws a frame each time it draws and passes touches on, the
 * back key, settings, and the services that the game's screens ask for.
 */
public abstract class BaseActivity extends Activity {
	/** Winning dives before the rating is asked for. */
	private static final long RATING_PLAY_COUNT = 5;
	/**
	 * Number of best scores kept in storage; lower ones are dropped on submit.
	 */
	private static final int SCORES_KEPT = 10;

	public h tracker;
	/**
	 * Host reads this field by reflection, so its name matters.
	 */
	private BaseGame game;

	protected abstract BaseGame createGame();

	protected abstract String getAnalyticsId();

	protected abstract String getAdPublisherId();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Platform is filled before createGame and create run, so the game and its screens can
		// reach assets, audio and screen size from the start.
		Platform.app = this;
		// Display size is only a first value; GameView.onSizeChanged replaces it with the view's
		// own size once the view is laid out.
		Platform.graphics = new Platform.Graphics(metrics.widthPixels, metrics.heightPixels);
		Platform.audio = new Platform.Audio();
		Platform.files = new Platform.Files();
		tracker = new h(getAnalyticsId(), this);
		game = createGame();
		setContentView(new GameView(this));
		// create returns the first screen, and setScreen then calls its show.
		game.setScreen(game.create());
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity here: it only reaches the current screen's onBack,
		// which does nothing unless the screen overrides it.
		game.getScreen().onBack();
	}

	public Preferences openPreferences(final String name) {
		return new Preferences(getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public void onMenuShown() {
		AdManager.getAdManagerInstance(getApplication()).showBanner(this, getAdPublisherId());
	}

	public void showScores() {
		final StringBuilder text = new StringBuilder();
		final List<Integer> scores = scores();
		for (int i = 0; i < scores.size(); i++) {
			// Lines read as "1. 120", then "2. 80"; the final newline is trimmed away.
			text.append(i + 1).append(". ").append(scores.get(i)).append('\n');
		}
		new AlertDialog.Builder(this).setTitle(text("scores_title"))
				.setMessage(scores.isEmpty() ? text("scores_empty") : text.toString().trim())
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Keeps the score among the best ones, best first. */
	public void submitScore(final int score) {
		// Example: stored "120,80" with score 100 gives [120, 100, 80], written back as
		// "120,100,80". Equal scores are all kept, and past SCORES_KEPT the lowest ones fall off.
		final List<Integer> scores = scores();
		scores.add(score);
		Collections.sort(scores, Collections.reverseOrder());
		final StringBuilder text = new StringBuilder();
		for (int i = 0; i < scores.size() && i < SCORES_KEPT; i++) {
			text.append(i == 0 ? "" : ",").append(scores.get(i));
		}
		// commit writes before returning, so a showScores that follows already sees the new score.
		getSharedPreferences("scores", MODE_PRIVATE).edit().putString("KEY_SCORES", text.toString()).commit();
	}

	private List<Integer> scores() {
		final List<Integer> scores = new ArrayList<>();
		// An unset key gives "", which splits into one empty piece that is skipped below, so no
		// scores means an empty list.
		for (String score : getSharedPreferences("scores", MODE_PRIVATE).getString("KEY_SCORES", "").split(",")) {
			if (!score.isEmpty()) {
				scores.add(Integer.valueOf(score));
			}
		}
		return scores;
	}

	public void showMoreGames() {
		open(text("more_games_url"));
	}

	public void likeOnFacebook() {
		open(text("facebook_url"));
	}

	public void followOnTwitter() {
		open(text("twitter_url"));
	}

	public void share() {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, text("share_subject"));
		intent.putExtra(Intent.EXTRA_TEXT, text("share_text"));
		start(intent);
	}

	/** Past RATING_PLAY_COUNT winning dives, asks for a rating until it is given or refused. */
	public void checkAppRating() {
		final SharedPreferences prefs = getSharedPreferences("apprater", 0);
		// Nothing is shown once never-show is set, or while fewer than RATING_PLAY_COUNT plays are
		// counted; this method only reads the count.
		if (prefs.getBoolean("key_neverShow", false) || prefs.getLong("key_playCount", 0) < RATING_PLAY_COUNT) {
			return;
		}
		// Later resets the count to 0, so the question returns after RATING_PLAY_COUNT more plays,
		// and Never stops it for good. Closing the dialog without a button stores nothing, so the
		// next call asks again.
		new AlertDialog.Builder(this).setTitle(text("rate_title")).setMessage(text("rate_message"))
				.setPositiveButton(text("rate_now"), (dialog, which) -> {
					prefs.edit().putBoolean("key_neverShow", true).commit();
					open(text("rate_url"));
				})
				.setNeutralButton(text("rate_later"), (dialog, which) -> prefs.edit().putLong("key_playCount", 0).commit())
				.setNegativeButton(text("rate_never"), (dialog, which) -> prefs.edit().putBoolean("key_neverShow", true).commit())
				.show();
	}

	private String text(final String name) {
		// Looks up a string resource by name at run time; a name with no resource gives id 0, and
		// getString then throws.
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	private void open(final String url) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private void start(final Intent intent) {
		try {
			// Under Robolectric, started intents are recorded for Host.report instead of opening
			// anything.
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// With no app for the intent, the failure is only logged, under a tag that Host
			// prints.
			Log.w("BaseActivity", "No activity for " + intent, ex);
		}
	}

	/** Runs and draws a frame of the current screen each time it draws, then asks for the next. */
	private final class GameView extends View {
		/**
		 * Uptime of the previous frame; it is 0 until the first draw, so that draw runs with delta
		 * 0.
		 */
		private long lastFrame;

		GameView(final Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
			// Keeps Platform.graphics in step with the view's real size, which unproject divides
			// by.
			Platform.graphics.width = width;
			Platform.graphics.height = height;
		}

		@Override
		protected void onDraw(final Canvas canvas) {
			final long now = SystemClock.uptimeMillis();
			// Delta is in seconds: draws 16 ms apart give 0.016.
			final float delta = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
			lastFrame = now;
			// Code that draws through Platform.graphics.canvas paints into this frame's canvas.
			Platform.graphics.canvas = canvas;
			// Black clears the previous frame wherever the screen draws nothing.
			canvas.drawColor(Color.BLACK);
			game.getScreen().render(delta);
			// Asking for another draw at once keeps frames coming for as long as the view is
			// shown.
			invalidate();
		}

		@Override
		public boolean onTouchEvent(final MotionEvent event) {
			// The action index picks the finger that went down or up, so a second finger reports
			// its own position. For moves it is 0, so only the first finger's moves reach the
			// screen.
			final int index = event.getActionIndex();
			final float x = event.getX(index);
			final float y = event.getY(index);
			final int pointer = event.getPointerId(index);
			final Screen screen = game.getScreen();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// The button is always passed as 0.
				screen.touchDown(x, y, pointer, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				screen.touchUp(x, y, pointer, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				screen.touchDragged(x, y, pointer);
				break;
			default:
				break;
			}
			// Returning true for every event keeps the rest of each gesture coming to this view.
			return true;
		}
	}
}
