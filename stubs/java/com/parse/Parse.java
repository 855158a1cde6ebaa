package com.parse;

import android.content.Context;

/**
 * Stand-in for the Parse SDK's start: it keeps the app's keys. Push registration does nothing
 * more.
 */
public final class Parse {
	static Context context;
	static String applicationId;
	static String clientKey;

	public static void initialize(Context ctx, String appId, String key) {
		context = ctx.getApplicationContext();
		applicationId = appId;
		clientKey = key;
	}
}
