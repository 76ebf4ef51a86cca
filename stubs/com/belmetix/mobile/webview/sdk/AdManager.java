package com.belmetix.mobile.webview.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the ad SDK: shows no ads, logs what it is asked to do. The package update host is
 * the system property belmetix.update.host.
 */
public final class AdManager implements IAdManager {
	private static AdManager instance;
	private RegistrationMode registrationMode;

	public static synchronized AdManager getAdManagerInstance(final Application application) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	@Override
	public void setRegistrationMode(final RegistrationMode mode) {
		registrationMode = mode;
		Log.i("AdManager", "registration mode " + registrationMode);
	}

	@Override
	public void startMultiOfferActivity() {
		Log.i("AdManager", "multi-offer activity requested");
	}

	public void showBanner(final Activity activity, final String publisherId) {
		Log.i("AdManager", "banner ad requested for publisher " + publisherId);
	}

	public String getJsUpdateHostString() {
		return System.getProperty("belmetix.update.host");
	}
}
