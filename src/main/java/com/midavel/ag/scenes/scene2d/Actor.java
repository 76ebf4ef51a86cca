/*
 * Base scene object holding transform, colour, visibility and a list of running actions.
 * Subclasses supply draw and may take touches. Group converts parent points into each child's
 * units with toLocal before calling the child's touch hooks.
 */
package com.midavel.ag.scenes.scene2d;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A thing on a stage. x and y are its bottom-left corner in its parent's units; it turns by
 * rotation degrees and scales about its origin.
 */
public abstract class Actor {
	public final String name;
	public float x, y, width, height, originX, originY;
	public float scaleX = 1, scaleY = 1, rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean visible = true;
	private final List<Action> actions = new ArrayList<>();

	public Actor(final String name) {
		this.name = name;
	}

	/**
	 * parentAlpha is the accumulated alpha of the groups above; subclasses multiply their own
	 * alpha by it.
	 */
	protected abstract void draw(SpriteBatch batch, float parentAlpha);

	/** Runs the actions. */
	protected void act(final float delta) {
		// A finished action is removed and i stepped back, so the one that slides into its slot
		// still runs this frame.
		for (int i = 0; i < actions.size(); i++) {
			if (actions.get(i).act(delta)) {
				actions.remove(i--);
			}
		}
	}

	/** Touches come in the actor's own units; an actor that takes one returns true. */
	protected boolean touchDown(final float x, final float y, final int pointer) {
		return false;
	}

	protected boolean touchUp(final float x, final float y, final int pointer) {
		return false;
	}

	protected boolean touchDragged(final float x, final float y, final int pointer) {
		return false;
	}

	public void action(final Action action) {
		// The target is set before queueing so begin can read the actor on the first act.
		action.setTarget(this);
		actions.add(action);
	}

	/** Drops the actions. */
	public void clear() {
		actions.clear();
	}

	/** Draws a region over this actor, turned and scaled about its origin, in its colour. */
	protected final void draw(final SpriteBatch batch, final TextureRegion region, final float parentAlpha) {
		// Alpha is the actor's own alpha times its parents'; e.g. 0.5 under 0.8 draws at 0.4.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** A point of the parent in this actor's own units: {x, y}. */
	final float[] toLocal(final float parentX, final float parentY) {
		// Undoes the actor's transform in reverse: shift to the origin, turn back, unscale, shift
		// back. E.g. x 10, origin 5, scale 2, no rotation: parent x 20 becomes (20-10-5)/2+5 =
		// 7.5.
		float localX = parentX - x - originX;
		float localY = parentY - y - originY;
		if (rotation != 0) {
			final float cos = MathUtils.cos(-rotation);
			final float sin = MathUtils.sin(-rotation);
			final float turnedX = localX * cos - localY * sin;
			localY = localX * sin + localY * cos;
			localX = turnedX;
		}
		return new float[] {localX / scaleX + originX, localY / scaleY + originY};
	}
}
