/*
 * Shows a short toast saying annotating is not allowed. Toast needs a Looper thread, so post this
 * to the UI thread.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowMessageToastRunnable implements Runnable {
    private PDFView view;

    ShowMessageToastRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Toast.makeText(this.view.getContext(), ResourceStrings.annotatingNotAllowedMessage, Toast.LENGTH_SHORT).show();
    }
}
