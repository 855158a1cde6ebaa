/*
 * Colour-chosen handler for ColorPickerDialog, passed both to the hue ring and to the confirm
 * button: it records the colour in the recent history, then notifies the dialog's listener and
 * closes the dialog.
 */
package udk.android.widget;

final class ColorPickerCallback implements OnColorChangedListener {
    private ColorPickerDialog colorPickerDialog;

    ColorPickerCallback(final ColorPickerDialog colorPickerDialog) {
        this.colorPickerDialog = colorPickerDialog;
    }

    @Override
    public final void onColorChanged(final int color) {
        this.colorPickerDialog.pickerView.addRecentColor(color);
        // Without a listener the colour is still recorded, but the dialog stays open.
        if (this.colorPickerDialog.listener != null) {
            this.colorPickerDialog.listener.onColorChanged(color);
            this.colorPickerDialog.dismiss();
        }
    }
}
