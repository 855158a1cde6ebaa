package com.parse;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Parse push channel subscription, under the name the app calls it by: it keeps
 * the channels subscribed to.
 */
public final class jh {
	static final Set<String> channels = new HashSet<>();

	public static void a(String channel) {
		channels.add(channel);
	}
}
