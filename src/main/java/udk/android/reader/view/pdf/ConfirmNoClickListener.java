/*
 * A dialog button handler that reports a declined confirmation. It passes its stored text, false,
 * and the host's request and callback to the view's handleConfirmation.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class ConfirmNoClickListener implements DialogInterface.OnClickListener {
    private String text;
    private ConfirmDialogHost owner;

    ConfirmNoClickListener(ConfirmDialogHost confirmDialogHost, String str) {
        this.owner = confirmDialogHost;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.view.handleConfirmation(this.text, false, this.owner.request, this.owner.callback);
    }
}
