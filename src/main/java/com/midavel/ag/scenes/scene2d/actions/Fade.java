/*
 * Moves the target's alpha linearly from its value at begin to a fixed alpha.
 */
package com.midavel.ag.scenes.scene2d.actions;

import com.midavel.ag.scenes.scene2d.Action;

/** Brings the actor's alpha from where it is to alpha. */
class Fade extends Action {
	private float start;
	private final float alpha;

	Fade(final float alpha, final float duration) {
		this.alpha = alpha;
		this.duration = duration;
	}

	@Override
	protected void begin() {
		// Captured on the first act, so the fade starts from the alpha at that moment.
		start = target.color.a;
	}

	@Override
	protected void update(final float percent) {
		// E.g. from 1 to 0 at percent 0.25 gives 0.75.
		target.color.a = start + (alpha - start) * percent;
	}
}
