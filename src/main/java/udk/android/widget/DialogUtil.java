/*
 * Static helpers that show two kinds of short-lived UI: a one-line text prompt in an AlertDialog,
 * and a menu of titled actions anchored to a view. The prompt wires its confirm button, negative
 * button, cancel and keyboard action to listeners that all receive the same ValueCallback, then
 * asks for the soft keyboard after a short delay. The menu first maps each item's title to its
 * action, then uses a PopupMenu on API 11 and later, or a list AlertDialog on older versions.
 */
package udk.android.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.android.util.SystemUtil;
import app.android.util.ValueCallback;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;
import udk.android.util.vo.menu.BaseMenuItem;

public final class DialogUtil
{
    public static void showInputDialog(Context context, String defaultValue,
        ValueCallback resultCallback, String title, String confirmText, String cancelText)
    {
        // A single-line field whose whole text is selected on focus, so typing replaces the
        // default value instead of appending to it.
        EditText input = new EditText(context);
        input.setSingleLine();
        if (defaultValue != null)
            input.setText(defaultValue);
        input.setSelectAllOnFocus(true);

        if (SystemUtil.needWhiteBackgroundForTheme(context))
            input.setBackgroundColor(Color.WHITE);

        // An empty or null button text falls back to the platform's OK and Cancel strings; for
        // example, confirmText "" shows the localized OK.
        AlertDialog dialog = (new AlertDialog.Builder(context))
            .setTitle(title)
            .setView(input)
            .setPositiveButton(
                (!ValueChecker.hasText(confirmText)) ? context.getString(android.R.string.ok)
                    : confirmText, new TextInputConfirmListener(resultCallback, input))
            .setNegativeButton(
                (!ValueChecker.hasText(cancelText)) ? context.getString(android.R.string.cancel)
                    : cancelText, new EmptyClickListener(resultCallback))
            .setOnCancelListener(new EmptyCancelListener(resultCallback)).create();
        // The editor-action listener needs the dialog instance, so it can only be attached after
        // create() has returned.
        input.setOnEditorActionListener(new TextInputActionListener(dialog, resultCallback, input));
        dialog.show();
        // The 100 ms delay lets the dialog's window attach and focus the field before the keyboard
        // is requested.
        input.postDelayed(new ShowInputTask(context, input), 100L);
    }

    @SuppressLint("NewApi")
    public static void showPopupMenu(View anchorView, List list)
    {
        Context context = anchorView.getContext();
        // Keyed by title, so when two items share a title, put keeps the later item's action and
        // both entries trigger that action.
        final Map actions = new HashMap();
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            BaseMenuItem item = (BaseMenuItem) iterator.next();
            actions.put(item.getTitle(), item.getAction());
        }

        // PopupMenu exists only from Honeycomb on; older devices get the AlertDialog list below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            PopupMenu menu = new PopupMenu(context, anchorView);
            for (Iterator iterator2 = list.iterator(); iterator2.hasNext();)
            {
                BaseMenuItem item2 = (BaseMenuItem) iterator2.next();
                menu.getMenu().add(item2.getTitle());
            }

            menu.setOnMenuItemClickListener(new MenuItemClickListener(actions));
            long delayMax = 0;
            ValueHolder dismissStatus = new ValueHolder(Boolean.valueOf(false));
            menu.setOnDismissListener(new DismissFlagListener(dismissStatus));
            menu.show();
            if (delayMax > 0)
            {
                Thread t = new DismissTimerThread(dismissStatus, anchorView, menu, delayMax);
                t.setDaemon(true);
                t.start();
            }
        } else
        {
            // Labels come from the map's key set, so they follow HashMap iteration order rather
            // than list order, and a duplicated title appears only once.
            CharSequence labels[] = (CharSequence[]) actions.keySet().toArray(new CharSequence[0]);
            AlertDialog dialog = (new AlertDialog.Builder(context)).setItems(labels,
                new MapClickListener(actions, labels)).show();
            if (0L > 0)
            {
                Thread t = new DismissDialogThread(dialog, anchorView);
                t.setDaemon(true);
                t.start();
            }
        }
    }
}
