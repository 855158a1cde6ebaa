/*
 * OK handler of the expired-license dialog. It points the redeem service back at IntroActivity and
 * opens RedeemCodeActivity with project name, cover icon, return class and title extras. It then
 * finishes the redeem thread's activity.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;
import android.content.Intent;

import udk.android.lib.redeem.RedeemCodeActivity;
import udk.android.lib.redeem.request.RedeemCodeService;
import udk.android.set.younglearnersclassicreaders.lv3.R;

final class ExpiredLicenseClickListener implements DialogInterface.OnClickListener {

	final ExpiredLicenseRunnable expiredRunnable;

	ExpiredLicenseClickListener(ExpiredLicenseRunnable expiredRunnable) {
		this.expiredRunnable = expiredRunnable;
	}

	public final void onClick(DialogInterface dialog, int which) {

		RedeemCodeService.getInstance().setTargetClass(IntroActivity.class);

		Intent intent = new Intent(
				this.expiredRunnable.redeemThread.activity,
				RedeemCodeActivity.class);
		intent.putExtra("param_projectName",
				"YoungLearnersClassicReaders3");
		intent.putExtra("param_icon", R.drawable.main_cover);
		intent.putExtra("param_classNAme", IntroActivity.class);
		intent.putExtra("param_text_title", "NONE");

		this.expiredRunnable.redeemThread.activity.startActivity(intent);
		// Finishing right after startActivity removes this activity, so Back does not return to
		// it.
		this.expiredRunnable.redeemThread.activity.finish();
	}
}
