/*
 * Posted by ExceptionCallback, it shows a short toast with the process-failure text, then " : "
 * and the exception's message; a null message appears as the text null.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowErrorToast implements Runnable {
    private ExceptionCallback parent;
    private Exception e;

    ShowErrorToast(ExceptionCallback parent, Exception e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public final void run() {
        Toast.makeText(this.parent.pdfView.getContext(), ResourceStrings.processFailureMessage + " : " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
