/*
 * Shows a short toast saying there is no selectable text. Toast needs a thread with a Looper, so
 * post this to the UI thread.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ErrorToastRunnable implements Runnable {
    private PDFView view;

    ErrorToastRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Toast.makeText(this.view.getContext(), ResourceStrings.noSelectableTextMessage, Toast.LENGTH_SHORT).show();
    }
}
