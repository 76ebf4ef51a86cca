/*
 * Enumerates file sources; Internal is its only constant.
 */
package com.midavel.ag;

/** Where a file is read from. Internal files are the application's assets. */
public enum j {
	Internal
}
