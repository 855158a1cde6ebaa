package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing checker. The Play store can't be asked here, so every check is
 * refused: the callback hears dontAllow(NOT_LICENSED).
 */
public class LicenseChecker {
	final Context context;
	final Policy policy;
	final String publicKey;

	public LicenseChecker(Context context, Policy policy, String publicKey) {
		this.context = context;
		this.policy = policy;
		this.publicKey = publicKey;
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
