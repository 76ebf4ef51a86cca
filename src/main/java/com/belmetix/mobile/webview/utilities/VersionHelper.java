/*
 * Reads the installed package's version once and keeps it until resetCache. It also builds request
 * headers from that version and the app's package name. The folder comes from
 * PflxPackageUpdateHelper, so both classes agree on where the package lives.
 */
package com.belmetix.mobile.webview.utilities;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The version of the Belmetix package in place, read from the "version" file of the installed
 * package folder and cached until resetCache, and the headers that tell it to the update server.
 */
public final class VersionHelper {
	private static final String VERSION_FILE = "version";
	private static VersionHelper instance;
	/**
	 * null means not read yet; "" means read, with nothing found.
	 */
	private String versionCode;

	public static synchronized VersionHelper getInstance(Context context) {
		if (instance == null) {
			instance = new VersionHelper();
		}
		return instance;
	}

	/**
	 * @return the installed version, such as "1.2.0", or "" when no package is installed
	 */
	public synchronized String getPflxSdkVersionCode(Context context) {
		if (versionCode == null) {
			File file = new File(PflxPackageUpdateHelper.getInstance(context).getBelmetixPackageDir(context), VERSION_FILE);
			try {
				// Surrounding whitespace is trimmed, so a file holding "1.2.0\n" gives "1.2.0"; a
				// missing file gives "", which is cached like a real version.
				versionCode = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
			} catch (IOException e) {
				// A read error also caches "", so the file is not read again until resetCache.
				versionCode = "";
			}
		}
		return versionCode;
	}

	public synchronized void resetCache() {
		versionCode = null;
	}

	public Map<String, String> getHeaders(Context context) {
		Map<String, String> headers = new HashMap<String, String>();
		// The version header is sent as "" when no package is installed.
		headers.put("X-Pflx-Sdk-Version", getPflxSdkVersionCode(context));
		headers.put("X-App-Package", context.getPackageName());
		return headers;
	}
}
