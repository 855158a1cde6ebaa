/*
 * Handles the public-key answer for verifyAsync. A failure Exception is forwarded. A success
 * carries the encrypted query, which is appended to the send-message endpoint and sent on a daemon
 * RedeemRequestThread reporting through SendResponseCallback.
 */
package udk.android.lib.redeem.request;

import android.app.Activity;

import app.android.util.ResultListener;

final class PublicKeyResponseCallback implements ResultListener {
	final PublicKeyRequestTask task;
	private final Activity activity;
	private final String code;
	private final ResultListener callback;

	PublicKeyResponseCallback(PublicKeyRequestTask task, Activity activity, String code, ResultListener callback) {
		this.task = task;
		this.activity = activity;
		this.code = code;
		this.callback = callback;
	}

	@Override public final void accept(Object data) {
		Exception e = (Exception)data;
		this.callback.accept(e);
	}

	@Override public final void reject(Object obj) {
		String message = (String)obj;
		String url = "http://activation.example:8989/license/setDeviceSendEncMsg.do";
		// With no '?' in the endpoint, '?' joins the query, so "tx=A&dx=B" produces endpoint +
		// "?tx=A&dx=B".
		String result = new StringBuilder(url).append(url.indexOf('?') >= 0 ? "&" : "?").append(message).toString();
		// Reaches the service through the owning task, since this callback holds no service
		// reference of its own.
		Thread t = new RedeemRequestThread(this.task.service, result, this.activity, this.code, new SendResponseCallback(this, this.callback));
		t.setDaemon(true);
		t.start();
	}
}
