/*
 * Lists only directories for FileChooserDialog, and drops dot-prefixed names while the dialog's
 * hideHidden flag is set.
 */
package udk.android.widget;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFileFilter
    implements FileFilter
{
    private FileChooserDialog dialog;

    DirectoryFileFilter(FileChooserDialog dialog)
    {
        this.dialog = dialog;
    }

    public final boolean accept(File file)
    {
        // hideHidden is read on every call, so a change to the flag applies at the next listing.
        return file.isDirectory() && (!dialog.hideHidden || !file.getName().startsWith("."));
    }
}
