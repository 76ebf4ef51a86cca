/*
 * Engine tests under Robolectric. Each test first constructs a Host and then reads the Assets
 * fields. They check atlas order, touch routing from Stage through Group to buttons, and the
 * timing of chained actions.
 */
package com.midavel.ag.scenes.scene2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midavel.ag.scenes.scene2d.actions.Delay;
import com.midavel.ag.scenes.scene2d.actions.FadeIn;
import com.midavel.ag.scenes.scene2d.actions.FadeOut;
import com.midavel.ag.scenes.scene2d.actions.Forever;
import com.midavel.ag.scenes.scene2d.actions.MoveTo;
import com.midavel.ag.scenes.scene2d.actions.Sequence;
import com.midavel.ag.scenes.scene2d.actors.Button;
import com.midavel.ag.scenes.scene2d.actors.Image;
import com.midavel.diving.Assets;
import com.midavel.diving.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	@Before
	public void loadAssets() {
		new Host();
	}

	@Test
	public void atlasListsRegionsInIndexOrder() {
		for (int i = 0; i < Assets.hero.size(); i++) {
			// Index must equal position, so the indices run 0, 1, 2 with no gaps.
			assertEquals(i, Assets.hero.get(i).index);
		}
	}

	@Test
	public void topmostVisibleButtonClicksWhenTheTouchComesUpOnIt() {
		final List<String> clicks = new ArrayList<>();
		final Stage stage = new Stage(480, 800);
		stage.getCamera().position.y += 1000; // the stage adds its camera's offset
		final Group group = new Group();
		group.x = 100;
		group.y = 1100;
		final Button bottom = new Button("bottom", Assets.btn_more);
		bottom.listener = () -> clicks.add("bottom");
		final Button top = new Button("top", Assets.btn_more);
		top.listener = () -> clicks.add("top");
		group.addActor(bottom);
		group.addActor(top);
		stage.addActor(group);
		// Top was added last, so it is tried first and takes the touch.
		assertTrue(stage.touchDown(110, 110, 0, 0));
		assertTrue(stage.touchUp(110, 110, 0, 0));
		top.visible = false;
		// With top hidden, bottom takes the down.
		stage.touchDown(110, 110, 0, 0);
		assertFalse(stage.touchUp(300, 110, 0, 0)); // came up off the button
		// x 90 is 10 units left of the group's x of 100, so no child's bounds contain it.
		assertFalse(stage.touchDown(90, 110, 0, 0)); // beside the group
		stage.touchDown(110, 110, 0, 0);
		stage.touchUp(110, 110, 0, 0);
		// Only the two presses released on a button clicked, top first.
		assertEquals(List.of("top", "bottom"), clicks);
	}

	@Test
	public void actionsRunInTurnAndForeverRestarts() {
		final Image image = new Image("image", Assets.ball);
		image.color.a = 0;
		image.action(Sequence.obtain(FadeIn.obtain(0.1f), MoveTo.obtain(0, 100, 1),
				Delay.obtain(MoveTo.obtain(0, 0, 1), 3), FadeOut.obtain(0.1f)));
		// FadeIn of 0.1 s ends on this step; MoveTo begins on the next act.
		image.act(0.1f);
		assertEquals(1, image.color.a, 0.001f);
		image.act(0.5f);
		// MoveTo started at y 0, so half of 1 s to 100 gives 50.
		assertEquals(50, image.y, 0.001f);
		image.act(0.5f);
		// 2.9 s of the 3 s delay; the move back has not begun.
		image.act(2.9f);
		// Only the wait has advanced, so the image is still at 100.
		assertEquals(100, image.y, 0.001f);
		// Crosses 3 s, but the whole step is spent on the wait.
		image.act(0.2f);
		image.act(0.5f);
		// The inner MoveTo starts from 100, so half of 1 s back to 0 gives 50.
		assertEquals(50, image.y, 0.001f);
		image.act(0.5f);
		image.act(0.1f);
		// The first sequence has finished, so the second action starts on a clean list.
		assertEquals(0, image.color.a, 0.001f);
		image.action(Forever.obtain(Sequence.obtain(FadeIn.obtain(1), FadeOut.obtain(1))));
		image.act(1);
		// FadeOut ends, the sequence is done, and Forever restarts it.
		image.act(1);
		image.act(0.5f);
		// The restarted FadeIn reads alpha 0 at begin again, so half of 1 s gives 0.5.
		assertEquals(0.5f, image.color.a, 0.001f);
	}
}
