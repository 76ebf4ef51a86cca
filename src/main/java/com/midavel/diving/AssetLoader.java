/*
 * Loads the bitmap font and a texture atlas, then fills the given class's public static fields
 * from that atlas by reflection. A TextureRegion field gets one region and a List field gets a
 * region list. The texture filter for the atlas depends on screen size and on the memory value.
 */
package com.midavel.diving;

import com.midavel.ag.graphics.g2d.BitmapFont;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.graphics.g2d.g;
import com.midavel.ag.graphics.o;

import java.lang.reflect.Field;
import java.util.List;

public final class AssetLoader {
	private static g atlas;

	// Fills the class's public static fields from the atlas; underscores in a field name stand for dots in the region name.
	public static void load(final Class clazz, final String atlasPath) {
		Assets.font = new BitmapFont(com.midavel.ag.Platform.files.internal("font/cooper.fnt"),
				com.midavel.ag.Platform.files.internal("font/cooper.png"));
		final int memory = com.midavel.ag.common.k.b();
		final int maxDimension = Math.max(com.midavel.ag.Platform.graphics.getWidth(),
				com.midavel.ag.Platform.graphics.getHeight());
		o filter = o.Nearest;
		// Linear filtering needs both a largest screen side over 500 and memory over 204800;
		// otherwise Nearest stays. A 480x320 screen, for example, keeps Nearest whatever the
		// memory.
		if (maxDimension > 500 && memory > 204800) {
			filter = o.Linear;
		}
		AssetLoader.atlas = new g(com.midavel.ag.Platform.files.internal(atlasPath), filter, filter);
		final Field[] fields = clazz.getFields();
		for (final Field field : fields) {
			final Class type = field.getType();
			// For example, a field named btn_play_up is looked up as btn.play.up.
			final String regionName = field.getName().replace('_', '.');
			Object asset = null;
			if (type == TextureRegion.class) {
				asset = AssetLoader.atlas.a(regionName);
			} else if (type == List.class) {
				asset = AssetLoader.atlas.b(regionName);
			}
			// Fields of other types, and lookups that return null, leave the field unchanged. set
			// with a null target works only for static fields, and any reflection failure is
			// rethrown unchecked.
			if (asset != null) {
				try {
					field.set(null, asset);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}
	}
}
