/*
 * Robolectric tests of the package update task against a local HTTP server. The server returns
 * bytes from a map and records the SDK version header of every request. Setup points the update
 * host property at the server, writes an installed package at version 1.0 and resets the version
 * cache. Each test serves an update JSON and a zip, runs the task to completion, then checks the
 * installed version, files and log lines.
 */
package com.belmetix.mobile.webview.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateJsTaskTest {
	/**
	 * Path to response body; any path not in the map gets 404.
	 */
	private final Map<String, byte[]> served = new HashMap<>();
	/**
	 * Filled for every request, so a key's presence proves that path was fetched.
	 */
	private final Map<String, String> versionHeaders = new HashMap<>();
	private HttpServer server;
	private String root;
	private Context context;
	private File installed;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			final String path = exchange.getRequestURI().getPath();
			versionHeaders.put(path, exchange.getRequestHeaders().getFirst("X-Pflx-Sdk-Version"));
			final byte[] body = served.get(path);
			// Length -1 sends a 404 with no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		root = "http://127.0.0.1:" + server.getAddress().getPort();
		// Package urls in the JSON, such as new.zip, are served under /packages/ on this server.
		System.setProperty("belmetix.update.host", root + "/packages/");
		context = RuntimeEnvironment.getApplication();
		installed = PflxPackageUpdateHelper.getInstance(context).getBelmetixPackageDir(context);
		installed.mkdirs();
		// The installed package starts at 1.0, the version each test compares against.
		Files.write(new File(installed, "version").toPath(), "1.0".getBytes(StandardCharsets.UTF_8));
		// Cleared so the version just written is read, not one cached by an earlier test.
		VersionHelper.getInstance(context).resetCache();
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so the host setting does not carry into other tests.
		System.clearProperty("belmetix.update.host");
	}

	/**
	 * Builds a package holding a version file and one script.
	 */
	private static byte[] zip(final String version) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version"));
			zip.write(version.getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("js/ads.js"));
			zip.write("showAd();".getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static String md5(final byte[] data) throws Exception {
		// %032x pads the hex digest to 32 characters, keeping leading zeros that the BigInteger
		// drops.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
	}

	/** Serves a package of that version and an update JSON, runs the task, returns the installed version. */
	private String update(final String json, final String packageVersion) throws Exception {
		final byte[] zip = zip(packageVersion);
		served.put("/packages/new.zip", zip);
		// $HASH becomes the zip's real MD5; a JSON without it gives a wrong or empty hash.
		served.put("/update.json", json.replace("$HASH", md5(zip)).getBytes(StandardCharsets.UTF_8));
		// get waits for the task's result, so the checks below see its effects.
		new UpdateJsTask().execute(root + "/update.json", context).get();
		return VersionHelper.getInstance(context).getPflxSdkVersionCode(context);
	}

	/**
	 * True if any line under the log tag starts with the message.
	 */
	private static boolean logged(final String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Belmetix SDK")) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void installsANewerPackage() throws Exception {
		assertEquals("1.1", update("{\"sdkversioncode\":\"1.1\",\"hash\":\"$HASH\",\"url\":\"new.zip\"}", "1.1"));
		// The JSON request carried the installed version, 1.0.
		assertEquals("1.0", versionHeaders.get("/update.json"));
		assertTrue(new File(installed, "js/ads.js").exists());
		// No staging folders are left after the install.
		assertFalse(new File(context.getFilesDir(), "pflx_new").exists());
		assertFalse(new File(context.getFilesDir(), "pflx_old").exists());
	}

	@Test
	public void leavesAnOlderPackageAlone() throws Exception {
		assertEquals("1.0", update("{\"sdkversioncode\":\"0.9\",\"hash\":\"$HASH\",\"url\":\"new.zip\"}", "0.9"));
		// The version check rejects 0.9 before the zip is ever requested.
		assertFalse(versionHeaders.containsKey("/packages/new.zip"));
	}

	@Test
	public void forceUpdateInstallsWhateverTheVersion() throws Exception {
		// forceupdate with no version code installs even an older package.
		assertEquals("0.9", update("{\"forceupdate\":true,\"hash\":\"$HASH\",\"url\":\"new.zip\"}", "0.9"));
	}

	@Test
	public void failuresInstallNothing() throws Exception {
		// A hash that does not match the zip makes the download fail, and nothing is staged.
		assertEquals("1.0", update("{\"sdkversioncode\":\"2.0\",\"hash\":\"0123\",\"url\":\"new.zip\"}", "2.0"));
		assertTrue(logged("Download of updated package failed"));
		assertFalse(new File(context.getFilesDir(), "pflx_new/pflx.zip").exists());
		// An empty hash is rejected.
		assertEquals("1.0", update("{\"sdkversioncode\":\"2.0\",\"hash\":\"\",\"url\":\"new.zip\"}", "2.0"));
		assertTrue(logged("Invalid expected Md5 Checksum"));
		// Truncated JSON cannot be read.
		assertEquals("1.0", update("{\"sdkversioncode\":", "2.0"));
		assertTrue(logged("Failed to retrieve value from JSON"));
		// A 404 for the JSON counts as no response.
		new UpdateJsTask().execute(root + "/missing.json", context).get();
		assertTrue(logged("No response received from server for package update"));
		// A 404 for the zip leaves 1.0 in place.
		assertEquals("1.0", update("{\"sdkversioncode\":\"2.0\",\"hash\":\"$HASH\",\"url\":\"missing.zip\"}", "2.0"));
		// After every failure the old install is still there.
		assertTrue(new File(installed, "version").exists());
	}

	@Test
	public void compareVersionComparesEachPartAsANumber() {
		final UpdateJsTask task = new UpdateJsTask();
		// Parts compare as numbers: 10 beats 9 even though "1.10" sorts before "1.9" as text.
		assertTrue(task.compareVersion("1.10", "1.9"));
		assertTrue(task.compareVersion("1.0.1", "1.0"));
		assertFalse(task.compareVersion("1.2", "1.10"));
		assertFalse(task.compareVersion("1.0", "1.0"));
		// Against an empty version the result is false.
		assertFalse(task.compareVersion("2.0", ""));
	}
}
