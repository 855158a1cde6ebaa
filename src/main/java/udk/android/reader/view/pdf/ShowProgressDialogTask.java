/*
 * Shows a processing dialog and starts a WaitForDocumentThread, which renders the annotation's
 * page and dismisses the dialog once the page layout is no longer busy.
 */
package udk.android.reader.view.pdf;

import android.app.ProgressDialog;
import android.content.Context;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.resource.ResourceStrings;

final class ShowProgressDialogTask implements Runnable {
    final PDFView view;
    private Context context;
    final Annotation annotation;

    ShowProgressDialogTask(PDFView view, Context context, Annotation annotation) {
        this.view = view;
        this.context = context;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // The dialog has no title, is indeterminate (true) and cannot be cancelled (false), so the
        // user cannot close it while the page renders.
        ProgressDialog progressDialog = ProgressDialog.show(this.context, null, ResourceStrings.processingLabel, true, false);
        new WaitForDocumentThread(this, progressDialog).start();
    }
}
