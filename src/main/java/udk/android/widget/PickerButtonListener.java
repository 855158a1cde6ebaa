/*
 * Dialog button handler that reads the picker's current colour and passes it through a new
 * ColorPickerCallback, which records it, notifies the listener and closes the dialog.
 */
package udk.android.widget;

import android.content.DialogInterface;

final class PickerButtonListener implements DialogInterface.OnClickListener {
    private ColorPickerDialog dialog;

    PickerButtonListener(final ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        this.dialog.createCallback().onColorChanged(this.dialog.getColor());
    }
}
