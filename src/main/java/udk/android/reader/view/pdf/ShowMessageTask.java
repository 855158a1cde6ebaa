/*
 * Shows the tap-guide resource string as a short toast in the view's context, the same text that
 * ShowToastTask displays.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowMessageTask implements Runnable {

    private PDFView view;

    ShowMessageTask(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Toast.makeText(this.view.getContext(), ResourceStrings.tapGuide, Toast.LENGTH_SHORT).show();
    }
}
