/*
 * Posted by LicenseCheckThread to the UI thread after an exception during the check. It shows the
 * same non-cancelable no-license message, and its OK button revokes the license and closes the
 * activity.
 */
package udk.android.setapp.core;

import android.app.AlertDialog;

/**
 * 라이선스 체크 오류시 메세지 표시
 */
final class LicenseFailureDialogTask implements Runnable {

    final LicenseCheckThread thread;

    
    LicenseFailureDialogTask(final LicenseCheckThread thread) {
        this.thread=thread;
    }


    @Override
    public final void run() {
        final AlertDialog.Builder alertdialog=new AlertDialog.Builder(this.thread.activity);
        alertdialog.setMessage("You don't have license for this application.");
        alertdialog.setCancelable(false);
        alertdialog.setPositiveButton("OK", new LicenseFailureClickListener(this));
        alertdialog.show();
    }
}
