package com.parse;

/**
 * Stand-in for the Parse push channel subscription, under the name the app calls it by: push
 * registration does nothing here, so no channel is kept.
 */
public final class jh {

	public static void a(String channel) {
	}
}
