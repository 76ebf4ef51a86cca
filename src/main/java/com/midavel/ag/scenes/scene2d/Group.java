/*
 * Container actor that runs, draws and routes touches to its children in list order. Drawing
 * shifts the shared batch by the group's position, passes down its alpha, then shifts back. A
 * touch-down tries children from last to first, so the last added is topmost. The child that takes
 * it becomes the focus, and later drag and up events go to it.
 */
package com.midavel.ag.scenes.scene2d;

import com.midavel.ag.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/** Actors drawn and touched in their group's units: offset by its position, faded by its alpha. */
public class Group extends Actor {
	private final List<Actor> children = new ArrayList<>();
	/**
	 * Child that took the last touch-down; drags and the up go only to it, wherever they land.
	 */
	private Actor touchFocus;

	public Group() {
		this("group");
	}

	public Group(final String name) {
		super(name);
	}

	public void addActor(final Actor actor) {
		children.add(actor);
	}

	public List getActors() {
		return children;
	}

	/** Removes the children. */
	@Override
	public void clear() {
		children.clear();
		// Focus is dropped with the children so a later up never reaches a removed actor.
		touchFocus = null;
	}

	/** Makes the group and its children visible. */
	public void show() {
		visible = true;
		for (Actor child : children) {
			child.visible = true;
		}
	}

	@Override
	protected void act(final float delta) {
		// The group's own actions run before its children's.
		super.act(delta);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).act(delta);
		}
	}

	@Override
	protected void draw(final SpriteBatch batch, final float parentAlpha) {
		// Group alpha times parent alpha; e.g. 0.5 under 1 halves every child's alpha.
		final float alpha = color.a * parentAlpha;
		batch.translate(x, y);
		for (int i = 0; i < children.size(); i++) {
			final Actor child = children.get(i);
			if (child.visible) {
				child.draw(batch, alpha);
			}
		}
		// Undoes the shift; without it every later draw on the shared batch would stay offset.
		batch.translate(-x, -y);
	}

	/** The topmost visible child that takes the touch keeps it until it comes up. */
	@Override
	protected boolean touchDown(final float x, final float y, final int pointer) {
		for (int i = children.size() - 1; i >= 0; i--) {
			final Actor child = children.get(i);
			if (!child.visible) {
				continue;
			}
			// Converted with the child's transform; the group's own was applied when its parent
			// called toLocal on it.
			final float[] local = child.toLocal(x, y);
			if (child.touchDown(local[0], local[1], pointer)) {
				touchFocus = child;
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean touchUp(final float x, final float y, final int pointer) {
		final Actor child = touchFocus;
		// Focus is cleared before delivery, so each down is paired with at most one up.
		touchFocus = null;
		if (child == null) {
			return false;
		}
		final float[] local = child.toLocal(x, y);
		return child.touchUp(local[0], local[1], pointer);
	}

	@Override
	protected boolean touchDragged(final float x, final float y, final int pointer) {
		if (touchFocus == null) {
			return false;
		}
		final float[] local = touchFocus.toLocal(x, y);
		return touchFocus.touchDragged(local[0], local[1], pointer);
	}
}
