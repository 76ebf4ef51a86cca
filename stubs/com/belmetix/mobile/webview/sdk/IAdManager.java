package com.belmetix.mobile.webview.sdk;

/** Stand-in for the ad SDK's manager interface: the members the game calls. */
public interface IAdManager {
	enum RegistrationMode {
		RegistrationAtLaunch, RegistrationAdHoc
	}

	void setRegistrationMode(RegistrationMode mode);

	void startMultiOfferActivity();
}
