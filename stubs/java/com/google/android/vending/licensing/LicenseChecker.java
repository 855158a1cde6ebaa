package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing checker. The Play store can't be asked here, so every check is
 * refused: the callback hears dontAllow(NOT_LICENSED).
 */
public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String publicKey) {
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
