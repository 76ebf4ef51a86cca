/*
 * Places the installed package under the application's files and swaps it for a downloaded zip,
 * aiming to leave either the old or the new package in place. The install clears any backup,
 * unzips, moves the old folder aside, moves the new one in and drops the backup, in that order.
 * Any IOException along the way puts the old folder back, and the download folder is removed
 * whatever happens. The class keeps no state; getInstance only hands out one shared object.
 */
package com.belmetix.mobile.webview.utilities;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where the Belmetix package is installed, and its replacement by a downloaded one.
 */
public final class PflxPackageUpdateHelper {
	/**
	 * Folder name under getFilesDir() that holds the installed package.
	 */
	private static final String PACKAGE_DIR = "pflx";
	private static final String PACKAGE_NAME = "pflx.zip";
	private static PflxPackageUpdateHelper instance;

	/**
	 * The context is not used; the first call creates the single instance.
	 */
	public static synchronized PflxPackageUpdateHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PflxPackageUpdateHelper();
		}
		return instance;
	}

	/**
	 * @return the folder of the installed package, under the app's files
	 */
	public File getBelmetixPackageDir(Context context) {
		return new File(context.getFilesDir(), PACKAGE_DIR);
	}

	/**
	 * @return the file name of the downloaded package zip
	 */
	public String getBelmetixPackageName() {
		return PACKAGE_NAME;
	}

	/**
	 * Deletes a file or a folder with all it holds.
	 */
	public static void deleteDir(File dir) {
		// listFiles returns null for a plain file or a missing path, so those go straight to
		// delete.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
	}

	/**
	 * Unzips the package downloaded into the downloaded folder, moves the existing package aside to
	 * backup, puts the new one in its place and drops the backup. On failure the old package is put
	 * back. The downloaded folder is removed either way.
	 */
	public void extractAndMovePflxPackage(Context context, File downloaded, File existing, File backup) {
		// Unzipping into a folder inside downloaded means the finally block's deleteDir also
		// removes any half-extracted files.
		File extracted = new File(downloaded, "extracted");
		try {
			// A leftover backup is cleared first so it cannot block moving the existing package
			// aside.
			deleteDir(backup);
			// A zip with no entries creates no extracted folder, so the rename below fails and the
			// old package is put back.
			unzip(new File(downloaded, PACKAGE_NAME), extracted);
			// With no existing package there is nothing to move aside and no backup, so a failure
			// after this point has nothing to restore.
			if (existing.exists() && !existing.renameTo(backup)) {
				throw new IOException("Cannot move " + existing + " aside");
			}
			if (!extracted.renameTo(existing)) {
				throw new IOException("Cannot move " + extracted + " to " + existing);
			}
			deleteDir(backup);
		} catch (IOException e) {
			Log.e("Belmetix SDK", "Failed to install the updated package: " + e.getMessage());
			// backup exists only if the existing package was moved aside, so the half-installed
			// folder is removed and the old one renamed back; before that point there is nothing
			// to undo.
			if (backup.exists()) {
				deleteDir(existing);
				backup.renameTo(existing);
			}
		} finally {
			deleteDir(downloaded);
		}
	}

	private static void unzip(File zip, File dest) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buffer = new byte[1024];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(dest, entry.getName());
				// Each entry must resolve inside dest. With dest /d, "a/b.js" becomes /d/a/b.js,
				// while "../x" lands beside /d and is refused, which ends the install. The added
				// separator also refuses a folder such as /d2, and an entry that is dest itself.
				if (!file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
					throw new IOException("Entry outside the package: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made for each file because a zip need not list its folders as
				// entries.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					// read returns -1 at the end of the current entry, not of the whole zip, so
					// each file gets only its own bytes.
					for (int read; (read = in.read(buffer)) > 0;) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}
}
