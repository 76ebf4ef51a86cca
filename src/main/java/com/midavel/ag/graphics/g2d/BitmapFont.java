/*
 * Reads a text font description line by line into glyph regions of one image and advances keyed by
 * character code, then measures and draws lines of text with them. Scale and colour are kept on
 * the font and applied at draw time, and draw sets the batch colour to the font's and back to
 * white. getBounds and draw both split at '\n' and use the same advances, so measured widths match
 * drawn ones.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.FileHandle;
import com.midavel.ag.graphics.Texture;
import com.midavel.ag.graphics.o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * A font drawn from glyphs on one image, described by a text .fnt file ("common lineHeight=..."
 * and one "char id=... x= y= width= height= xoffset= yoffset= xadvance=" line a glyph). Lines of
 * text are split at '\n'.
 */
public final class BitmapFont {
	public static final class TextBounds {
		public float width, height;
	}

	/**
	 * Character code to the glyph's part of the image; codes with no entry are skipped when
	 * drawing.
	 */
	private final Map<Integer, TextureRegion> glyphs = new HashMap<>();
	private final Map<Integer, Integer> advances = new HashMap<>();
	/**
	 * One bounds object is reused, so each getBounds call overwrites what the previous call
	 * returned.
	 */
	private final TextBounds bounds = new TextBounds();
	private int lineHeight;
	private float scale = 1;
	private float r = 1, g = 1, b = 1, a = 1;

	public BitmapFont(final FileHandle fontFile, final FileHandle imageFile) {
		// All glyphs share this one image, loaded with the o.Linear filter.
		final Texture texture = new Texture(imageFile, o.Linear);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				final Map<String, Integer> values = new HashMap<>();
				// Each word splits at '=', and only keys with whole-number values are kept: "char
				// id=65 x=3" keeps id 65 and x 3, while quoted text values and bare words are
				// dropped.
				for (String pair : line.trim().split(" +")) {
					final String[] keyValue = pair.split("=");
					if (keyValue.length == 2 && keyValue[1].matches("-?\\d+")) {
						values.put(keyValue[0], Integer.valueOf(keyValue[1]));
					}
				}
				if (line.startsWith("common ")) {
					// A missing lineHeight here, or a missing position, size or offset on a char
					// line, unboxes null and throws.
					lineHeight = values.get("lineHeight");
				} else if (line.startsWith("char ")) {
					final TextureRegion glyph = new TextureRegion(texture);
					// x and y place the glyph in the image; the offsets move it from the pen
					// position when drawn.
					glyph.x = values.get("x");
					glyph.y = values.get("y");
					glyph.width = values.get("width");
					glyph.height = values.get("height");
					glyph.offsetX = values.get("xoffset");
					glyph.offsetY = values.get("yoffset");
					glyphs.put(values.get("id"), glyph);
					advances.put(values.get("id"), values.get("xadvance"));
				}
			}
		} catch (IOException ex) {
			throw new RuntimeException("Cannot read " + fontFile.path, ex);
		}
	}

	public void setScale(final float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public float getLineHeight() {
		// Example: lineHeight 32 at scale 0.5 gives 16.
		return lineHeight * scale;
	}

	/** Takes a colour packed by Color.toFloatBits. */
	public void setColor(final float color) {
		final int argb = Float.floatToRawIntBits(color);
		final int alpha = argb >>> 24;
		// Alpha 0xfe is how Color.toFloatBits stores full alpha, so it maps back to 1 rather than
		// 254/255.
		setColor((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f,
				alpha == 0xfe ? 1 : alpha / 255f);
	}

	public void setColor(final float r, final float g, final float b, final float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	/** Width of the widest line and height of all lines, at the current scale. */
	public TextBounds getBounds(final String text) {
		// The -1 limit keeps trailing empty lines, so "a\n" counts as two lines and is two lines
		// tall.
		final String[] lines = text.split("\n", -1);
		bounds.width = 0;
		for (String line : lines) {
			bounds.width = Math.max(bounds.width, lineWidth(line));
		}
		bounds.height = lines.length * getLineHeight();
		return bounds;
	}

	private float lineWidth(final String line) {
		int width = 0;
		for (int i = 0; i < line.length(); i++) {
			// Characters with no advance add nothing, just as draw skips them. Advances are summed
			// as whole numbers and scaled once, so 10 and 12 at scale 1.5 give 33.
			width += advances.getOrDefault((int) line.charAt(i), 0);
		}
		return width * scale;
	}

	/** Draws the text with its top at y, each line starting at x, in the font's colour; the batch is left white. */
	public void draw(final SpriteBatch batch, final String text, final float x, final float y) {
		batch.setColor(r, g, b, a);
		float top = y;
		for (String line : text.split("\n", -1)) {
			float cursor = x;
			for (int i = 0; i < line.length(); i++) {
				final TextureRegion glyph = glyphs.get((int) line.charAt(i));
				if (glyph != null) {
					// y grows upward: with the top at 100, offsetY 2, height 24 and scale 1, the
					// glyph's bottom is at 74 and its top at 98.
					batch.draw(glyph, cursor + glyph.offsetX * scale,
							top - (glyph.offsetY + glyph.height) * scale, glyph.width * scale,
							glyph.height * scale);
					// The pen moves by the glyph's advance, not its width, and only for characters
					// that have a glyph.
					cursor += advances.get((int) line.charAt(i)) * scale;
				}
			}
			// Each next line starts one scaled line height lower.
			top -= getLineHeight();
		}
		// Reset to white so that later batch draws are not tinted.
		batch.setColor(1, 1, 1, 1);
	}
}
