/*
 * RGBA colour with floats from 0 to 1, copied by set and packed into one float for
 * BitmapFont.setColor.
 */
package com.midavel.ag.graphics;

public final class Color {
	public float r, g, b, a;

	public Color(final float r, final float g, final float b, final float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public Color set(final Color color) {
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
		return this;
	}

	/** Packs the colour as ARGB bits in a float; alpha keeps 7 bits so that the float is never NaN. */
	public float toFloatBits() {
		final int argb = ((int) (255 * a) << 24) | ((int) (255 * r) << 16) | ((int) (255 * g) << 8) | (int) (255 * b);
		// Example: white with a = 1 packs to 0xffffffff, masked to 0xfeffffff; BitmapFont.setColor
		// reads alpha 0xfe back as 1.
		return Float.intBitsToFloat(argb & 0xfeffffff);
	}
}
