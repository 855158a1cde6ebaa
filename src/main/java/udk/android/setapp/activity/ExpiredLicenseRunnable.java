/*
 * Shows a non-cancelable expired-license alert on the redeem thread's activity, posted there
 * through runOnUiThread. Its only button opens the redeem screen through
 * ExpiredLicenseClickListener.
 */
package udk.android.setapp.activity;

import android.app.AlertDialog;

final class ExpiredLicenseRunnable implements Runnable {

	final IntroRedeemThread redeemThread;

	ExpiredLicenseRunnable(IntroRedeemThread redeemThread) {
		this.redeemThread = redeemThread;
	}

	public final void run() {

		new AlertDialog.Builder(this.redeemThread.activity)
				.setMessage("Expired Licence Key!!")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new ExpiredLicenseClickListener(this)).show();
	}
}
