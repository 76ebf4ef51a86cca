/*
 * Checks the menu's score, more, share, like and twitter buttons and the game's use of the rating
 * prompt, the fullscreen ad and the ad registration mode. Results come from the intents Host
 * records, the latest AlertDialog from ShadowAlertDialog, the "apprater" preferences, and the
 * lines AdManager and the tracker log, read with GameActivityTest.logs.
 */
package com.midavel.diving;

import static com.midavel.diving.GameActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * Returns the last intent the host recorded, which belongs to this tap only if the tap started
	 * one.
	 */
	private Intent tapForIntent(final Host host, final int x, final int y) {
		host.tap(x, y, 50);
		return host.intents.get(host.intents.size() - 1);
	}

	@Test
	public void scoreButtonShowsTheSubmittedScoresBestFirst() {
		final Host host = new Host();
		// The scores are submitted as 50, 200, 100, and the score dialog must number them highest
		// first, one per line.
		host.activity.submitScore(50);
		host.activity.submitScore(200);
		host.activity.submitScore(100);
		host.tap(161, 309, 50);
		assertEquals("1. 200\n2. 100\n3. 50", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void moreShareLikeAndTwitterStartTheirIntents() {
		final Host host = new Host();
		Intent intent = tapForIntent(host, 322, 19);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Midavel", intent.getDataString());
		intent = tapForIntent(host, 37, 19);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// The share text must carry the game's package id.
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.midavel.diving"));
		intent = tapForIntent(host, 322, 560);
		assertEquals("https://www.facebook.com/midavel", intent.getDataString());
		intent = tapForIntent(host, 322, 522);
		assertEquals("https://twitter.com/midavel", intent.getDataString());
	}

	@Test
	public void ratingIsAskedPastThePlayCountUntilNever() throws Exception {
		final Host host = new Host();
		final SharedPreferences prefs = host.activity.getSharedPreferences("apprater", 0);
		// With key_playCount stored as 3, the first landing shows no dialog and the second shows
		// "Rate Diving". After its negative button, key_neverShow is true and the next landing
		// shows none.
		prefs.edit().putLong("key_playCount", 3).commit();
		host.tap(281, 294, 100);
		final GameScene scene = host.game().gameScene;
		GameSceneTest.land(scene, -370);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		GameSceneTest.land(scene, -370);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Diving", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.frames(16);
		assertTrue(prefs.getBoolean("key_neverShow", false));
		// Clears the latest dialog, so the check below sees only a dialog that the next landing
		// opens.
		ShadowAlertDialog.reset();
		GameSceneTest.land(scene, -370);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void replayShowsTheFullscreenAdOnceIn120SecondsForUsOnly() throws Exception {
		final Host host = new Host();
		host.tap(281, 294, 100);
		final GameScene scene = host.game().gameScene;
		scene.showFullscreenAd();
		scene.showFullscreenAd();
		// Two calls in a row log two tracked tries but only one ad request, because the second
		// call falls within the 120 s gap. lastAdTime counts that gap in milliseconds.
		assertEquals(1, Collections.frequency(logs("AdManager"), "multi-offer activity requested"));
		assertEquals(2, Collections.frequency(logs("Tracker"), "UA-00000000-0 page view /al_full_tried"));
		scene.lastAdTime -= 121000; // the last ad was shown 121 s ago
		scene.showFullscreenAd();
		assertEquals(2, Collections.frequency(logs("AdManager"), "multi-offer activity requested"));
		scene.lastAdTime -= 121000; // the last ad was shown 121 s ago
		// Past the gap again but with isUsLocale false, no request is logged; the calls leave
		// score at 0 and the scene on screen.
		host.activity.isUsLocale = false;
		scene.showFullscreenAd();
		assertEquals(2, Collections.frequency(logs("AdManager"), "multi-offer activity requested"));
		assertEquals(0, scene.score);
		assertSame(scene, host.game().getScreen());
	}

	@Test
	public void registrationModeFollowsTheLocale() {
		// The default test locale gives RegistrationAtLaunch. After the switch to fr-FR, a new
		// Host has isUsLocale false and registers ad hoc.
		new Host();
		assertTrue(logs("AdManager").contains("registration mode RegistrationAtLaunch"));
		RuntimeEnvironment.setQualifiers("+fr-rFR");
		final Host host = new Host();
		assertFalse(host.activity.isUsLocale);
		assertTrue(logs("AdManager").contains("registration mode RegistrationAdHoc"));
	}
}
