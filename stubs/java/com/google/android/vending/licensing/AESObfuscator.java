package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing obfuscator of cached answers; the policy caches no answer, so
 * it keeps nothing.
 */
public class AESObfuscator {

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
	}
}
