/*
 * Runs the wrapped action repeatedly, restarting it each time it reports done. Forever itself
 * never reports done, so it stays on its actor until the actions are cleared.
 */
package com.midavel.ag.scenes.scene2d.actions;

import com.midavel.ag.scenes.scene2d.Action;
import com.midavel.ag.scenes.scene2d.Actor;

/** Restarts its action each time it ends, without end. */
public final class Forever extends Action {
	private Action action;

	public static Forever obtain(final Action action) {
		final Forever forever = new Forever();
		forever.action = action;
		return forever;
	}

	@Override
	public void setTarget(final Actor target) {
		action.setTarget(target);
	}

	@Override
	public boolean act(final float delta) {
		if (action.act(delta)) {
			// Resets the wrapped action's time, so the next act begins it again from the actor's
			// current state.
			action.restart();
		}
		return false;
	}
}
