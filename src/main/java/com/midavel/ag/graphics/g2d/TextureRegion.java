/*
 * Holds a pixel rectangle of a texture, plus a draw offset and an atlas index. The copy
 * constructor and set copy every field and point at the same texture.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.graphics.Texture;

/** A rectangle of a texture; offset places it when drawn, index orders it among regions of one name. */
public final class TextureRegion {
	Texture texture;
	/**
	 * Package-private pixel position on the texture, written by the atlas parser and read by
	 * SpriteBatch as the source rectangle.
	 */
	int x, y;
	public int width, height;
	public int offsetX, offsetY;
	/**
	 * Stays -1 unless an index line in the pack sets it.
	 */
	public int index = -1;

	TextureRegion(final Texture texture) {
		this.texture = texture;
	}

	public TextureRegion(final TextureRegion region) {
		set(region);
	}

	public void set(final TextureRegion region) {
		texture = region.texture;
		x = region.x;
		y = region.y;
		width = region.width;
		height = region.height;
		offsetX = region.offsetX;
		offsetY = region.offsetY;
		index = region.index;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
