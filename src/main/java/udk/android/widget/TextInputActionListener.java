/*
 * Editor-action handler for a text-input dialog: it closes the dialog if it is showing and passes
 * the entered text to the callback.
 */
package udk.android.widget;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.android.util.ValueCallback;

final class TextInputActionListener implements TextView.OnEditorActionListener {
    private AlertDialog   dialog;
    private ValueCallback callback;
    private EditText      input;

    TextInputActionListener(final AlertDialog dialog, final ValueCallback callback, final EditText input) {
        this.dialog = dialog;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // A null event, as from a soft-keyboard action, or a key-up passes; a key-down is skipped,
        // so a hardware Enter key reports the text once.
        if ((event == null) || (event.getAction() == KeyEvent.ACTION_UP)) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.callback.receive(this.input.getText().toString());
        }

        // Returning true in every case consumes the action, so the default editor handling does
        // not also run.
        return true;
    }
}
