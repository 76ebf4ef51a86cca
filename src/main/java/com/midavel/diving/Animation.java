/*
 * Selects frames from a list of texture regions at a fixed time per frame. getFrame maps elapsed
 * time to an index inside a chosen sub-range and caches the result in frameIndex and currentFrame.
 */
package com.midavel.diving;

import com.midavel.ag.graphics.g2d.TextureRegion;

import java.util.List;

public final class Animation {
	final float frameDuration;
	public final List frames;
	public boolean looping;
	final int frameCount;
	public int frameIndex;
	public TextureRegion currentFrame;

	public Animation(final float frameDuration, final List frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
		this.frameCount = frames.size();
		this.looping = true;
		this.frameIndex = 0;
		// The list must hold at least one frame, because the constructor reads frame 0.
		this.currentFrame = (TextureRegion) frames.get(0);
	}

	// Picks a frame between the two indices (either direction); hold == 1 holds the end frame instead of looping.
	public final TextureRegion getFrame(final float stateTime, final int from, final int to,
			final int hold) {
		final int n = Math.abs(to - from) + 1;
		this.frameIndex = (int) (stateTime / this.frameDuration);
		if (hold == 1) {
			this.frameIndex = Math.min(n - 1, this.frameIndex);
		} else {
			this.frameIndex %= n;
		}
		// Example with from 7 and to 4: n is 4. Elapsed frame count 5 without hold gives 5 % 4 = 1
		// and index 6. With hold it clamps to 3, giving index 4.
		if (from < to) {
			this.frameIndex += from;
		} else {
			this.frameIndex = from - this.frameIndex;
		}
		this.currentFrame = (TextureRegion) this.frames.get(this.frameIndex);
		return this.currentFrame;
	}
}
