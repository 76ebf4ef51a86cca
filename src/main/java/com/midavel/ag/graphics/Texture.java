/*
 * Decodes an asset into a Bitmap when made and keeps the filter it was given.
 */
package com.midavel.ag.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midavel.ag.FileHandle;

import java.io.IOException;
import java.io.InputStream;

/** An image loaded from a file, drawn with its filter. */
public final class Texture {
	public final Bitmap bitmap;
	public final o filter;

	public Texture(final FileHandle file, final o filter) {
		try (InputStream in = file.read()) {
			// The stream is closed once decoding is done; decodeStream gives null for data it
			// cannot decode, and that null is what bitmap then holds.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException ex) {
			throw new RuntimeException("Cannot load " + file.path, ex);
		}
		this.filter = filter;
	}
}
