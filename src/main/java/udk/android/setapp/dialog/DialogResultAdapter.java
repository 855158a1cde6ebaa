/*
 * Bridges the result dialog back to the parental gate: a positive answer passes the gate's request
 * code to its purchase listener when one is set, and a negative answer does nothing.
 */
package udk.android.setapp.dialog;

final class DialogResultAdapter implements ConfirmListener {
    final ParentalGateDialog dialog;

    DialogResultAdapter(final ParentalGateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPositive(Boolean yes) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onPartPurchase(this.dialog.requestCode);
        }
    }

    @Override
    public final void onNegative(Boolean yes) {
    }
}
