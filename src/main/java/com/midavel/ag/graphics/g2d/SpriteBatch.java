/*
 * Draws texture regions on the current frame's canvas. Each call builds a transform from camera
 * world units to screen pixels, then draws the region's pixels into a rectangle of the requested
 * size. State lasts across draws: the tint and alpha on the one shared Paint set by setColor, and
 * the running offset from translate. So Actor sets the colour just before each draw, and Group
 * undoes each translate with its inverse.
 */
package com.midavel.ag.graphics.g2d;

import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.midavel.ag.Platform;
import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.o;

/**
 * Draws regions in its camera's world units (y up) on the canvas of the frame being drawn, tinted
 * by its colour.
 */
public final class SpriteBatch {
	private final Camera camera;
	private final Paint paint = new Paint(0);
	private final Rect source = new Rect();
	private final RectF target = new RectF();
	/**
	 * Last tint as 0xRRGGBB, kept so the filter is rebuilt only when the colour changes; white
	 * means no filter.
	 */
	private int tint = 0xffffff;
	private float offsetX, offsetY;

	public SpriteBatch(final Camera camera) {
		this.camera = camera;
	}

	public void setColor(final float r, final float g, final float b, final float a) {
		// Each channel in 0..1 becomes 0..255; e.g. r=1, g=0.5, b=0 gives 0xff7f00.
		final int rgb = ((int) (255 * r) << 16) | ((int) (255 * g) << 8) | (int) (255 * b);
		if (rgb != tint) {
			tint = rgb;
			// A lighting filter with add 0 multiplies each channel by the tint. White would leave
			// pixels unchanged, so no filter is set for it.
			paint.setColorFilter(rgb == 0xffffff ? null : new LightingColorFilter(rgb, 0));
		}
		// Alpha is clamped to 0..1 before scaling, so e.g. 1.2 gives 255 and -0.1 gives 0.
		paint.setAlpha((int) (255 * Math.max(0, Math.min(1, a))));
	}

	/** Moves everything drawn after by dx, dy. */
	public void translate(final float dx, final float dy) {
		offsetX += dx;
		offsetY += dy;
	}

	public void draw(final TextureRegion region, final float x, final float y) {
		draw(region, x, y, region.width, region.height);
	}

	public void draw(final TextureRegion region, final float x, final float y, final float width,
			final float height) {
		draw(region, x, y, 0, 0, width, height, 1, 1, 0);
	}

	public void draw(final TextureRegion region, final float x, final float y, final float originX,
			final float originY, final float width, final float height, final float scaleX,
			final float scaleY, final float rotation) {
		final Canvas canvas = Platform.graphics.canvas;
		final float screenWidth = Platform.graphics.getWidth();
		final float screenHeight = Platform.graphics.getHeight();
		// Every transform below is undone by restore, so transforms never build up from one draw
		// to the next.
		canvas.save();
		// Origin moves to the bottom of the screen and the next scale flips y. Viewport units
		// become pixels; e.g. a 480-unit viewport on a 960-pixel screen gives 2 pixels per unit.
		canvas.translate(0, screenHeight);
		canvas.scale(screenWidth / camera.viewportWidth, -screenHeight / camera.viewportHeight);
		// Moves to the region's origin point: the camera centred in the viewport, plus the batch
		// offset and position. Rotation and scale then act about that point.
		canvas.translate(camera.viewportWidth / 2 - camera.position.x + offsetX + x + originX,
				camera.viewportHeight / 2 - camera.position.y + offsetY + y + originY);
		canvas.rotate(rotation);
		canvas.scale(scaleX, scaleY);
		// Image rows run down, world y runs up: flip the region upright.
		canvas.translate(-originX, height - originY);
		canvas.scale(1, -1);
		// Source rectangle in texture pixels, right and bottom exclusive.
		source.set(region.x, region.y, region.x + region.width, region.y + region.height);
		target.set(0, 0, width, height);
		// Bitmap filtering is on only for textures whose filter is Linear.
		paint.setFilterBitmap(region.texture.filter == o.Linear);
		canvas.drawBitmap(region.texture.bitmap, source, target, paint);
		canvas.restore();
	}
}
