/*
 * A dialog button handler whose click does nothing, so the button only closes the dialog.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    private PDFView view;

    NoOpClickListener(PDFView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
