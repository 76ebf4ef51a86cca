/*
 * Robolectric tests of achievements through a running game host. A win saves the unlock list to
 * preferences and changes a sampled pixel as the banner slides. The unlock survives a new host,
 * and a shorter saved list is padded. The achievements screen opens from the menu, logs a page
 * view, and back returns to the menu.
 */
package com.midavel.diving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
	private static GameScene play(final Host host) throws Exception {
		// Taps at that point and returns the game scene the host's game now holds.
		host.tap(281, 294, 100);
		return host.game().gameScene;
	}

	@Test
	public void winUnlocksSavesAndAnnounces() throws Exception {
		final Host host = new Host();
		final Game game = host.game();
		GameSceneTest.land(play(host), -370);
		// Saved as six comma-separated flags, with the first set by the win.
		assertEquals("1,0,0,0,0,0", game.appInfo.getString("ACHIEVEMENTS", ""));
		assertNull(game.achievements.collectNewAchievement());
		// Pixel sampled before the banner, compared after 1500 frames.
		final int before = host.frame.getPixel(180, 90);
		host.frames(1500);
		assertTrue(before != host.frame.getPixel(180, 90)); // the banner slid down
		// The activity finishes before a new host is built from the saved preferences.
		host.activity.finish();
		final Host next = new Host();
		assertNull(next.game().achievements.collectNewAchievement()); // still unlocked after a restart
	}

	@Test
	public void shorterSavedListIsPadded() throws Exception {
		// A saved list of two flags with the second set, written before the game starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.midavel.diving", 0).edit()
				.putString("ACHIEVEMENTS", "0,1").commit();
		final Host host = new Host();
		GameSceneTest.land(play(host), -370);
		// Padded to six; the earlier flag is kept and the win sets the first.
		assertEquals("1,1,0,0,0,0", host.game().appInfo.getString("ACHIEVEMENTS", ""));
	}

	@Test
	public void screenOpensFromTheMenuAndBackReturns() throws Exception {
		final Host host = new Host();
		final Game game = host.game();
		host.tap(55, 206, 50);
		assertSame(game.achievements, game.getScreen());
		// Opening the screen logs a page view under the Tracker tag.
		assertTrue(GameActivityTest.logs("Tracker").contains("UA-00000000-0 page view /achievement"));
		host.back();
		assertSame(game.menuScreen, game.getScreen());
	}
}
