/*
 * Hides the soft keyboard for the file chooser's path field; show() posts it just after the layout
 * appears.
 */
package udk.android.widget;

import app.android.util.SystemUtil;

final class HideInputTask
    implements Runnable
{

    private FileChooserDialog dialog;

    HideInputTask(FileChooserDialog fileChooserDialog)
    {
        dialog = fileChooserDialog;
    }

    public final void run()
    {
        SystemUtil.hideSoftInput(dialog.inputField, null);
    }
}
