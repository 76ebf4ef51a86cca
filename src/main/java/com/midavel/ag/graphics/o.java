/*
 * Texture sampling choice; SpriteBatch turns on bitmap filtering only for Linear.
 */
package com.midavel.ag.graphics;

/** Texture filter. */
public enum o {
	Nearest, Linear
}
