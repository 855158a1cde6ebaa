/*
 * Lets the keyboard's Done key submit the password dialog in the same way as its OK button. It
 * closes the dialog, retries the open on a new thread, and forgets the dialog.
 */
package udk.android.reader.view.pdf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    private EditText text;
    final PasswordPromptRunnable owner;

    PasswordEditorActionListener(PasswordPromptRunnable passwordPromptRunnable, EditText editText) {
        this.owner = passwordPromptRunnable;
        this.text = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the Done action submits. Returning true consumes every action either
        // way.
        if (i == EditorInfo.IME_ACTION_DONE) {
            // Dismisses the dialog only when it exists and is still showing. Unlike a button
            // press, an IME action does not close the dialog by itself.
            if (!(this.owner.view.passwordDialog == null || !this.owner.view.passwordDialog.isShowing())) {
                this.owner.view.passwordDialog.dismiss();
            }
            new PasswordRetryThread(this, this.text.getText().toString()).start();
            this.owner.view.passwordDialog = null;
        }
        return true;
    }
}
