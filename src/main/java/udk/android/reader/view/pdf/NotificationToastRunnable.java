/*
 * Shows the tap guide as a short toast in the view's context. Toast needs a Looper thread, so post
 * this to the UI thread.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class NotificationToastRunnable implements Runnable {
    private PDFView view;

    NotificationToastRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Toast.makeText(this.view.getContext(), ResourceStrings.tapGuide, Toast.LENGTH_SHORT).show();
    }
}
