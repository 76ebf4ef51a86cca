/*
 * Actor that draws a private copy of a region. Its size comes from the region and its origin is
 * the centre, so rotation and scale act about the middle.
 */
package com.midavel.ag.scenes.scene2d.actors;

import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scenes.scene2d.Actor;

/** Shows its own copy of a region, at the region's size, turned and scaled about its centre. */
public class Image extends Actor {
	public final TextureRegion drawable;

	public Image(final String name, final TextureRegion region) {
		super(name);
		// A copy, so changes to the drawable leave the source region alone.
		drawable = new TextureRegion(region);
		width = region.getWidth();
		height = region.getHeight();
		originX = width / 2;
		originY = height / 2;
	}

	@Override
	protected void draw(final SpriteBatch batch, final float parentAlpha) {
		draw(batch, drawable, parentAlpha);
	}
}
