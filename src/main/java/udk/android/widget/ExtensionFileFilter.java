/*
 * Lists only non-directory entries for FileChooserDialog, limited to the dialog's extensions when
 * any are set and to non-dot names while hideHidden is set.
 */
package udk.android.widget;

import java.io.File;
import java.io.FileFilter;

import app.android.util.ValueChecker;

final class ExtensionFileFilter
    implements FileFilter
{
    private FileChooserDialog dialog;

    ExtensionFileFilter(FileChooserDialog dialog)
    {
        this.dialog = dialog;
    }

    public final boolean accept(File file)
    {
        String en = null;
        if (ValueChecker.isNotEmpty(dialog.extensions))
        {
            String s = file.getName();
            // The extension is the text after the last dot. "report.pdf" gives "pdf"; "README" and
            // "archive." leave en null because there is no dot or nothing follows it.
            int i = s.lastIndexOf('.');
            if (i >= 0 && i != s.length() - 1)
                en = s.substring(i + 1);

            if (!ValueChecker.matchesAnyCase(en, dialog.extensions, false))
                return false;
        }

        // Directories are rejected here even when their name passes the extension test.
        return !file.isDirectory() && (!dialog.hideHidden || !file.getName().startsWith("."));
    }
}
