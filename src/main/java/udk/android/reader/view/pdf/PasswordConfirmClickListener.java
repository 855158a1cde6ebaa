/*
 * The OK button handler of the password dialog. It starts a thread that retries the open with the
 * typed text, then drops the view's reference to the dialog.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordConfirmClickListener implements DialogInterface.OnClickListener {
    private EditText text;
    final PasswordPromptRunnable owner;

    PasswordConfirmClickListener(PasswordPromptRunnable passwordPromptRunnable, EditText editText) {
        this.owner = passwordPromptRunnable;
        this.text = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The text is read here on the UI thread, but the open runs on a new thread so the click
        // handler returns at once.
        new PasswordRetryOkThread(this, this.text.getText().toString()).start();
        this.owner.view.passwordDialog = null;
    }
}
