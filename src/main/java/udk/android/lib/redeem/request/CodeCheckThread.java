/*
 * Runs one license-code check on its own thread: joins the code, device id, a fixed platform tag
 * and the app version with '|' separators, has the owning RedeemCodeService fetch and decrypt the
 * server reply for that parameter, and hands the outcome to the callback.
 */
package udk.android.lib.redeem.request;

import com.draledex.commonlib.util.ResponseChecker;

import udk.android.lib.redeem.resource.Message;
import app.android.util.ResultListener;

final class CodeCheckThread extends Thread {
	final RedeemCodeService owner;

	private final String licenseCode;
	private final String deviceId;
	private final String appVersion;
	private final String serverUrl;
	private final ResultListener callback;

	CodeCheckThread(final RedeemCodeService owner, final String licenseCode, final String deviceId, final String appVersion, final String serverUrl, final ResultListener callback) {
		this.owner = owner;
		this.licenseCode = licenseCode;
		this.deviceId = deviceId;
		this.appVersion = appVersion;
		this.serverUrl = serverUrl;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final StringBuilder param = new StringBuilder();
		// Example: code ABC, device D1 and version 2.0 give ABC|D1|android|2.0.
		param.append(licenseCode).append("|").append(deviceId).append("|").append("android").append("|").append(appVersion);

		String response = owner.fetchAndDecrypt(serverUrl, param.toString());

		// A reply that ResponseChecker accepts goes to reject unchanged; any other reply goes to
		// accept as an Exception whose text is the check-fail message tagged E1.
		if (ResponseChecker.isValid(response)) {
			callback.reject(response);
		} else {
			callback.accept(new Exception(Message.getCheckFailMessage() + "(E1)"));
		}
	}
}
