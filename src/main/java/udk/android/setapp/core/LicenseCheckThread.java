package udk.android.setapp.core;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

import app.android.util.LogUtil;

/**
 * 라이선스 체크용
 */
final class LicenseCheckThread extends Thread {


    final Activity activity;
    /**
     * The view is only passed back into LicenseGate.checkLicense when RetryLicenseThread repeats
     * the check.
     */
    final View view;


    LicenseCheckThread(final Activity activity, final View view) {
        this.activity=activity;
        this.view=view;
    }


    /**
     * 라이선스 체크 실행. 오류시 안내 대화상자 표시.
     */
    @Override
    public final void run() {

        // 라이선스 체크 시작
        try {
            final LicenseChecker checker = new LicenseChecker(this.activity,
              new ServerManagedPolicy(this.activity, new AESObfuscator(LicenseGate.salt, this.activity.getPackageName(), Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID))),
            "YOUR_BASE64_PUBLIC_KEY");
            checker.checkAccess(new LicenseResultCallback(this));
        }
        catch(final Exception e) {
            LogUtil.e(e);
            this.activity.runOnUiThread(new LicenseFailureDialogTask(this));
        }
    }
}
