/*
 * Handles the OK button of the no-license dialog: it sets LicenseGate.licensed to false and
 * finishes the activity that started the check, reached through the task, callback and thread
 * chain.
 */
package udk.android.setapp.core;

import android.content.DialogInterface;

/**
 * Click Listener
 */
final class LicenseDialogClickListener implements DialogInterface.OnClickListener {

    final LicenseDialogTask dialogTask;
    
    
    LicenseDialogClickListener(final LicenseDialogTask dialogTask) {
        this.dialogTask=dialogTask;

    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {

        // 해지된 라이선스
        LicenseGate.licensed = false ;

        this.dialogTask.callback.thread.activity.finish();
    }
}
