/*
 * Posted to the UI thread when the license server denies access while the network is available. It
 * shows a non-cancelable dialog whose only button clears the license flag and closes the activity.
 */
package udk.android.setapp.core;

import android.app.AlertDialog;

/**
 * 라이선스가 없는 경우 ...
 */
final class LicenseDialogTask implements Runnable {

    final LicenseResultCallback callback;
    
    
    LicenseDialogTask(final LicenseResultCallback callback) {
        this.callback=callback;
    }


    @Override
    public final void run() {
        final AlertDialog.Builder builder=new AlertDialog.Builder(this.callback.thread.activity);
        builder.setMessage("You don't have license for this application.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new LicenseDialogClickListener(this));
        builder.show();
    }
}
