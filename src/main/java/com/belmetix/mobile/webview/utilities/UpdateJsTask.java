/*
 * Runs on a background thread to check a server for a newer package and install it. doInBackground
 * takes a URL string and a Context, fetches a JSON reply through getUpdateResponse, and decides
 * from its force-update flag or, failing that, its version string (compareVersion) whether to
 * update. When it does, it joins the AdManager host string with the reply's url path, and
 * getUpdatedPackage downloads the zip into pflx_new under the app files dir and checks its MD5
 * against the reply's hash. Only after that check passes does PflxPackageUpdateHelper move the
 * package into place, with pflx_old as the transition folder. Both network reads go through
 * fetchData, which adds headers from VersionHelper and yields null on any status other than 200.
 */
package com.belmetix.mobile.webview.utilities;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belmetix.mobile.webview.sdk.AdManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the server for a newer Belmetix package and, if one is available, downloads it,
 * verifies its checksum and moves it into place.
 *
 */
public class UpdateJsTask extends AsyncTask<Object, Integer, Void> {
	/**
	 * Constant for package update hash value
	 */
	protected final static String PACKAGE_UPDATE_CHECKSUM = "hash";
	
	/**
	 * Constant for package update url
	 */
	protected final static String PACKAGE_UPDATE_URL = "url";
	
	/**
	 * Constant for fetched Belmetix sdk version code.
	 */
	protected final static String PACKAGE_PFLX_SDK_VERSION = "sdkversioncode";
	
	/**
	 * Constant for force update flag.
	 */
	protected final static String PACKAGE_FORCE_UPDATE_PROP = "forceupdate";
	
	/**
	 * Character buffer size for the BufferedReader that reads the JSON reply.
	 */
	private final static int BUFFERED_READER_SIZE = 256;
	
	/**
	 * Folder in which the Belmetix package is fetched by default
	 */
	protected static String pflxStorageLocation = "pflx_new";
	
	/**
	 * Folder used during the transition from the existing package to the new one
	 */
	protected static String pflxTransitionLocation = "pflx_old";

	/**
	 * Expects params[0] to be the URL string and params[1] a Context; with fewer than two it
	 * throws. It always returns null, so outcomes show up only in the log.
	 */
	@Override
	protected Void doInBackground(Object... params) {
		Void returnValue = null;
		if (((params == null) || (params.length < 2))) {
			throw new IllegalArgumentException("Invalid URL parameters");
		} else {
			// A wrong parameter order fails here with ClassCastException, not with the
			// IllegalArgumentException above.
			String urlString = (String) params[0];
			Context context = (Context) params[1];
			String jsonStr = getUpdateResponse(urlString, context);
			if (jsonStr == null) {
				// log the failure - no response
				Log.e("Belmetix SDK", "No response received from server for package update");
			} else {
				try {
					JSONObject packageUpdateJson = new JSONObject(jsonStr);
					boolean needUpdate = false;
					boolean isForceUpdate = false;
					String receivedPflxVersion = null;
					// A missing key raises a JSONException that is swallowed, so isForceUpdate
					// stays false and the version check decides.
					try {
						// the force update flag is optional
						isForceUpdate = packageUpdateJson.getBoolean(PACKAGE_FORCE_UPDATE_PROP);
					} catch (JSONException e) {}
					// Read before the decision so the same value can be logged after a successful
					// move.
					String currentPflxVersion = VersionHelper.getInstance(context).getPflxSdkVersionCode(context);
					// A forced update skips the version read, so receivedPflxVersion stays null
					// and the success log prints "null" as the new version.
					if (isForceUpdate) {
						needUpdate = true;
					} else {
						// org.json's getString throws when the key is missing; the outer catch
						// then logs and abandons the update.
						receivedPflxVersion = packageUpdateJson.getString(PACKAGE_PFLX_SDK_VERSION);
						// check the version and go for updation if the version received is latest
						needUpdate = compareVersion(receivedPflxVersion, currentPflxVersion);
					}
					if (needUpdate) {
						String expectedMd5Checksum = packageUpdateJson.getString(PACKAGE_UPDATE_CHECKSUM);
						// getString throws rather than returning null for a missing key, so in
						// practice these checks catch an empty value.
						if ((expectedMd5Checksum == null) || (expectedMd5Checksum.length() == 0)) {
							// log the md5 checksum empty
							Log.e("Belmetix SDK", "Invalid expected Md5 Checksum");
						} else {
							String urlSuffix = packageUpdateJson.getString(PACKAGE_UPDATE_URL);
							if ((urlSuffix == null) || (urlSuffix.length() == 0)) {
								// log the url suffix empty and stop
								Log.e("Belmetix SDK", "Invalid Update Url");
								return returnValue;
							}
							// now get the initial part of the url and complete the url, to get the updated url
							AdManager adm = AdManager.getAdManagerInstance((Application) context.getApplicationContext());
							String urlPrefix = adm.getJsUpdateHostString();
							if ((urlPrefix == null) || (urlPrefix.length() == 0)) {
								// log the hosting root not found and stop
								Log.e("Belmetix SDK", "Invalid ad hosting url");
								return returnValue;
							}
							// download the package and verify its checksum
							String updatedUrlString = urlPrefix+urlSuffix;
							boolean updationSuccessful = getUpdatedPackage(updatedUrlString, expectedMd5Checksum, context);
							if (!updationSuccessful) {
								Log.e("Belmetix SDK", "Download of updated package failed");
							}
							else {
								// get the updated package and move - update the js and extract the scripts.
								File downloadedPflxFolder = getUpdatedPackageDir(context);
								File existingPflxFolder = PflxPackageUpdateHelper.getInstance(context).getBelmetixPackageDir(context);
								File backupFolder = new File(context.getFilesDir(), pflxTransitionLocation);
								PflxPackageUpdateHelper.getInstance(context).extractAndMovePflxPackage(context, downloadedPflxFolder, existingPflxFolder, backupFolder);
								Log.i("Belmetix SDK", "Belmetix package is updated from " + currentPflxVersion + " to " + receivedPflxVersion);
								// reset cache to force regeneration of version code
								VersionHelper.getInstance(context).resetCache();
							}
						}
					}
				} catch (JSONException jessex) {
					Log.e("Belmetix SDK", "Failed to retrieve value from JSON: " + jessex.getMessage(), jessex);
				}
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Compares two javascript versions and return true if the new version is newer than the existing one
	 * @param newVersion
	 * @param oldVersion
	 * @return boolean
	 */
	protected boolean compareVersion(String newVersion, String oldVersion) {
		// Compares dot-separated numeric parts from the left and stops at the first difference.
		// Examples: "1.2.10" vs "1.2.9" gives true (10 > 9); "1.3.1" vs "1.3" gives true (1 > -1);
		// "1.3" vs "1.3.1" gives false, since the loop runs only over the new parts. Equal
		// versions give false, and a non-numeric part throws NumberFormatException to the caller.
		boolean result = false;
		if ((newVersion == null) || ("".equals(newVersion))) {
			result = false;
		} else if ((oldVersion == null) || ("".equals(oldVersion))) {
			result = false;
		} else {
			String[] oldVerBuckets = oldVersion.split("\\.");
			String[] newVerBuckets = newVersion.split("\\.");
			for (int i = 0; i < newVerBuckets.length; i++) {
				int newBucketValue = Integer.parseInt(newVerBuckets[i]);
				// -1 stands for a part the old version lacks, so any new part of 0 or more counts
				// as newer.
				int oldBucketValue = -1;
				if (oldVerBuckets.length > i) {
					oldBucketValue = Integer.parseInt(oldVerBuckets[i]); 
				}
				if (newBucketValue > oldBucketValue) {
					result = true;
					break;
				} else if (newBucketValue < oldBucketValue) {
					// a lower leading part means an older version
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Gets the updation response with the given urlString and context
	 * @param urlString
	 * @param context
	 * @return Updation response
	 */
	protected String getUpdateResponse(String urlString, Context context) {
		// Returns null when fetchData yields no stream or an I/O error occurs; otherwise returns
		// the whole body as one string.
		InputStream in = null;
		try {
			// open the streams
			in = fetchData(urlString, context);
			if (in == null) {
				Log.e("Belmetix SDK", "Couldn't open stream to the destination path");
				return null;
			}
			String value = null;
			if (in != null) {
				StringBuilder outputJson = new StringBuilder();
				BufferedReader reader;
				try {
					// The body is decoded as UTF-8 regardless of any charset the server declares.
					reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), BUFFERED_READER_SIZE);
			        String line = null;
			        while ((line = reader.readLine()) != null) {
			            // readLine drops line terminators, so lines are joined with nothing
			            // between them; JSON still parses because newlines between tokens are only
			            // whitespace.
			            outputJson.append(line);
			        }
				} finally {
					in.close();
				}
		        value = outputJson.toString();
		        return value;
			} else {
				return null;
			}
		} catch (ClientProtocolException cpex) {
			Log.e("Belmetix SDK", "Error in fetching update package " + cpex.getMessage());
			return null;
		} catch (IOException ioex) {
			Log.e("Belmetix SDK", "Error in fetching update package " + ioex.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
	}
	
	/**
	 * Simply returns the pflxstorage location.
	 * @param context
	 * @return updated package upload location 
	 */
	protected File getUpdatedPackageDir(Context context) {
		File downloadedPflxFolder = new File(context.getFilesDir(), pflxStorageLocation);
		return downloadedPflxFolder;
	}
	
	/**
	 * Fetches the updated package
	 * @param urlString
	 * @param expectedChecksum
	 * @param context
	 * @return boolean value indicating the result of the operation.
	 */
	protected boolean getUpdatedPackage(String urlString, String expectedChecksum, Context context) {
		// Returns true only when the whole body was written to disk and its MD5 matches
		// expectedChecksum; every other path leaves no zip behind.
		InputStream in = null;
		OutputStream out = null;
		File destZipFile = null;
		boolean updateSuccessful = false;
		try {
			// open the streams
			in = fetchData(urlString, context);
			if (in == null) {
				Log.e("Belmetix SDK", "Couldn't open stream to the destination path");
				return false;
			}
			PflxPackageUpdateHelper pflxUpdateHelper = PflxPackageUpdateHelper.getInstance(context);
			File downloadedPflxFolder = getUpdatedPackageDir(context);
			// Clears the download folder first so files left from an earlier attempt cannot be
			// moved in with the new package.
			PflxPackageUpdateHelper.deleteDir(downloadedPflxFolder);
			downloadedPflxFolder.mkdir();
			destZipFile = new File(downloadedPflxFolder, pflxUpdateHelper.getBelmetixPackageName());
			if (destZipFile.exists()) {
				destZipFile.delete();
			}
			out = new FileOutputStream(destZipFile);
			byte[] dataBuffer = new byte[1024];
			int bytesRead = 0;
			// read returns -1 at end of stream, which ends the copy.
			while ((bytesRead = in.read(dataBuffer)) > 0) {
				out.write(dataBuffer, 0, bytesRead);
			}
			// check the md5 checksum
			updateSuccessful = expectedChecksum.equalsIgnoreCase(checksum(destZipFile));
			return updateSuccessful;
		} catch (ClientProtocolException cpex) {
			Log.e("Belmetix SDK", "Error in fetching update package " + cpex.getMessage());
			return false;
		} catch (IOException ioex) {
			Log.e("Belmetix SDK", "Error in fetching update package " + ioex.getMessage());
			return false;
		} finally {
			// close both - in and out
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {}
			}
			// keep the downloaded package only when it was verified
			if ((destZipFile != null) && (destZipFile.exists()) && !updateSuccessful) {
				// This also runs after exceptions and checksum mismatches, because
				// updateSuccessful is set to true only by a matching hash.
				destZipFile.delete();
			}
		}
	}
	
	/**
	 * Returns checksum of the file
	 * @param file
	 * @return checksum
	 */
	private String checksum(File file) {
        // Any exception, including a missing file or an unavailable digest algorithm, turns into a
        // null result.
        try {
            InputStream fin = new FileInputStream(file);
            java.security.MessageDigest md5er = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int read;
            // Zero-length reads are skipped, and the loop ends only when read reports -1.
            do {
            	read = fin.read(buffer);
                if (read > 0)
                       md5er.update(buffer, 0, read);
            } while (read != -1);
            fin.close();
            byte[] digest = md5er.digest();
            String result = null;
            if (digest == null) {
               return null;
            }
            String strHex = "";
            StringBuilder hexString = new StringBuilder();
            for (int i=0; i<digest.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
                // preserves a leading zero: byte 0x0a becomes 0x10a, then "10a", then "0a".
                strHex = Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
                hexString.append(strHex);
            }
            result = hexString.toString();
            return result;
        } catch(Exception e) {
            return null;
        }
	}
	
	/**
	 * called when any progress update occurs.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only the first value is logged, and it is read as a percentage.
		Log.d("Belmetix SDK", "Updated " + values[0] + " %");
	}
	
	/**
	 * Fetches the data from the specified url
	 * @param urlString
	 * @param context
	 * @return InputStream containing the data
	 * @throws IOException
	 */
	private InputStream fetchData(String urlString, Context context) throws IOException {
		// default connection parameters
		HttpParams httpParameters = new BasicHttpParams();
		
		// create new http client
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

		// Instantiate a GET HTTP method
		HttpGet httpGet = new HttpGet(urlString);
		
		// Set HTTP headers
		Map<String, String> headers = VersionHelper.getInstance(context).getHeaders(context);
		// The header map comes from VersionHelper; a null map means the request goes out with no
		// extra headers.
		if (headers != null) {
			for (String headerKey : headers.keySet()) {
				httpGet.addHeader(headerKey, headers.get(headerKey));
			}
		}
		
		// Get response
		HttpResponse response = httpClient.execute(httpGet);
		
		// Acquire HTTP status code
		int statusCode = response.getStatusLine().getStatusCode();
		
		// A non-200 reply shuts down the client's connections, and the null return is what both
		// callers treat as failure.
		if (statusCode != HttpStatus.SC_OK) {
			// close the connection and the unread response with it
			httpClient.getConnectionManager().shutdown();
			return null;
		}
		
		// Open input stream
		HttpEntity entity = response.getEntity();
		// Ownership of the content stream passes to the caller, which must close it after reading.
		InputStream in = entity.getContent();
		return in;
	}
}
