/*
 * Asks the redeem service to check the license in the background with this activity. The result
 * goes to LicenseCallback, which shows an error on accept and starts the intro task on reject.
 */
package udk.android.setapp.activity;

import android.app.Activity;

import udk.android.lib.redeem.request.RedeemCodeService;

final class IntroLicenseThread extends Thread {

	final IntroActivity introActivity;
	final Activity activity;

	IntroLicenseThread(IntroActivity introActivity, Activity activity) {
		this.introActivity = introActivity;
		this.activity = activity;
	}

	public final void run() {

		RedeemCodeService.getInstance().checkInBackground(this.activity,
				"NONE", "YoungLearnersClassicReaders3",
				new LicenseCallback(this));
	}
}
