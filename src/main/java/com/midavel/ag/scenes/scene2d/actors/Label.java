/*
 * Actor that draws text, possibly several lines, with a shared font. setText records the font's
 * current scale and measures the text for width and height. draw sets the font to that scale and
 * the actor's colour and draws each line from the top down, aligned about x. It then puts back the
 * font's previous scale for its other users.
 */
package com.midavel.ag.scenes.scene2d.actors;

import com.midavel.ag.graphics.g2d.BitmapFont;
import com.midavel.ag.graphics.g2d.HAlignment;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.scenes.scene2d.Actor;

/**
 * Text at the scale the shared font had when it was set. y is the bottom of the text; x is its
 * left edge, centre or right edge as aligned.
 */
public class Label extends Actor {
	private final BitmapFont font;
	private String text;
	private HAlignment alignment;
	/**
	 * Font scale at the last setText, reapplied on every draw.
	 */
	private float scale;

	public Label(final String name, final BitmapFont font) {
		this(name, font, "");
	}

	public Label(final String name, final BitmapFont font, final String text) {
		super(name);
		this.font = font;
		setText(text);
	}

	public void setText(final String text) {
		setText(text, HAlignment.LEFT);
	}

	public void setText(final String text, final HAlignment alignment) {
		this.text = text;
		this.alignment = alignment;
		scale = font.getScale();
		final BitmapFont.TextBounds bounds = font.getBounds(text);
		width = bounds.width;
		height = bounds.height;
	}

	@Override
	protected void draw(final SpriteBatch batch, final float parentAlpha) {
		final float fontScale = font.getScale();
		font.setScale(scale);
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float top = y + height;
		// The -1 limit keeps trailing empty lines, so a final newline still steps down a line.
		for (String line : text.split("\n", -1)) {
			final float lineWidth = font.getBounds(line).width;
			// E.g. an 80-wide line at x 200 starts at 200 when left, 160 when centred and 120 when
			// right.
			final float left = alignment == HAlignment.LEFT ? x
					: alignment == HAlignment.CENTER ? x - lineWidth / 2 : x - lineWidth;
			font.draw(batch, line, left, top);
			top -= font.getLineHeight();
		}
		// Restores the scale found on entry, not the one recorded at setText.
		font.setScale(fontScale);
	}
}
