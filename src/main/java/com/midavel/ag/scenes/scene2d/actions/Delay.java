/*
 * Wraps an action. It counts time until duration has passed, then gives each later delta to the
 * wrapped action and finishes when that does. The target and restart are passed to the wrapped
 * action.
 */
package com.midavel.ag.scenes.scene2d.actions;

import com.midavel.ag.scenes.scene2d.Action;
import com.midavel.ag.scenes.scene2d.Actor;

/** Waits duration seconds, then runs its action. */
public final class Delay extends Action {
	private Action action;

	public static Delay obtain(final Action action, final float duration) {
		final Delay delay = new Delay();
		delay.action = action;
		delay.duration = duration;
		return delay;
	}

	@Override
	public void setTarget(final Actor target) {
		action.setTarget(target);
	}

	@Override
	public boolean act(final float delta) {
		// The delta that crosses duration goes to the wait, not to the action; e.g. at 2.9 s of a
		// 3 s delay, a step of 0.2 only brings time to 3.1.
		if (time < duration) {
			time += delta;
			return false;
		}
		return action.act(delta);
	}

	@Override
	public void restart() {
		time = 0;
		action.restart();
	}
}
