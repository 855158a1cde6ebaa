/*
 * Hides the soft keyboard when the file chooser's path field reports an editor action, and
 * consumes every action it receives.
 */
package udk.android.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class HideKeyboardOnActionListener
    implements TextView.OnEditorActionListener
{
    private FileChooserDialog dialog;
    private Context context;

    HideKeyboardOnActionListener(FileChooserDialog fileChooserDialog, Context context)
    {
        this.dialog = fileChooserDialog;
        this.context = context;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // A null event means the action came from the soft keyboard's action button; for hardware
        // keys the keyboard is hidden only on key-up, so the down/up pair doesn't act twice.
        if (event == null || event.getAction() == KeyEvent.ACTION_UP)
        {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.inputField.getWindowToken(), 0);
        }

        return true;
    }
}
