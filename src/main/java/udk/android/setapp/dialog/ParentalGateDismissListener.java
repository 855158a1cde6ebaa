/*
 * Calls the parental gate dialog's clearInput each time that dialog is dismissed, whatever closed
 * it.
 */
package udk.android.setapp.dialog;

import android.content.DialogInterface;

final class ParentalGateDismissListener implements DialogInterface.OnDismissListener {
    final ParentalGateDialog dialog;

    ParentalGateDismissListener(final ParentalGateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.clearInput();
    }
}
