/*
 * Handles OK on the file chooser. When the dialog's input path names an existing file that is not
 * a directory, it asks the PDF's annotation service to import annotations from that file. It
 * passes the context, the current page, the view mode, the Integer held in the runnable's page
 * holder and the host's callback.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import java.io.File;

import udk.android.widget.FileChooserDialog;

final class ImportAnnotationClickListener implements DialogInterface.OnClickListener
{
    private FileChooserRunnable owner;
    private FileChooserDialog dialog;

    ImportAnnotationClickListener(FileChooserRunnable parent, FileChooserDialog dialog)
    {
        super();
        this.owner = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int val)
    {
        File file = new File(dialog.getInput());
        // A missing path or a directory skips the import, and nothing else is done here.
        if ((file.exists()) && (!file.isDirectory()))
            owner.owner.pdfView.pdf.getAnnotationService().importAnnotation(owner.context, file.getAbsolutePath(),
                    owner.owner.pdfView.getCurrentPage(), owner.owner.pdfView.getViewMode(),
                    ((Integer)owner.pageHolder.value).intValue(), owner.owner.callback);
    }
}
