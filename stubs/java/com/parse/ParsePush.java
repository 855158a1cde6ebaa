package com.parse;

/**
 * Stand-in for the Parse push channel subscription: push registration does nothing here, so no
 * channel is kept.
 */
public final class ParsePush {

	public static void subscribeInBackground(String channel) {
	}
}
