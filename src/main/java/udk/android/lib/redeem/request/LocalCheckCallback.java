/*
 * Passes a server-check result to the outer listener: accept forwards the failure Exception, and
 * reject reports success as reject(null), dropping any data.
 */
package udk.android.lib.redeem.request;

import app.android.util.ResultListener;

final class LocalCheckCallback implements ResultListener {
	final LicenseCheckTask task;
	private final ResultListener callback;

	LocalCheckCallback(LicenseCheckTask task, ResultListener callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override public final void accept(Object data) {
		Exception exception = (Exception)data;
		this.callback.accept(exception);
	}

	@Override public final void reject(Object data) {
		this.callback.reject(null);
	}

}
