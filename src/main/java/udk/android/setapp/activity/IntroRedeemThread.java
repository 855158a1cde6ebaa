/*
 * Worker thread that waits one second, runs a license check through the redeem service and reacts
 * only to failure codes. It sends the user either to the expiry dialog or to the redeem screen.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Intent;

import udk.android.lib.redeem.RedeemCodeActivity;
import udk.android.lib.redeem.request.RedeemCodeService;
import udk.android.set.younglearnersclassicreaders.lv3.R;

final class IntroRedeemThread extends Thread {

	final IntroActivity introActivity;
	final Activity activity;

	IntroRedeemThread(IntroActivity introActivity, Activity activity) {
		this.introActivity = introActivity;
		this.activity = activity;
	}

	public final void run() {

		try {
			// An interrupted or failed sleep is ignored, and the check still runs.
			Thread.sleep(1000L);
		} catch (Exception e) {
		}

		// The returned instance is discarded; only the call itself happens before the static
		// checkLicense.
		RedeemCodeService.getInstance();

		int result = RedeemCodeService.checkLicense(this.activity);

		// Any result other than 99 stops here: 1 shows the expiry notice, the rest opens the redeem screen
		if (result != 99) {

			if (result == 1) {
				this.activity.runOnUiThread(new ExpiredLicenseRunnable(this));
			} else {

				RedeemCodeService.getInstance().setTargetClass(
						IntroActivity.class);

				Intent intent = new Intent(this.activity,
						RedeemCodeActivity.class);
				intent.putExtra("param_projectName",
						"YoungLearnersClassicReaders3");
				intent.putExtra("param_icon", R.drawable.main_cover);
				intent.putExtra("param_classNAme", IntroActivity.class);
				intent.putExtra("param_text_title", "NONE");

				// startActivity and finish are called directly on this worker thread, while the
				// expired case goes through runOnUiThread.
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		}
	}
}
