/*
 * Writes an optional starting package, runs the update task once under Robolectric and prints the
 * results. The version file written first is the one VersionHelper reads, so -Dinstalled sets the
 * version the update starts from.
 */
package com.belmetix.mobile.webview.utilities;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Runs the package update against -Durl (the update JSON) and -Dbelmetix.update.host (the root
 * that the JSON's url is added to), with a package of version -Dinstalled in place first when
 * given, then prints the task's log, the installed version and the installed files.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateExample {
	@Test
	public void update() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// Resolves to the pflx folder under the Robolectric application's files, where
		// VersionHelper looks for the version file.
		final File installed = PflxPackageUpdateHelper.getInstance(context).getBelmetixPackageDir(context);
		// Without -Dinstalled nothing is written, so the update starts with no package and the
		// version reads as "".
		if (System.getProperty("installed") != null) {
			installed.mkdirs();
			Files.write(new File(installed, "version").toPath(), System.getProperty("installed").getBytes(StandardCharsets.UTF_8));
		}
		// get() is called on what execute returns, so the task's work is done before its log and
		// files are read below.
		new UpdateJsTask().execute(System.getProperty("url"), context).get();
		// Only lines under the tag the package code logs with are printed, including install
		// failures from PflxPackageUpdateHelper.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Belmetix SDK")) {
			System.out.println("log: " + item.msg);
		}
		System.out.println("installed version: " + VersionHelper.getInstance(context).getPflxSdkVersionCode(context));
		// Files.walk throws on a missing start folder, so the listing is skipped when nothing is
		// installed.
		if (installed.exists()) {
			try (Stream<Path> files = Files.walk(installed.toPath())) {
				// Only regular files are listed, each relative to the package folder.
				files.filter(Files::isRegularFile).forEach(file -> System.out.println("installed file: " + installed.toPath().relativize(file)));
			}
		}
	}
}
