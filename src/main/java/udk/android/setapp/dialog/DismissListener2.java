package udk.android.setapp.dialog;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnDismissListener {
    final ParentalGateDialog dialog;

    DismissListener2(final ParentalGateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.clearInput();
    }
}
