/*
 * Callback that Button calls once for each press released inside its bounds.
 */
package com.midavel.ag.scenes.scene2d.actors;

public interface ClickListener {
	void onClick();
}
