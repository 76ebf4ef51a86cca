/*
 * Fade that ends at alpha 1, made through obtain with a duration in seconds.
 */
package com.midavel.ag.scenes.scene2d.actions;

/** Brings the actor's alpha to 1. */
public final class FadeIn extends Fade {
	private FadeIn(final float duration) {
		super(1, duration);
	}

	public static FadeIn obtain(final float duration) {
		return new FadeIn(duration);
	}
}
