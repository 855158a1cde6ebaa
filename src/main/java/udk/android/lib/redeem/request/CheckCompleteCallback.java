/*
 * Forwards the result of the server check started from a stored but non-success license value. A
 * failure Exception passes through accept unchanged, and success reaches the outer listener as
 * reject(null).
 */
package udk.android.lib.redeem.request;

import app.android.util.ResultListener;

final class CheckCompleteCallback implements ResultListener {
	final LicenseCheckTask task;
	private final ResultListener callback;

	CheckCompleteCallback(LicenseCheckTask task, ResultListener callback) {
		this.task = task;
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
