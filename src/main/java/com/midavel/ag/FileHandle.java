/*
 * Names an asset path and opens it through Platform.app's asset manager, so it only works after
 * BaseActivity.onCreate has set Platform.app.
 */
package com.midavel.ag;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/** A file among the application's assets. */
public final class FileHandle {
	public final String path;

	public FileHandle(final String path) {
		this.path = path;
	}

	public FileHandle sibling(final String name) {
		// Replaces the last path part: "fonts/a.fnt" with "a.png" gives "fonts/a.png", and a path
		// with no '/' gives just the name.
		return new FileHandle(path.substring(0, path.lastIndexOf('/') + 1) + name);
	}

	public InputStream read() {
		// The caller owns the stream and must close it; a missing asset becomes an unchecked
		// exception.
		try {
			return Platform.app.getAssets().open(path);
		} catch (IOException ex) {
			throw new RuntimeException("Cannot read " + path, ex);
		}
	}

	public AssetFileDescriptor openFd() {
		try {
			return Platform.app.getAssets().openFd(path);
		} catch (IOException ex) {
			throw new RuntimeException("Cannot open " + path, ex);
		}
	}
}
