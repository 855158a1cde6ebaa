/*
 * Clears the buy dialog's reference to its parental gate dialog when the gate closes, so the next
 * purchase tap can open a new one.
 */
package udk.android.setapp.dialog;

import android.content.DialogInterface;

final class BuyDialogDismissListener implements DialogInterface.OnDismissListener {
    final BuyDialog dialog;

    BuyDialogDismissListener(BuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.purchaseDialog = null;
    }
}
