/*
 * Asks the user to confirm flattening an annotation. OK hands off to
 * AnnotationConfirmClickListener, which reads the view, service and annotation back from this
 * object.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.ResourceStrings;

final class ConfirmDialogRunnable implements Runnable {
    final PDFView view;
    final Annotation annotation;
    final AnnotationService service;

    ConfirmDialogRunnable(PDFView pDFView, AnnotationService annotationService, Annotation annotation) {
        this.view = pDFView;
        this.service = annotationService;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // Cancel has a null listener, so it only closes the dialog and leaves the annotation
        // unflattened.
        new AlertDialog.Builder(this.view.getContext()).setMessage(ResourceStrings.flattenWarning).setPositiveButton(ResourceStrings.okLabel, new AnnotationConfirmClickListener(this)).setNegativeButton(ResourceStrings.cancelLabel, null).show();
    }
}
