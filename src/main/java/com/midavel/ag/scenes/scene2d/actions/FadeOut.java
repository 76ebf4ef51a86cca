/*
 * Fade that ends at alpha 0, made through obtain with a duration in seconds.
 */
package com.midavel.ag.scenes.scene2d.actions;

/** Brings the actor's alpha to 0. */
public final class FadeOut extends Fade {
	private FadeOut(final float duration) {
		super(0, duration);
	}

	public static FadeOut obtain(final float duration) {
		return new FadeOut(duration);
	}
}
