/*
 * Handles a pick in a list dialog tied to SettingsCommand. Picking the expected item runs the
 * positive action, and picking the edit label runs the negative one.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

import java.util.List;

import udk.android.reader.resource.ResourceStrings;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    private SettingsCommand parent;

    private List items;

    private String expectedItem;

    private Runnable positiveAction;

    private Runnable negativeAction;

    ChoiceDialogListener(SettingsCommand settingsCommand, List _items, String selected, Runnable positive, Runnable negative) {
        this.parent = settingsCommand;
        this.items = _items;
        this.expectedItem = selected;
        this.positiveAction = positive;
        this.negativeAction = negative;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The expected item is tested first, so it wins if it also equals the edit label. Any
        // other pick does nothing. For example, with items [A, edit] and expected A, which=1 runs
        // negativeAction.
        if ((items.get(which)).equals(this.expectedItem)) {
            positiveAction.run();
        } else if (items.get(which).equals(ResourceStrings.editLabel)) {
            negativeAction.run();
        }
    }
}
