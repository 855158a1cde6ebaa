/*
 * Starts the first server call of verifyAsync on its own thread: it requests the public key with
 * the code, the hashed device info and the app id, and routes the answer to
 * PublicKeyResponseCallback.
 */
package udk.android.lib.redeem.request;

import android.app.Activity;

import app.android.util.ResultListener;

final class PublicKeyRequestTask implements Runnable {
	final RedeemCodeService service;
	private final String code;
	private final Activity activity;
	private final String secret;
	private final ResultListener callback;

	PublicKeyRequestTask(RedeemCodeService service, String code, Activity activity, String secret, ResultListener callback) {
		this.service = service;
		this.code = code;
		this.activity = activity;
		this.secret = secret;
		this.callback = callback;
	}

	@Override public final void run() {
		// getDeviceInfo runs here on the worker thread, and requestAsync starts yet another daemon
		// thread for the network call.
		this.service.requestAsync("http://activation.example:8989/license/getPublicKey.do", this.code, RedeemCodeService.getDeviceInfo(this.activity), this.secret, new PublicKeyResponseCallback(this, this.activity, this.code, this.callback));
	}
}
