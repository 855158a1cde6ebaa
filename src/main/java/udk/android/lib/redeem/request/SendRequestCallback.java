/*
 * Relays the send-message result for LicenseCheckTask's chain: the failure Exception passes
 * through accept, and success becomes reject(null) for the outer listener.
 */
package udk.android.lib.redeem.request;

import app.android.util.ResultListener;

final class SendRequestCallback implements ResultListener {
	final PublicKeyFetchCallback parent;
	private final ResultListener callback;

	SendRequestCallback(PublicKeyFetchCallback parent, ResultListener callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override public final void accept(Object data) {
		Exception e = (Exception)data;
		this.callback.accept(e);
	}

	@Override public final void reject(Object data) {
		this.callback.reject(null);
	}
}
