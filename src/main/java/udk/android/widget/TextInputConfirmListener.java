/*
 * Dialog button handler that passes the input field's current text to the callback as a string;
 * AlertDialog's own button handling closes the dialog.
 */
package udk.android.widget;

import android.content.DialogInterface;
import android.widget.EditText;

import app.android.util.ValueCallback;

final class TextInputConfirmListener implements DialogInterface.OnClickListener {
    private EditText      input;
    private ValueCallback callback;

    TextInputConfirmListener(final ValueCallback callback, final EditText input) {
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.callback.receive(this.input.getText().toString());
    }
}
