/*
 * Handles the OK button of the flatten dialog that ConfirmDialogRunnable builds. It reads the
 * service, the annotation and the view back from that owner.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;
import android.widget.Toast;

import udk.android.reader.pdf.PDFException;
import udk.android.reader.resource.ResourceStrings;

final class AnnotationConfirmClickListener implements DialogInterface.OnClickListener {
    private ConfirmDialogRunnable owner;

    AnnotationConfirmClickListener(ConfirmDialogRunnable confirmDialogRunnable) {
        this.owner = confirmDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // A PDFException from flattening is caught and shown as a short failure toast, so it
            // does not leave the click handler.
            this.owner.service.flattenAnnotation(this.owner.annotation);
        } catch (PDFException e) {
            Toast.makeText(this.owner.view.getContext(), ResourceStrings.processFailureMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
