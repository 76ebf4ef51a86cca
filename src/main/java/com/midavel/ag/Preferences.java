/*
 * Wraps one SharedPreferences file that BaseActivity.openPreferences opens by name. Reads pass
 * defaults through, and each put commits on its own, so every write is stored before the call
 * returns.
 */
package com.midavel.ag;

import android.content.SharedPreferences;

/** Named settings over SharedPreferences; every put is written at once. */
public final class Preferences {
	private final SharedPreferences prefs;

	Preferences(final SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String getString(final String key, final String defValue) {
		return prefs.getString(key, defValue);
	}

	public int getInt(final String key) {
		// A missing key reads as 0.
		return prefs.getInt(key, 0);
	}

	public boolean getBoolean(final String key, final boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putString(final String key, final String value) {
		// commit writes synchronously, so several puts in a row each write separately.
		prefs.edit().putString(key, value).commit();
	}

	public void putInt(final String key, final int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putBoolean(final String key, final boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
