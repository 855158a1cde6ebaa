/*
 * When run, shows a file chooser dialog and wires its positive button to
 * ImportAnnotationClickListener. That listener reads this runnable's host, context and page holder
 * to import annotations from the chosen file.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.os.Environment;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ValueHolder;
import udk.android.widget.FileChooserDialog;

final class FileChooserRunnable implements Runnable
{
    final PdfActivityHost owner;
    final Context context;
    final ValueHolder pageHolder;

    FileChooserRunnable(PdfActivityHost host, Context hostContext,
                        ValueHolder holder)
    {
        super();
        owner = host;
        context = hostContext;
        pageHolder = holder;
    }

    @Override
    public final void run()
    {
        FileChooserDialog chooser = new FileChooserDialog(context,
                Environment.getExternalStorageDirectory(), Environment.getRootDirectory(), null, false);
        // -1 is DialogInterface.BUTTON_POSITIVE, so the import listener runs only when the OK
        // button is pressed.
        chooser.setButton(-1, ResourceStrings.okLabel, new ImportAnnotationClickListener(this, chooser));
        chooser.show();
    }
}
