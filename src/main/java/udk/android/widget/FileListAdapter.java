/*
 * Adapter that renders FileChooserDialog's entries list as text rows, reading the dialog's fields
 * live so it reflects each navigation.
 */
package udk.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import app.android.util.SystemUtil;

final class FileListAdapter
    extends BaseAdapter
{

    private FileChooserDialog dialog;

    FileListAdapter(FileChooserDialog fileChooserDialog)
    {
        super();
        dialog = fileChooserDialog;
    }

    private File getFile(int position)
    {
        return (File) dialog.entries.get(position);
    }

    public final int getCount()
    {
        return dialog.entries.size();
    }

    public final Object getItem(int position)
    {
        return getFile(position);
    }

    /**
     * Positions double as ids, since entries has no stable keys.
     */
    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Context context = parent.getContext();
        LinearLayout layout;
        TextView textView;

        // New rows carry their TextView under a fixed id, and recycled rows are searched for that
        // same id.
        if (convertView == null)
        {
            layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int padding = SystemUtil.dipToPixel(context, 10);
            layout.setPadding(padding, padding, padding, padding);
            layout.setOrientation(LinearLayout.VERTICAL);
            textView = new TextView(context);
            textView.setId(0x1A80);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(
                textView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else
        {
            layout = (LinearLayout) convertView;
            textView = (TextView) layout
                .findViewById(0x1A80);
        }

        File file = getFile(position);
        String text = file.getName();
        // Only the first row can be the parent, because loadEntries places it there; that row is
        // labeled "..".
        if (position == 0 && file.equals(dialog.currentFile.getParentFile()))
            text = "..";

        // Directories are bracketed, e.g. "Music" shows as "[ Music ]".
        textView.setText(file.isDirectory() ? ("[ " + text + " ]") : text);
        return layout;
    }

}
