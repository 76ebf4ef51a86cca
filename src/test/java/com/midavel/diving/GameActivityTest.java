/*
 * Checks the menu the game opens on, the back key there and the saved sound setting. Each test
 * drives a fresh Host with taps and back presses, then reads Game, SoundManager, the pixels of
 * host.frame and the log lines captured by ShadowLog.
 */
package com.midavel.diving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Returns the messages ShadowLog captured under tag, in logging order, so tests can find or
	 * count the lines the AdManager and tracker classes write; ServicesTest uses it too.
	 */
	static List<String> logs(final String tag) {
		final List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startShowsTheMenuWithItsEightButtons() throws Exception {
		final Host host = new Host();
		final Game game = host.game();
		assertSame(game.menuScreen, game.getScreen());
		assertTrue(logs("Tracker").contains("UA-00000000-0 page view /menu"));
		// Sample each button beside its word: play, score, more, share, achieve, like, twitter, sound.
		final int[][] buttons = {{232, 294}, {118, 309}, {290, 19}, {5, 19}, {55, 206}, {292, 560}, {292, 522}, {312, 462}};
		// Reference pixel for the background. Each button sample must differ from it and from
		// every earlier sample and be fully opaque, so a missing button or two buttons sharing a
		// colour fail.
		final int background = host.frame.getPixel(180, 600);
		final List<Integer> colours = new ArrayList<>();
		for (int[] button : buttons) {
			final int colour = host.frame.getPixel(button[0], button[1]);
			assertTrue(colour != background && !colours.contains(colour) && Color.alpha(colour) == 255);
			colours.add(colour);
		}
	}

	@Test
	public void backOnTheMenuClosesTheActivity() {
		final Host host = new Host();
		assertFalse(host.activity.isFinishing());
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void soundToggleIsSavedAndReadOnTheNextStart() throws Exception {
		final Host host = new Host();
		final SoundButton button = host.game().menuScreen.soundButton;
		assertTrue(SoundManager.music.c());
		final int on = host.frame.getPixel(312, 462);
		host.tap(332, 477, 50);
		assertFalse(button.soundOn);
		assertFalse(SoundManager.music.c());
		assertFalse(host.game().appInfo.getBoolean("KEY_SOUND", true));
		assertTrue(on != host.frame.getPixel(312, 462));
		host.activity.finish();
		// The new Host must read the false value saved above, not the true default that getBoolean
		// is given, and start muted; one more tap turns the music on again.
		final Host next = new Host();
		assertFalse(next.game().menuScreen.soundButton.soundOn);
		assertFalse(SoundManager.music.c());
		next.tap(332, 477, 50);
		assertTrue(SoundManager.music.c());
	}
}
