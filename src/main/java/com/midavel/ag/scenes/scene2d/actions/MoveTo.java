/*
 * Moves the target linearly from its position at begin to a fixed x, y. E.g. from y 0 to 100 over
 * 1 s gives y 50 at 0.5 s.
 */
package com.midavel.ag.scenes.scene2d.actions;

import com.midavel.ag.scenes.scene2d.Action;

/** Moves the actor in a straight line to x, y. */
public final class MoveTo extends Action {
	private float x, y, startX, startY;

	public static MoveTo obtain(final float x, final float y, final float duration) {
		final MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		// Read on the first act, not at creation, so the move starts from wherever the actor is
		// then.
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(final float percent) {
		target.x = startX + (x - startX) * percent;
		target.y = startY + (y - startY) * percent;
	}
}
