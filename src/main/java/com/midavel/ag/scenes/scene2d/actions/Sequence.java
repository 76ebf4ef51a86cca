/*
 * Runs its actions in order, one per act. Only the current action gets the delta, and time left
 * over when it finishes is not passed on. The sequence is done once its index passes the last
 * action; an empty one is done at once.
 */
package com.midavel.ag.scenes.scene2d.actions;

import com.midavel.ag.scenes.scene2d.Action;
import com.midavel.ag.scenes.scene2d.Actor;

/** Runs its actions one after another. */
public final class Sequence extends Action {
	private Action[] actions;
	private int current;

	public static Sequence obtain(final Action... actions) {
		final Sequence sequence = new Sequence();
		sequence.actions = actions;
		return sequence;
	}

	@Override
	public void setTarget(final Actor target) {
		for (Action action : actions) {
			action.setTarget(target);
		}
	}

	@Override
	public boolean act(final float delta) {
		// The index moves on in the act where the current action finishes, so the next one begins
		// on the following act.
		if (current < actions.length && actions[current].act(delta)) {
			current++;
		}
		return current >= actions.length;
	}

	@Override
	public void restart() {
		current = 0;
		for (Action action : actions) {
			action.restart();
		}
	}
}
