package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing policy that follows the server's answer; the checker refuses
 * on its own, so the policy keeps nothing.
 */
public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
