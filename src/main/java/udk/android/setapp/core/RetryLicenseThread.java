package udk.android.setapp.core;

/**
 * Retries the license check when the result is RETRY
 */
final class RetryLicenseThread extends Thread {

    final LicenseResultCallback callback;
    
    
    RetryLicenseThread(final LicenseResultCallback callback) {
        this.callback=callback;
    }


    @Override
    public final void run() {
        LicenseGate.checkLicense(this.callback.thread.activity, this.callback.thread.view);
    }
}
