/*
 * Parses a line-based atlas pack into lists of regions by name, loading each page image from the
 * file beside the pack. It reads trimmed lines as a small state machine. A blank line closes the
 * page, and the next line opens a new one. A line without a colon starts a region on the open
 * page, and each key: value line fills the region started last. After reading, each name's list is
 * sorted by index.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.FileHandle;
import com.midavel.ag.graphics.Texture;
import com.midavel.ag.graphics.o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Texture atlas. The pack file names a page image, then each region: its name on a line of its
 * own, then indented "xy: x, y", "size: w, h" and optionally "offset: x, y" and "index: i". A
 * blank line ends a page.
 */
public final class g {
	/**
	 * A name that appears several times in the pack collects several regions under one key.
	 */
	private final Map<String, List<TextureRegion>> regions = new HashMap<>();

	public g(final FileHandle pack, final o minFilter, final o magFilter) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pack.read(), "UTF-8"))) {
			Texture page = null;
			TextureRegion region = null;
			for (String line; (line = reader.readLine()) != null;) {
				final String text = line.trim();
				final int colon = text.indexOf(':');
				if (text.isEmpty()) {
					// With the page closed, the next non-blank line is read as a page file name.
					page = null;
				} else if (page == null) {
					page = new Texture(pack.sibling(text), magFilter);
				} else if (colon < 0) {
					// Later key lines apply to this region until another region line starts.
					region = new TextureRegion(page);
					regions.computeIfAbsent(text, name -> new ArrayList<>()).add(region);
				} else {
					// Values after the colon are split on commas; e.g. "size: 32, 48" gives 32 and
					// 48. A one-value line such as "index: 3" leaves second at 0.
					final String[] values = text.substring(colon + 1).split(",");
					final int first = Integer.parseInt(values[0].trim());
					final int second = values.length > 1 ? Integer.parseInt(values[1].trim()) : 0;
					// Keys other than these four are ignored.
					switch (text.substring(0, colon)) {
					case "xy": region.x = first; region.y = second; break;
					case "size": region.width = first; region.height = second; break;
					case "offset": region.offsetX = first; region.offsetY = second; break;
					case "index": region.index = first; break;
					default: break;
					}
				}
			}
		} catch (IOException ex) {
			// An I/O failure is rethrown unchecked with the pack's path.
			throw new RuntimeException("Cannot read " + pack.path, ex);
		}
		for (List<TextureRegion> list : regions.values()) {
			// Ascending by index, so regions with no index line (-1) come first.
			Collections.sort(list, (left, right) -> Integer.compare(left.index, right.index));
		}
	}

	/** The region of that name, or null. */
	public TextureRegion a(final String name) {
		final List<TextureRegion> list = regions.get(name);
		// First after sorting, so the lowest index wins when a name has several regions.
		return list == null ? null : list.get(0);
	}

	/** The regions of that name in index order, or null. */
	public List<TextureRegion> b(final String name) {
		// Returns the map's own list, not a copy.
		return regions.get(name);
	}
}
