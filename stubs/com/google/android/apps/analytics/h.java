package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics tracker: logs each page view it is given, sends nothing. */
public final class h {
	private final String accountId;

	public h(final String accountId, final Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(final String page) {
		Log.i("Tracker", accountId + " page view " + page);
	}
}
