/*
 * Holds a pool and the id it returned for one sound, and plays that sound on each call.
 */
package com.midavel.ag.a;

import android.media.SoundPool;

/** A short sound loaded in a SoundPool: a() plays it. */
public final class b {
	private final SoundPool pool;
	private final int soundId;

	public b(final SoundPool pool, final int soundId) {
		this.pool = pool;
		this.soundId = soundId;
	}

	public void a() {
		// Full volume on both sides, priority 1, no repeat, normal speed.
		pool.play(soundId, 1, 1, 1, 0, 1);
	}
}
