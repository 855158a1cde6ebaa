package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing policy that follows the server's answer.
 */
public class ServerManagedPolicy implements Policy {
	final Context context;
	final AESObfuscator obfuscator;

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
		this.context = context;
		this.obfuscator = obfuscator;
	}
}
