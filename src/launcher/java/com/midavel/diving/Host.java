/*
 * Drives a GameActivity while the test thread owns the main looper. Every input method ends by
 * running frames, and frames ends with report, so the log lines, intents and dialogs that each
 * step causes are printed right after that step. logsSeen and dialogSeen carry what has already
 * been printed from one report to the next, so each item appears once. play turns a script into
 * calls to tap, back, frames and shot.
 */
package com.midavel.diving;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.midavel.ag.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part of a device under Robolectric: starts GameActivity, runs frames by moving the
 * main looper's clock and drawing the game's view, passes touches (device pixels) and the back
 * key, saves frames as PNG files and prints what the stand-ins logged and the intents and dialogs
 * the activity started.
 */
public final class Host {
	/** Tags of the stand-ins' and the game's log lines. */
	private static final List<String> TAGS = Arrays.asList("Tracker", "AdManager", "BaseActivity", "BaseGame", "Belmetix SDK");
	/**
	 * Clock time each frame takes; every input step adds at least one such frame after itself, so
	 * the game sees the input before the next step.
	 */
	private static final long FRAME_MILLIS = 16;

	public final GameActivity activity;
	public final View view;
	public final Bitmap frame;
	/** The intents the activity started. */
	public final List<Intent> intents = new ArrayList<>();
	/**
	 * Index into ShadowLog.getLogs() of the first line not yet looked at; it relies on that list
	 * only growing.
	 */
	private int logsSeen;
	/**
	 * The last dialog printed, so a dialog that stays the latest one is printed only once.
	 */
	private Dialog dialogSeen;

	public Host() {
		// The shadow media player plays any file it is given as two seconds of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// setup() takes the activity through creation to resumed and visible, so
		// BaseActivity.onCreate has built the game and its view before the next line.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The game's view is the content frame's only child, set by setContentView in
		// BaseActivity.onCreate.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// One frame right away gives the game its first render and prints what start-up logged.
		frames(FRAME_MILLIS);
	}

	/**
	 * Reads BaseActivity's private game field by reflection, since the activity has no getter for
	 * it; the cast fails if the game is not a Game.
	 */
	public Game game() throws ReflectiveOperationException {
		final Field game = BaseActivity.class.getDeclaredField("game");
		game.setAccessible(true);
		return (Game) game.get(activity);
	}

	/** Runs and draws frames of FRAME_MILLIS for that many milliseconds of the main looper's clock. */
	public void frames(final long millis) {
		// Frames run until the clock reaches end, so the last one may pass it: frames(100) from t
		// draws at t, t+16, ..., t+96 and stops at t+112, seven frames in all.
		final long end = SystemClock.uptimeMillis() + millis;
		while (SystemClock.uptimeMillis() < end) {
			final long start = SystemClock.uptimeMillis();
			// Drawing into the same bitmap each time leaves frame holding the latest picture for
			// shot; GameView.onDraw takes its delta from the clock, so each frame after the first
			// sees about 0.016 s.
			view.draw(new Canvas(frame));
			// Drawing may move the clock itself; the looper makes up the rest of the frame.
			shadowOf(Looper.getMainLooper()).idleFor(
					Duration.ofMillis(Math.max(0, start + FRAME_MILLIS - SystemClock.uptimeMillis())));
		}
		// Reports once per call, after all of its frames.
		report();
	}

	public void touch(final int action, final float x, final float y) {
		final long now = SystemClock.uptimeMillis();
		// GameView reads only the action, position and pointer id, so both event times are simply
		// set to now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger down at x, y for hold milliseconds of frames, then up. */
	public void tap(final float x, final float y, final long hold) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(hold);
		touch(MotionEvent.ACTION_UP, x, y);
		// A frame after the up lets the game react to it before the next step.
		frames(FRAME_MILLIS);
	}

	public void back() {
		// Sending both down and up is what the activity's back handling needs to reach
		// onBackPressed and, through it, the current screen's onBack.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(FRAME_MILLIS);
	}

	public void shot(final String name) throws IOException {
		// The target folder must already exist; FileOutputStream does not create it.
		try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frame saved: target/" + name + ".png");
	}

	/**
	 * Runs steps separated by ';': "wait MS", "tap X Y [HOLD_MS]", "back", "shot NAME".
	 */
	public void play(final String script) throws IOException {
		// Empty steps, as from a trailing ';', split into a single "" word and are skipped by the
		// "" case.
		for (String step : script.split(";")) {
			final String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "wait": frames(Long.parseLong(words[1])); break;
			// Hold defaults to 100 ms: "tap 240 400" presses for 100 ms of frames, "tap 240 400
			// 500" for 500 ms. Missing coordinates make words[2] throw.
			case "tap": tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
					words.length > 3 ? Long.parseLong(words[3]) : 100); break;
			case "back": back(); break;
			case "shot": shot(words[1]); break;
			case "": break;
			// Any other first word stops the whole script, so a misspelt step fails instead of
			// being skipped.
			default: throw new IllegalArgumentException("Unknown step: " + step);
			}
		}
	}

	private void report() {
		final List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		// Only lines under TAGS are printed, but logsSeen moves past every line, so none is
		// checked twice.
		for (; logsSeen < logs.size(); logsSeen++) {
			final ShadowLog.LogItem item = logs.get(logsSeen);
			if (TAGS.contains(item.tag)) {
				System.out.println("log " + item.tag + ": " + item.msg);
			}
		}
		// getNextStartedActivity takes each started intent off Robolectric's queue, so the loop
		// empties it and every intent is kept in intents exactly once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			intents.add(intent);
			System.out.println("intent: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getExtras());
		}
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the newest dialog is looked at, so when one step opens two dialogs only the second
		// is printed. The cast below needs an AlertDialog, which is what every dialog in
		// BaseActivity is.
		if (dialog != null && dialog != dialogSeen) {
			dialogSeen = dialog;
			System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": "
					+ shadowOf((AlertDialog) dialog).getMessage());
		}
	}
}
