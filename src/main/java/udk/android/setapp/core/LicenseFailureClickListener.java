/*
 * Handles OK on the dialog shown after the license check threw an exception: it sets
 * LicenseGate.licensed to false and finishes the activity held by the originating
 * LicenseCheckThread.
 */
package udk.android.setapp.core;

import android.content.DialogInterface;

/**
 * 장애 메세지 확인 클릭시 ...
 */
final class LicenseFailureClickListener implements DialogInterface.OnClickListener {

    final LicenseFailureDialogTask dialogTask;
    
    
    LicenseFailureClickListener(final LicenseFailureDialogTask dialogTask) {
        this.dialogTask=dialogTask;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {

        // 해지된 라이선스
        LicenseGate.licensed = false ;

        this.dialogTask.thread.activity.finish();
    }
}
