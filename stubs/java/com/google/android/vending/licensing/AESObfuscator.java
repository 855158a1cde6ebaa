package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing obfuscator of cached answers: it keeps what the policy's cache
 * would be keyed on.
 */
public class AESObfuscator {
	final byte[] salt;
	final String packageName;
	final String deviceId;

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
