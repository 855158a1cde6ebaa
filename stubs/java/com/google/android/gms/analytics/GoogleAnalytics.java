package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: hands out trackers that keep their hits in memory.
 */
public final class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics(context.getApplicationContext());
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** The tracker named by an XML resource; it is named after the resource. */
	public Tracker newTracker(int configResId) {
		return new Tracker(context.getResources().getResourceEntryName(configResId));
	}
}
