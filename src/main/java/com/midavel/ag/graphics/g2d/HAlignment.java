package com.midavel.ag.graphics.g2d;

/**
 * Horizontal placement of each text line against its anchor x.
 */
public enum HAlignment {
	LEFT, CENTER, RIGHT
}
