/*
 * Shows the intro screen and chooses a licence path from AppConfig flags and the RedeemCodeService
 * result. Free ad builds start IntroLicenseThread, and paid ad builds without a result of 99 start
 * IntroRedeemThread. Other builds run AsiadigiService init or LicenseGate, then post
 * IntroTaskRunnable after 1700 ms. In Asiadigi mode, onResume starts IntroAsyncTask when already
 * authorised, and onPause and onResume switch its ready flag.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import libs.amp.asiadigilibs.AsiadigiService;

import udk.android.lib.redeem.request.RedeemCodeService;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.core.LicenseGate;

public class IntroActivity extends Activity {

	private static Boolean adEnabled = AppConfig.adEnabled;
	private static Boolean adPaid = AppConfig.adPaid; //유/무료
	
	IntroAsyncTask authTask = null;
	
	Handler introHandler = new IntroHandler(this);

	final void startMain() {
		startActivity(new Intent(IntroActivity.this, MainActivity.class));
		finish();
	}

	final void scheduleNext() {
		// Sends message 101 to IntroHandler after one second.
		introHandler.sendEmptyMessageDelayed(101, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.intro_activity);
		
		// This inflated copy is never attached to the window; it is only passed to
		// LicenseGate.checkLicense.
		View view = View.inflate(IntroActivity.this, R.layout.intro_activity, null);
		
		RedeemCodeService.getInstance();
		int checkLicense = RedeemCodeService.checkLicense(IntroActivity.this);
		
		// A result of 99 sets RedeemCodeActivity.redeemed and also skips the redeem thread below.
		if (checkLicense == 99) {
			RedeemCodeActivity.redeemed = true;
		}
		
		if (adEnabled && !adPaid) {
			IntroLicenseThread thread = new IntroLicenseThread(IntroActivity.this, this);
			
			thread.setDaemon(true);
			thread.start();
		} else if (adEnabled && adPaid && (checkLicense != 99)) {
			IntroRedeemThread redeemThread = new IntroRedeemThread(IntroActivity.this, this);
			
			redeemThread.setDaemon(true);
			redeemThread.start();
		} else {
			if (AppConfig.asiaDigiMode) {
				AsiadigiService.init(IntroActivity.this);
			} else if (!AppConfig.fullVersion && !AppConfig.trialVersion && !adEnabled) {
				LicenseGate.checkLicense(IntroActivity.this, view);
			} else {
				LicenseGate.licensed = true;
			}
			
			new android.os.Handler().postDelayed(new IntroTaskRunnable(this), 1700);
		}
	}

	@Override
	protected void onPause() {
		if (authTask != null) {
			authTask.setReady(true);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (authTask != null) {
			authTask.setReady(false);
		}

		if (AppConfig.asiaDigiMode && AsiadigiService.isAuth(IntroActivity.this)) {
			authTask = new IntroAsyncTask(IntroActivity.this, (byte) 0);
			authTask.execute();
		}
		
		super.onResume();
	}
}
