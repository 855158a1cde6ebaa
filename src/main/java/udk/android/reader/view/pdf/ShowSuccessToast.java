/*
 * Posted by ExceptionCallback's reject, it shows a short toast with the process-completed text
 * using the PDF view's context.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowSuccessToast implements Runnable {
    private ExceptionCallback parent;

    ShowSuccessToast(ExceptionCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(this.parent.pdfView.getContext(), ResourceStrings.processCompletedMessage, Toast.LENGTH_SHORT).show();
    }
}
