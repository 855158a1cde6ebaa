/*
 * Asks the input method manager to show the soft keyboard for the password field, using the
 * prompt's view context. PasswordPromptRunnable posts this once the dialog is up.
 */
package udk.android.reader.view.pdf;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {
    private PasswordPromptRunnable owner;
    private EditText text;

    ShowKeyboardRunnable(PasswordPromptRunnable passwordPromptRunnable, EditText editText) {
        this.owner = passwordPromptRunnable;
        this.text = editText;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.owner.view.getContext().getSystemService("input_method")).showSoftInput(this.text, 1);
    }
}
