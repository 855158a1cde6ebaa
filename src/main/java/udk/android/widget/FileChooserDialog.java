/*
 * An AlertDialog that browses the file system: an editable path field sits above a list of the
 * current directory's parent, subdirectories and files. The package-private fields are shared
 * state that the two filters, FileListAdapter and FileItemClickListener read. Tapping a row calls
 * navigateTo, which either enters a directory or selects a file, and writes the chosen path into
 * the field. The layout is built on the first show(), which also reloads the entries; getInput
 * returns whatever the field holds, whether typed or chosen.
 */
package udk.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.android.util.DensityUtil;
import app.android.util.LogUtil;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;

public final class FileChooserDialog
    extends AlertDialog
{
    /**
     * The directory being listed; the adapter compares against its parent to label the ".." row.
     */
    File currentFile;
    private File selection;
    /**
     * Rebuilt as a new list on every load; the adapter reads it again on each call, so notifying
     * the adapter is enough to refresh.
     */
    List entries;
    EditText inputField;
    private boolean dirsOnly;
    boolean hideHidden;
    String[] extensions;
    private File rootDir;

    public FileChooserDialog(Context context, File currentFile, File rootDir, String[] extensions,
        boolean enableInput)
    {
        super(context);
        inputField = new EditText(context);
        inputField.setSingleLine(true);
        // When input is disabled the field only displays the path that navigation selects.
        inputField.setEnabled(enableInput);
        inputField.setFocusable(enableInput);
        if (enableInput)
        {
            inputField.setInputType(InputType.TYPE_CLASS_TEXT);
            inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputField.setOnEditorActionListener(new HideKeyboardOnActionListener(this, context));
        }

        // This first load runs before hideHidden, extensions and rootDir are assigned. show()
        // calls loadEntries again once they are set, so the list that is displayed uses the final
        // settings.
        navigateTo(currentFile, null);
        dirsOnly = false;
        hideHidden = true;
        this.extensions = extensions;
        this.rootDir = rootDir;
    }

    /**
     * A directory becomes both the listed directory and the selection, and its entries are
     * reloaded. A file becomes the selection while its parent becomes current, leaving entries
     * untouched.
     */
    final void navigateTo(File file, BaseAdapter listAdapter)
    {
        // Kept so an exception while listing restores the previous directory and selection.
        File currentFileOld = currentFile;
        File currentSelectionOld = selection;

        try
        {
            if (file.isDirectory())
            {
                currentFile = file;
                selection = file;
                loadEntries();

                // Null during construction, when no list view exists yet.
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            } else
            {
                currentFile = file.getParentFile();
                selection = file;
            }
        } catch (Exception e)
        {
            currentFile = currentFileOld;
            selection = currentSelectionOld;
            LogUtil.e(e);
        }

        // Directories get a trailing separator: "/sdcard" shows as "/sdcard/", while "/" stays as
        // it is. The cursor is then moved to the end of the text.
        inputField
            .setText((selection.isDirectory())
                && (!selection.getAbsolutePath().endsWith(File.separator)) ?
                selection.getAbsolutePath() + File.separator : selection.getAbsolutePath());
        inputField.setSelection(inputField.getText().toString().length());
    }

    private void loadEntries()
    {
        // Order of entries: the parent first (unless there is none or the current directory is
        // rootDir), then sorted directories, then sorted files.
        File parentDir = currentFile.getParentFile();
        File dirs[] = currentFile.listFiles(new DirectoryFileFilter(this));
        File files[] = null;
        if (!dirsOnly)
            files = currentFile.listFiles(new ExtensionFileFilter(this));
        List mergedList = new ArrayList<File>();
        if (parentDir != null && !currentFile.equals(rootDir))
            mergedList.add(parentDir);
        // One scratch list reused for both groups, cleared before each fill so the groups are
        // sorted separately.
        List list2 = new ArrayList<File>();
        if (ValueChecker.isNotEmpty(dirs))
        {
            list2.clear();
            File dirArray[] = dirs;
            int dirCount = dirArray.length;
            for (int index = 0; index < dirCount; index++)
            {
                File dir = dirArray[index];
                list2.add(dir);
            }

            // File's natural ordering compares abstract pathnames.
            Collections.sort(list2);
            mergedList.addAll(list2);
        }

        if (ValueChecker.isNotEmpty(files))
        {
            list2.clear();
            File fileArray[] = files;
            int fileCount = fileArray.length;
            for (int index = 0; index < fileCount; index++)
            {
                File file = fileArray[index];
                list2.add(file);
            }

            Collections.sort(list2);
            mergedList.addAll(list2);
        }
        entries = mergedList;
    }

    public final String getInput()
    {
        return inputField.getText().toString();
    }

    /**
     * On a later show the field is already attached to the layout from the first show, and adding
     * it to a new layout would fail because it already has a parent.
     */
    public final void show()
    {
        // The dialog installs its content once, so a second show keeps the first layout.
        if (inputField.getParent() != null)
        {
            super.show();
            return;
        }

        loadEntries();

        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, (int) DensityUtil.dpToPx(context, 15F), 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0F;
        layout.addView(inputField, layoutParams);

        // The list and the field keep their wrap-content height, and the weight-1 filler view
        // below takes the remaining space.
        ListView listView = new ListView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 0.0F;
        layout.addView(listView, layoutParams2);

        View view = new View(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.weight = 1.0F;
        layout.addView(view, layoutParams3);

        if (SystemUtil.needWhiteBackgroundForTheme(context))
            layout.setBackgroundColor(Color.WHITE);

        setView(layout);

        listView.setAdapter(new FileListAdapter(this));
        listView.setOnItemClickListener(new FileItemClickListener(this));

        // Runs after layout, 10 ms later, to dismiss the keyboard that focusing the editable field
        // could raise.
        if ((Build.VERSION.SDK_INT > 9) && inputField.isEnabled())
            layout.postDelayed(new HideInputTask(this), 10L);

        super.show();
    }
}
