/*
 * Tests a round of GameScene. The @Before taps Play and runs frames, so every test starts in the
 * scene at state 2. roundTapHoldLandResult plays through real input. The others call land, which
 * sets state 3 and the hero's rotation and then calls finishJump directly, so a test can set
 * score, lives or the stored best first and read the result afterwards.
 */
package com.midavel.diving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.midavel.diving.sprites.ResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	private Host host;
	private Game game;
	private GameScene scene;

	@Before
	public void playFromMenu() throws Exception {
		host = new Host();
		game = host.game();
		scene = game.gameScene;
		host.tap(281, 294, 100); // Play
		host.frames(300);
	}

	@Test
	public void roundTapHoldLandResult() {
		assertSame(scene, game.getScreen());
		assertEquals(2, scene.state);
		host.tap(180, 400, 50); // jump
		assertEquals(3, scene.state);
		host.frames(800);
		host.tap(180, 400, 900); // hold: tuck and spin
		host.frames(2500);
		assertEquals(4, scene.state);
		assertTrue(scene.landed);
		assertEquals(1.0f, scene.tilt, 0);
		assertTrue(scene.score > 0);
		assertEquals(scene.score, game.appInfo.getInt("KEY_BEST_SCORE"));
	}

	/** Lands the hero turned by rotation degrees, as Hero does at the water line. */
	static void land(final GameScene scene, final float rotation) {
		scene.state = 3;
		scene.hero.rotation = rotation;
		scene.finishJump();
	}

	private void land(final float rotation) {
		land(scene, rotation);
	}

	@Test
	public void pointsUseTheLivesMultiplier() {
		// -370 degrees: two half turns, entry angle 80, 90 points before the multiplier.
		land(-370);
		assertEquals(80, scene.angle);
		// 90 × 1.5 = 135. With lives set to 1, the same landing adds 90 × 0.8 = 72 to the 135
		// already held, so the score carries over between landings.
		assertEquals(135, scene.score); // 3 lives: 1.5
		scene.lives = 1;
		land(-370);
		assertEquals(135 + 72, scene.score); // 1 life: 0.8
	}

	@Test
	public void bestScoreIsKeptUntilBeaten() {
		game.appInfo.putInt("KEY_BEST_SCORE", 1000);
		// Setting the screen again makes the scene read the stored best of 1000. A score of 135
		// does not beat it, but 990 + 135 = 1125 does and is stored.
		game.setScreen(scene);
		land(-370);
		assertEquals(1000, scene.bestScore);
		assertEquals(1000, game.appInfo.getInt("KEY_BEST_SCORE"));
		scene.score = 990;
		land(-370);
		assertEquals(1125, game.appInfo.getInt("KEY_BEST_SCORE"));
	}

	@Test
	public void winGoesToNextLevel() {
		// A tap on a successful result moves to level 1 in state 1, with that level's target
		// height and somersaults.
		land(-370);
		host.tap(180, 400, 50);
		assertEquals(1, scene.level);
		assertEquals(1, scene.state);
		assertEquals(1300, scene.targetHeight);
		assertEquals(1.5f, scene.somersaults, 0);
	}

	@Test
	public void lossRetriesTheLevel() {
		// Rotation 0 fails: a life goes at once, 3 to 2, and the tap replays level 0 in state 2
		// without taking another.
		land(0);
		assertFalse(scene.landed);
		assertEquals(2, scene.lives);
		host.tap(180, 400, 50);
		assertEquals(0, scene.level);
		assertEquals(2, scene.state);
		assertEquals(2, scene.lives);
	}

	@Test
	public void lastLifeWithScoreShowsSubmitAndReplay() {
		scene.score = 300;
		scene.lives = 1;
		land(0);
		host.frames(1500); // splash, then the dialog
		assertEquals(0, scene.lives);
		host.tap(180, 400, 50); // compute(300) is true: the touch goes to the dialog
		assertEquals(4, scene.state);
		assertEquals(300, scene.score);
		// Submit stores "300" under KEY_SCORES in the "scores" preferences, then resets score to 0
		// and lives to 3.
		host.tap(25, 552, 50); // Submit
		assertEquals("300", host.activity.getSharedPreferences("scores", 0).getString("KEY_SCORES", ""));
		assertEquals(0, scene.score);
		assertEquals(3, scene.lives);
	}

	@Test
	public void lastLifeWithoutScoreRestarts() {
		scene.lives = 1;
		land(0);
		host.tap(180, 400, 50);
		assertEquals(3, scene.lives);
	}

	@Test
	public void backLeavesTheGameButActsAsTapOnAResult() {
		// On a result, back acts as the tap and moves to level 1; a second back, no longer on a
		// result, returns to the menu.
		land(-370);
		host.back();
		assertEquals(1, scene.level);
		host.back();
		assertSame(game.menuScreen, game.getScreen());
	}

	@Test
	public void successNeedsTheExactSomersaultsAndTheLevelsAngle() {
		// The first two arguments must be equal: 1.5 against 1 fails even at an angle of 90. The
		// third must reach a bound set by the fourth, with 45 passing and 44 failing at 0, and 70
		// passing and 69 failing at 9.
		assertTrue(ResultDialog.isSuccess(1, 1, 45, 0));
		assertFalse(ResultDialog.isSuccess(1, 1, 44, 0));
		assertFalse(ResultDialog.isSuccess(1, 1.5f, 90, 0));
		assertFalse(ResultDialog.isSuccess(2, 2, 69, 9));
		assertTrue(ResultDialog.isSuccess(2, 2, 70, 9));
	}
}
