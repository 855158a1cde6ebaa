/*
 * A dialog button handler that reports an accepted confirmation. It passes its stored text, true,
 * and the host's request and callback to the view's handleConfirmation.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class ConfirmYesClickListener implements DialogInterface.OnClickListener {
    private String text;
    private ConfirmDialogHost owner;

    ConfirmYesClickListener(ConfirmDialogHost confirmDialogHost, String str) {
        this.owner = confirmDialogHost;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.view.handleConfirmation(this.text, true, this.owner.request, this.owner.callback);
    }
}
