/*
 * Negative-button handler of the language confirm dialog; it opens a single-choice list of
 * language names with the current language preselected. Picking an item changes the engine
 * language at once through LanguageSelectListener, and the confirm button goes to
 * LanguageConfirmListener. Names and locales share indexes, so item i is locales.get(i).
 */
package udk.android.tts;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

final class LanguageChoiceDialog implements DialogInterface.OnClickListener {
    private int selected;
    final LanguageCheckTask owner;
    final List locales;
    private String[] names;

    /**
     * @param owner
     * @param languageNames
     * @param selectedIndexInList
     * @param availableLanguages
     */
    LanguageChoiceDialog(final LanguageCheckTask owner, final String[] languageNames, final int selectedIndexInList,
            final List availableLanguages) {
        this.owner = owner;
        this.names = languageNames;
        this.selected = selectedIndexInList;
        this.locales = availableLanguages;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final AlertDialog.Builder bld = new AlertDialog.Builder(this.owner.context)
                .setSingleChoiceItems(this.names, this.selected, new LanguageSelectListener(this))
                .setPositiveButton(this.owner.confirmLabel, new LanguageConfirmListener(this));

        bld.show();
    }
}
