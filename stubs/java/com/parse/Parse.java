package com.parse;

import android.content.Context;

/**
 * Stand-in for the Parse SDK's start: push registration does nothing here, so the app's keys are
 * not kept.
 */
public final class Parse {

	public static void initialize(Context ctx, String appId, String key) {
	}
}
