/*
 * The search menu entry opens an input dialog prefilled with the adapter's current keyword, and
 * the result returns through MenuDialogCallback.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.DialogUtil;

final class MenuDialogRunnable implements Runnable {

    final MenuClickListener owner;

    MenuDialogRunnable(MenuClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Uses the menu listener's context and reads the adapter at run time, so the list must
        // still be activated.
        DialogUtil.showInputDialog(this.owner.context,
                this.owner.owner.adapter.getKeyword(),
                new MenuDialogCallback(this),
                ResourceStrings.searchWordHint,
                ResourceStrings.okLabel,
                ResourceStrings.cancelLabel);
    }

}
