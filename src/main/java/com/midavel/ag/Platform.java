/*
 * Static holders that BaseActivity.onCreate fills before the game is made; every field is null
 * until then, and each activity creation replaces them. Graphics carries the size and the canvas
 * of the frame being drawn, Audio makes sounds and music from assets, and Files makes asset
 * handles.
 */
package com.midavel.ag;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.media.SoundPool;

import java.io.IOException;

/** The running application and its graphics, audio and files, set by BaseActivity. */
public final class Platform {
	public static Activity app;
	public static Graphics graphics;
	public static Audio audio;
	public static Files files;

	public static final class Graphics {
		/**
		 * Package-private so GameView.onSizeChanged can update them; other code reads them through
		 * the getters.
		 */
		int width;
		int height;
		/** The canvas of the frame being drawn. */
		public Canvas canvas;

		Graphics(final int width, final int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	public static final class Audio {
		/**
		 * One pool serves all sounds and plays at most 4 at a time.
		 */
		private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();

		public com.midavel.ag.a.b newSound(final FileHandle file) {
			try (AssetFileDescriptor fd = file.openFd()) {
				// Each sound keeps the pool and the id that load returns; every sound is loaded
				// with priority 1.
				return new com.midavel.ag.a.b(pool, pool.load(fd, 1));
			} catch (IOException ex) {
				throw new RuntimeException("Cannot load " + file.path, ex);
			}
		}

		public com.midavel.ag.a.a newMusic(final FileHandle file) {
			return new com.midavel.ag.a.a(file);
		}
	}

	public static final class Files {
		public FileHandle internal(final String path) {
			return new FileHandle(path);
		}

		/**
		 * Both methods map the path straight to an asset; the type argument is not used.
		 */
		public FileHandle getFileHandle(final String path, final j type) {
			return new FileHandle(path);
		}
	}
}
