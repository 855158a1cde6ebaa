/*
 * Handles the public-key step of LicenseCheckTask's server path. A failure Exception is forwarded
 * unchanged. A success carries the encrypted query string, which is appended to the send-message
 * endpoint and sent on a new daemon RedeemRequestThread whose result comes back through
 * SendRequestCallback.
 */
package udk.android.lib.redeem.request;

import android.app.Activity;

import app.android.util.ResultListener;

final class PublicKeyFetchCallback implements ResultListener {
	final RedeemCodeService service;
	private final Activity activity;
	private final String code;
	private final ResultListener callback;

	PublicKeyFetchCallback(RedeemCodeService service, Activity activity, String code, ResultListener callback) {
		this.service = service;
		this.activity = activity;
		this.code = code;
		this.callback = callback;
	}

	@Override public final void accept(Object data) {
		Exception e = (Exception)data;
		this.callback.accept(e);
	}

	@Override public final void reject(Object data) {
		String message = (String)data;
		String url = "http://activation.example:8989/license/setDeviceSendEncMsg.do";
		// The endpoint constant has no '?', so a message "tx=A&dx=B" becomes endpoint +
		// "?tx=A&dx=B"; a URL that already had a query would get '&' instead.
		String result = new StringBuilder(url).append(url.indexOf('?') >= 0 ? "&" : "?").append(message).toString();
		Thread t = new RedeemRequestThread(this.service, result, this.activity, this.code, new SendRequestCallback(this, this.callback));
		// Daemon status keeps this request thread from holding the runtime open.
		t.setDaemon(true);
		t.start();
	}
}
