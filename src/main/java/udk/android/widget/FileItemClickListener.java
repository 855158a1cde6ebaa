/*
 * Routes list taps into FileChooserDialog.navigateTo, passing the clicked File together with the
 * list's adapter so a directory change can refresh the rows.
 */
package udk.android.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.io.File;

final class FileItemClickListener
    implements AdapterView.OnItemClickListener
{

    private FileChooserDialog dialog;

    FileItemClickListener(FileChooserDialog fileChooserDialog)
    {
        dialog = fileChooserDialog;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        dialog.navigateTo((File) adapterView.getItemAtPosition(position),
            (BaseAdapter) adapterView.getAdapter());
    }
}
