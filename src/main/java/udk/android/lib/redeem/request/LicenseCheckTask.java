/*
 * Decides, when run, whether a stored license is still valid or the code must go to the server. A
 * decrypted stored value containing SUCCESS is judged by the expiry date after its '|'. Otherwise
 * an empty code is reported as wrong, and a non-empty one starts the public-key request chain.
 * Results reach the listener as reject(null) for success and accept(Exception) for failure.
 */
package udk.android.lib.redeem.request;

import android.app.Activity;

import udk.android.lib.redeem.resource.Message;
import app.android.util.ResultListener;

final class LicenseCheckTask implements Runnable {
	final RedeemCodeService service;
	private final boolean checkLocal;
	private final Activity activity;
	private final ResultListener callback;
	private final String code;
	private final String secret;

	LicenseCheckTask(RedeemCodeService service, Activity activity, ResultListener callback, String code, String secret) {
		this.service = service;
		// Fixed to true, so run always begins from the stored value.
		this.checkLocal = true;
		this.activity = activity;
		this.callback = callback;
		this.code = code;
		this.secret = secret;
	}

	@Override public final void run() {
		try {
			if (this.checkLocal) {
				String value = RedeemCodeService.readStoredValue(this.activity);
				if (value != null) {
					if (value.indexOf("SUCCESS") >= 0) {
						// A value such as "SUCCESS|<date>" splits into two parts and index 1 is
						// the expiry; a value without '|' throws here and ends as the wrong-code
						// message below.
						if (RedeemCodeService.isNotExpired(value.split("\\|")[1])) {
							this.callback.reject(null);
						} else {
							this.callback.accept(new Exception(Message.getExpiredMessage()));
						}
					} else {
						if (code == null || "".equals(code)) {
							this.callback.accept(new Exception(Message.getWrongCodeMessage()));
						} else {
							this.service.requestAsync("http://activation.example:8989/license/getPublicKey.do", this.code, RedeemCodeService.getDeviceInfo(this.activity), this.secret, new PublicKeyFetchCallback(this.service, this.activity, this.code, new CheckCompleteCallback(this, this.callback)));
						}
					}
				} else {
					if (code == null || "".equals(code)) {
						this.callback.accept(new Exception(Message.getWrongCodeMessage()));
					} else {
						this.service.requestAsync("http://activation.example:8989/license/getPublicKey.do", this.code, RedeemCodeService.getDeviceInfo(this.activity), this.secret, new PublicKeyFetchCallback(this.service, this.activity, this.code, new MissingKeyCallback(this, this.callback)));
					}
				}
			} else {
				if (code == null || "".equals(code)) {
					this.callback.accept(new Exception(Message.getWrongCodeMessage()));
				} else {
					this.service.requestAsync("http://activation.example:8989/license/getPublicKey.do", this.code, RedeemCodeService.getDeviceInfo(this.activity), this.secret, new PublicKeyFetchCallback(this.service, this.activity, this.code, new LocalCheckCallback(this, this.callback)));
				}
			}
		} catch (Exception e) {
			// Any exception, including one thrown by the listener's own reject, is reported as a
			// wrong code.
			this.callback.accept(new Exception(Message.getWrongCodeMessage()));
		}
	}
}
