/*
 * Turns license checker results into LicenseGate.licensed. allow sets both licensed and cached, so
 * later checkLicense calls pass without a new check. applicationError, and any denial other than
 * RETRY or NOT_LICENSED, grant the license without caching. For RETRY or NOT_LICENSED, an offline
 * device is granted access, an online RETRY starts a fresh check, and an online NOT_LICENSED shows
 * the blocking dialog on the UI thread.
 */
package udk.android.setapp.core;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

import app.android.util.LogUtil;

/**
 * 라이선스 체크 결과 콜백
 */
final class LicenseResultCallback implements LicenseCheckerCallback {


    final LicenseCheckThread thread;


    LicenseResultCallback(final LicenseCheckThread thread) {
        this.thread=thread;
    }


    @Override
    public final void allow(final int responseCode) {
        LogUtil.d("## LICENSE CHECK RESULT SUCCESS");

        // 캐시 사용 플래그 ON
        LicenseGate.cached = true;

        // 라이선스 있음
        LicenseGate.licensed = true;
    }

    @Override
    public final void applicationError(final int responseCode) {
        LogUtil.d("## LICENSE CHECK RESULT ERROR : " + responseCode);

        // 오류지만 >> 우선 라이선스 있음 처리
        LicenseGate.licensed = true;
    }

    @Override
    public final void dontAllow(final int responseCode) {
        LogUtil.d("## LICENSE CHECK RESULT FAILURE");

        // 라이선스 없거나 오프라인 경우 처리
        if (responseCode==Policy.RETRY||responseCode==Policy.NOT_LICENSED) {

            // 우선 네트워크 사용 불가 경우는 LOCKED 아니도록 처리
            if(!ConnectivityChecker.isNetworkAvailable(this.thread.activity)) LicenseGate.licensed = true;
            else {
                if(responseCode==Policy.RETRY) {
                    // The return keeps a RETRY from also showing the no-license dialog; the new
                    // check decides the outcome.
                    new RetryLicenseThread(this).start();
                    return;
                }

                this.thread.activity.runOnUiThread(new LicenseDialogTask(this));
            }
        }
        else LicenseGate.licensed = true;
    }
}
