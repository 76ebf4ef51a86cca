/*
 * Base of timed actions. The first act calls begin; each act then calls update with the elapsed
 * fraction of duration, clamped to 1. An action is done once time reaches duration. restart clears
 * both so the action runs anew.
 */
package com.midavel.ag.scenes.scene2d;

/** Changes its actor over duration seconds; act returns true once it is done. */
public abstract class Action {
	protected Actor target;
	protected float duration;
	protected float time;
	private boolean started;

	public void setTarget(final Actor target) {
		this.target = target;
	}

	public boolean act(final float delta) {
		if (!started) {
			started = true;
			begin();
		}
		time += delta;
		// Zero duration goes straight to 1; e.g. duration 2 after 0.5 s gives 0.25.
		update(duration > 0 ? Math.min(1, time / duration) : 1);
		return time >= duration;
	}

	/** Reads the actor's starting state. */
	protected void begin() {
	}

	protected void update(final float percent) {
	}

	public void restart() {
		time = 0;
		// Clearing started makes the next act read the actor's state again in begin.
		started = false;
	}
}
