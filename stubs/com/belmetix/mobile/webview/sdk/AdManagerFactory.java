package com.belmetix.mobile.webview.sdk;

import android.app.Application;

/** Stand-in for the ad SDK's factory: hands out the one AdManager. */
public final class AdManagerFactory {
	public static IAdManager createInstance(final Application application) {
		return AdManager.getAdManagerInstance(application);
	}
}
