/*
 * Requests the soft keyboard for a given field; DialogUtil posts it with a delay once the input
 * dialog is shown.
 */
package udk.android.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowInputTask
    implements Runnable
{
    private Context context;
    private EditText input;

    ShowInputTask(Context context, EditText input)
    {
        this.context = context;
        this.input = input;
    }

    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the request is treated as implicit rather
     * than one the user forced.
     */
    public final void run()
    {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(input, 1);
    }
}
