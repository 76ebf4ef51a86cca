/*
 * Wraps one MediaPlayer per music asset, with its source set in the constructor. e() must run once
 * before a() can play; b() rewinds so the next a() starts from the beginning, and d() makes
 * playback repeat.
 */
package com.midavel.ag.a;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.midavel.ag.FileHandle;

import java.io.IOException;

/** Music streamed from a file: a() plays, b() stops, c() tells whether it plays. */
public final class a {
	private final MediaPlayer player = new MediaPlayer();

	public a(final FileHandle file) {
		try (AssetFileDescriptor fd = file.openFd()) {
			// Offset and length pick out the asset's bytes inside the application's package file.
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} catch (IOException ex) {
			throw new RuntimeException("Cannot load " + file.path, ex);
		}
	}

	public void a() {
		player.start();
	}

	public void b() {
		// Pausing and seeking to 0 stops the music but keeps the player prepared, so a() can play
		// again without another prepare.
		player.pause();
		player.seekTo(0);
	}

	public boolean c() {
		return player.isPlaying();
	}

	/** Makes the music loop. */
	public void d() {
		player.setLooping(true);
	}

	/** Prepares the player, once after loading. */
	public void e() {
		try {
			player.prepare();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
